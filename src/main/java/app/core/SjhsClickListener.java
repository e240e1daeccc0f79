/*
 * Sends one of three actions, fixed at construction, to the activity; any action value other than
 * 0 or 1 takes the default branch and asks for another picture.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.SjhsActivity;

/** The random picture screen's buttons: 0 back, 1 save the shown picture, 2 fetch the next one. */
public final class SjhsClickListener implements View.OnClickListener {
    public final SjhsActivity activity;
    public final int action;

    public SjhsClickListener(SjhsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        SjhsActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                // With no pending text there is nothing to save, so no loading dialog is shown.
                if (activity.pendingText.isEmpty()) {
                    return;
                }
                AppUtils.showLoadingDialog(activity);
                // The save runs on the activity's executor, after the loading dialog is already
                // up.
                activity.executor.execute(new ActivityTask7(activity, 7));
                return;
            default:
                activity.submitRequest();
        }
    }
}
