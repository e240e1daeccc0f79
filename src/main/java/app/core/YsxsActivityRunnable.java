/*
 * Clears the activity's refreshing flag, then calls finishRefreshing with the flag given at
 * construction, whenever this Runnable is run.
 */
package app.core;

import com.garbetro.android.tools.YsxsActivity;

public final class YsxsActivityRunnable implements Runnable {

    public final YsxsActivity activity;
    public final boolean flag;
    public final int position;

    public YsxsActivityRunnable(YsxsActivity activity, boolean flag, int position) {
        this.position = position;
        this.activity = activity;
        this.flag = flag;
    }
    @Override // java.lang.Runnable
    public final void run() {
        int index = this.position;
        YsxsActivity activity = this.activity;
        // All three branches run the same two steps, so position does not change the outcome;
        // refreshing is cleared in every case before finishRefreshing receives the flag.
        switch (index) {
            case 0:
                 activity.refreshing = false;
                 activity.finishRefreshing(this.flag);
                 return;
            case 1:
                 activity.refreshing = false;
                 activity.finishRefreshing(this.flag);
                 return;
            default:
                 activity.refreshing = false;
                 activity.finishRefreshing(this.flag);
                 return;
        }
    }
}
