/*
 * Runnable that shows a short toast on a WzyybActivity, appending the stored number to a decoded
 * message. Mode 0 first dismisses the loading dialog. Any other mode first ends the refresh
 * layout's refresh with false.
 */
package app.core;

import android.widget.Toast;

import com.garbetro.android.tools.WzyybActivity;

public final class ToastTask implements Runnable {
    public final int number;
    public final WzyybActivity activity;
    public final int mode;

    public ToastTask(WzyybActivity wzyybActivity, int i, int i2) {
        this.mode = i2;
        this.activity = wzyybActivity;
        this.number = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        int i2 = this.number;
        WzyybActivity wzyybActivity = this.activity;
        switch (i) {
            case 0:
                int i3 = WzyybActivity.defaultFlag;
                wzyybActivity.getClass();
                AppUtils.dismissLoadingDialog();
                // Toast duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(wzyybActivity, AppUtils2.decodeText(873161670, "") + i2, 0).show();
                break;
            default:
                // Passing false ends the refresh as unsuccessful.
                wzyybActivity.refreshLayout.finishRefresh(false);
                Toast.makeText(wzyybActivity, AppUtils2.decodeText(1764886417, "") + i2, 0).show();
                break;
        }
    }
}
