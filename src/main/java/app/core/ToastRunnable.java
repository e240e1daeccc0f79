/*
 * Runnable that dismisses the shared loading dialog and shows a short toast on the given activity.
 * The mode chooses between two decoded messages: 0 selects one, and any other value selects the
 * other.
 */
package app.core;

import android.widget.Toast;

import com.garbetro.android.tools.ZgjmActivity;

public final class ToastRunnable implements Runnable {
    public final int mode;
    public final ZgjmActivity activity;

    public ToastRunnable(ZgjmActivity zgjmActivity, int i) {
        this.mode = i;
        this.activity = zgjmActivity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ZgjmActivity zgjmActivity = this.activity;
        switch (mode) {
            case 0: {
                int code = ZgjmActivity.initialCode;
                AppUtils.dismissLoadingDialog();
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(zgjmActivity, AppUtils2.decodeText(2135360583, ""), 0).show();
                return;
            }
            default: {
                int code = ZgjmActivity.initialCode;
                AppUtils.dismissLoadingDialog();
                Toast.makeText(zgjmActivity, AppUtils2.decodeText(1793261779, ""), 0).show();
                return;
            }
        }
    }
}
