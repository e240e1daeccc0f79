/*
 * One click listener serves several buttons of the handwriting screen, and action picks the
 * behavior. 0 finishes the activity, 1 submits the query, and any other value starts a background
 * task.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.tools.HandwritingActivity;

public final class HandwritingClickListener implements View.OnClickListener {
    public final int action;
    public final HandwritingActivity activity;

    public HandwritingClickListener(HandwritingActivity handwritingActivity,
                                    int action) {
        this.action = action;
        this.activity = handwritingActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                this.activity.submitQuery();
                break;
            default:
                // While a VPN is reported connected, a click on this button does nothing.
                if (!HandwritingActivity.isVpnConnected()) {
                    if (TextUtils.isEmpty(this.activity.apiUrl)) {
                        // With no API URL set, it shows a short toast instead of starting work.
                        Toast.makeText(this.activity, AppUtils2.decodeText(976032900, ""), Toast.LENGTH_SHORT).show();
                    } else {
                        // The loading dialog is shown on the click thread before task 23 is handed
                        // to the activity's executor, so it is up before the work begins.
                        AppUtils.showLoadingDialog(this.activity);
                        this.activity.executor.execute(new TaskRunnable3(23, this.activity));
                    }
                }
                break;
        }
    }
}
