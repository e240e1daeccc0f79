/*
 * Records once, when the class loads, whether the device runs API level 28 or higher.
 */
package app.core;

import android.os.Build;

public abstract class SdkVersions {
    public static final boolean AT_LEAST_P;

    static {
        AT_LEAST_P = (Build.VERSION.SDK_INT >= 28);
    }
}
