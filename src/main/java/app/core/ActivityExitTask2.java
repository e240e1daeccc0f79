package app.core;

import com.garbetro.android.tools.SbdActivity;

/** The torch screen's start check: 0 checks the environment off the main thread, 1 closes the screen. */
public final class ActivityExitTask2 implements Runnable {
    public final SbdActivity activity;
    public final int step;

    public ActivityExitTask2(SbdActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public final void run() {
        if (step == 0) {
            if (SbdActivity.isEnvironmentFlagged()) {
                activity.mainHandler.post(new ActivityExitTask2(activity, 1));
            }
            return;
        }
        activity.finish();
        System.exit(0);
    }
}
