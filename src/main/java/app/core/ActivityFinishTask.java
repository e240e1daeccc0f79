/*
 * Runnable whose mode, fixed at construction, picks the action: modes 0 and 1 both decode a text
 * value and then call showFailureAndExit on the handler, while any other mode opens the settings
 * sheet for the handler's activity.
 */
package app.core;

import android.app.Activity;

public final class ActivityFinishTask implements Runnable {
    public final int mode;
    public final UpdateHandler ui;

    public ActivityFinishTask(UpdateHandler updateHandler, int i) {
        this.mode = i;
        this.ui = updateHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                AppUtils2.decodeText(1303155954, "");
                this.ui.showFailureAndExit();
                return;
            case 1:
                AppUtils2.decodeText(1303155954, "");
                this.ui.showFailureAndExit();
                return;
            default:
                Activity activity = this.ui.activity;
                // The sheet is skipped once the activity is finishing or destroyed, so no UI is
                // attached to an activity that is going away.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                UiHelper.showSettingsSheet(activity);
                return;
        }
    }
}
