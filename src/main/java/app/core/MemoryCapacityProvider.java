/*
 * Reports total capacity as a Long on demand, chosen by mode. Mode 0 returns the total bytes of
 * the filesystem behind the owner's StatFs. Any other mode returns the device's total RAM, read
 * through the owner's ActivityManager.
 */
package app.core;

import android.app.ActivityManager;
import android.os.StatFs;

public final class MemoryCapacityProvider extends FunctionBase implements ValueProvider {
    public final int mode;
    public final ArrayStorage owner;

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The owner stores these handles as plain objects, so the casts fail if the wrong
                // type was stored.
                StatFs statFs = (StatFs) this.owner.statFs;
                Preconditions2.checkNotNull(statFs);
                return Long.valueOf(statFs.getTotalBytes());
            default:
                // A new MemoryInfo is filled on every call, so each result reflects the current
                // reading.
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) this.owner.activityManager;
                Preconditions2.checkNotNull(activityManager);
                activityManager.getMemoryInfo(memoryInfo);
                return Long.valueOf(memoryInfo.totalMem);
        }
    }

    public MemoryCapacityProvider(ArrayStorage owner, int i) {
        super(0);
        this.mode = i;
        this.owner = owner;
    }
}
