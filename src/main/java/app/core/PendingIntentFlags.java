/*
 * Holds PendingIntent.FLAG_MUTABLE on API 31 and above and 0 on older releases, so it can be OR-ed
 * into PendingIntent flags on any version.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {
    public static final int MUTABLE_FLAG;

    static {
        int mutableFlag = (Build.VERSION.SDK_INT >= 31) ? PendingIntent.FLAG_MUTABLE : 0;
        MUTABLE_FLAG = mutableFlag;
    }
}
