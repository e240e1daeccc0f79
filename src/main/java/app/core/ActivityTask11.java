/*
 * Runs one activity action chosen by mode, so a single Runnable type can be posted to a Handler or
 * executor for several jobs. Mode 0 polls checkNetworkEnvironment. When it passes, mode 0 posts a
 * mode-4 task that finishes the activity and ends the process; otherwise it reposts the activity's
 * pendingTask. Modes 1 and 3 post an ActivityMessage(0) and then filter apps or show a toast. Mode
 * 2 loads installed apps, and any other mode shows the loading dialog.
 */
package app.core;

import android.os.Handler;
import android.widget.Toast;

import com.garbetro.android.tools.AzbtqActivity;

public final class ActivityTask11 implements Runnable {
    public final int mode;
    public final AzbtqActivity activity;

    public ActivityTask11(final AzbtqActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final AzbtqActivity activity = this.activity;
        switch (mode) {
            case 0:
                final Handler mainHandler = activity.mainHandler;
                if (AzbtqActivity.checkNetworkEnvironment()) {
                    mainHandler.post((Runnable)new ActivityTask11(activity, 4));
                    return;
                }
                // When the check fails, the activity's own pendingTask is retried after 2000 ms,
                // so polling continues until the check passes.
                mainHandler.postDelayed(activity.pendingTask, 2000L);
                return;
            case 1:
                final int defaultFlag = AzbtqActivity.defaultFlag;
                final Handler mainHandler2 = activity.mainHandler;
                final ActivityMessage activityMessage = new ActivityMessage(0);
                mainHandler2.post((Runnable)activityMessage);
                // filterApps runs on whatever thread executes this task, and the message above has
                // only been queued, so the message may run before or after it.
                activity.filterApps();
                return;
            case 2:
                AzbtqActivity.loadInstalledApps(activity);
                return;
            case 3:
                final int defaultFlag2 = AzbtqActivity.defaultFlag;
                final Handler mainHandler3 = activity.mainHandler;
                final ActivityMessage activityMessage2 = new ActivityMessage(0);
                mainHandler3.post((Runnable)activityMessage2);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, AppUtils2.decodeText(149351728, ""), 0).show();
                return;
            case 4:
                final int defaultFlag3 = AzbtqActivity.defaultFlag;
                activity.finish();
                // finish is requested first, but System.exit(0) ends the process at once, so the
                // return below is never reached.
                System.exit(0);
                return;
            default:
                final int defaultFlag4 = AzbtqActivity.defaultFlag;
                // Throws NullPointerException here if activity is null, before the dialog is
                // attempted.
                activity.getClass();
                try {
                    // Any exception from the dialog is swallowed, so this mode never fails
                    // visibly.
                    AppUtils.showLoadingDialog(activity);
                }
                catch (final Exception ex) {}
        }
    }
}
