/*
 * Runnable for an MjpfActivity that dismisses the loading dialog and then shows a short toast.
 * Mode 0 shows one message and any other mode another, both taken from AppUtils2.decodeText.
 */
package app.core;

import android.widget.Toast;

import com.garbetro.android.tools.MjpfActivity;

public final class ShowToastRunnable implements Runnable {
    public final int mode;
    public final MjpfActivity activity;

    public ShowToastRunnable(MjpfActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Run this on the main thread, since it closes a dialog and creates a Toast.
     */
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                MjpfActivity activity = this.activity;
                int i = MjpfActivity.DEFAULT_FLAG;
                AppUtils.dismissLoadingDialog();
                // A duration of 0 is Toast.LENGTH_SHORT, and the activity serves as the toast's
                // context.
                Toast.makeText(activity, AppUtils2.decodeText(2135360583, ""), 0).show();
                break;
            }
            default: {
                MjpfActivity activity = this.activity;
                int i = MjpfActivity.DEFAULT_FLAG;
                AppUtils.dismissLoadingDialog();
                Toast.makeText(activity, AppUtils2.decodeText(1793261779, ""), 0).show();
                break;
            }
        }
    }
}
