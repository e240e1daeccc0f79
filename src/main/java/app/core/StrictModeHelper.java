/*
 * Turns on permitUnsafeIntentLaunch for the given VmPolicy builder and returns it.
 */
package app.core;

import android.os.StrictMode;

public abstract class StrictModeHelper {

    public static StrictMode.VmPolicy.Builder allowUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}
