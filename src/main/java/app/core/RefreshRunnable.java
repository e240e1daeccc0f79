/*
 * Wraps one deferred call on a SmartRefreshLayout so it can be posted and run later. The layout,
 * an int, a float and a flag are captured at construction and handed unchanged to one of two
 * static layout methods, picked by mode.
 */
package app.core;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshRunnable implements Runnable {
    public final int mode;
    public final SmartRefreshLayout layout;
    public final int value;
    public final boolean flag;
    public final float rate;

    /**
     * The constructor takes mode last, while run passes the other four values in the order layout,
     * value, rate, flag.
     */
    public RefreshRunnable(SmartRefreshLayout smartRefreshLayout, int value, float rate, boolean flag, int mode) {
        this.mode = mode;
        this.layout = smartRefreshLayout;
        this.value = value;
        this.rate = rate;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only mode 0 takes the first branch. Every other value, negative ones included, falls
        // through to the default call.
        switch (this.mode) {
            case 0:
                SmartRefreshLayout.OO0o(this.layout, this.value, this.rate, this.flag);
                return;
            default:
                SmartRefreshLayout.oO0O(this.layout, this.value, this.rate, this.flag);
                return;
        }
    }
}
