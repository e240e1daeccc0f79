package app.core;

import android.util.Log;

/**
 * The fragment machinery's log switch.
 */
public class DebugLog {
    /** Whether the fragment machinery logs at this level (2 verbose, 3 debug). */
    public static boolean isLoggable(int level) {
        return Log.isLoggable("FragmentManager", level);
    }
}
