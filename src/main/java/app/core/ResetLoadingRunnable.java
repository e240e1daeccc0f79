/*
 * Runnable that clears the activity's loading flag and then calls finishRefreshing. Modes 0 and 1
 * and every other value run the same two steps.
 */
package app.core;

import com.garbetro.android.tools.YsxwActivity;

public final class ResetLoadingRunnable implements Runnable {
    public final YsxwActivity activity;
    public final int mode;

    public ResetLoadingRunnable(YsxwActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The flag is cleared before finishRefreshing is called, so code run by that call
                // sees loading as false.
                activity.loading = false;
                activity.finishRefreshing();
                break;
            case 1:
                activity.loading = false;
                activity.finishRefreshing();
                break;
            default:
                activity.loading = false;
                activity.finishRefreshing();
                break;
        }
    }
}
