/*
 * Runnable that holds an action code and the IdPhotoActivity it acts on; when run, it either hides
 * the empty tip and starts processing, or shows one of four toast messages chosen by the code.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.IdPhotoActivity;

public final class IdPhotoTask implements Runnable {
    public final int action;

    public final IdPhotoActivity activity;

    public IdPhotoTask(IdPhotoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int action = this.action;
        final IdPhotoActivity activity = this.activity;
        // Only code 1 changes the activity's state. Codes 0, 2 and 3 each show their own toast,
        // and any other code, negatives included, gets the default toast.
        switch (action) {
            case 1:
                activity.emptyTipText.setVisibility(View.GONE);
                activity.startProcessing();
                break;
            case 2:
                ToastUtils.showToast(activity, AppUtils2.decodeText(1047881099,""));
                break;
            case 3:
                ToastUtils.showToast(activity, AppUtils2.decodeText(242468251,""));
                break;
            case 0:
                ToastUtils.showToast(activity, AppUtils2.decodeText(658543375,""));
                break;
            default:
                ToastUtils.showToast(activity, AppUtils2.decodeText(2139887046,""));
        }
    }
}
