/*
 * Runnable that marks a WzxwActivity as no longer loading, then calls its finishRefreshOrLoad with
 * the stored visible flag. All three mode branches do exactly the same, so the mode value does not
 * change the result.
 */
package app.core;

import com.garbetro.android.tools.WzxwActivity;

public final class ActivityRunnable implements Runnable {

    public final int mode;

    public final WzxwActivity activity;
    public final boolean visible;

    public ActivityRunnable(WzxwActivity wzxwActivity, boolean visible, int mode) {
        this.mode = mode;
        this.activity = wzxwActivity;
        this.visible = visible;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                WzxwActivity wzxwActivity = this.activity;
                // loading is cleared before finishRefreshOrLoad runs, so that call already sees
                // the activity as idle.
                wzxwActivity.loading = false;
                wzxwActivity.finishRefreshOrLoad(this.visible);
                return;
            }
            case 1: {
                WzxwActivity wzxwActivity = this.activity;
                wzxwActivity.loading = false;
                wzxwActivity.finishRefreshOrLoad(this.visible);
                return;
            }
            default: {
                WzxwActivity wzxwActivity = this.activity;
                wzxwActivity.loading = false;
                wzxwActivity.finishRefreshOrLoad(this.visible);
                return;
            }
        }
    }
}
