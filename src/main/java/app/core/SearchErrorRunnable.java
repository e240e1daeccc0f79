package app.core;

import android.widget.Toast;

import com.garbetro.android.tools.SmartEduPracticeActivity;

/** A practice set couldn't be fetched: the loading dialog closes and the screen says the request failed. */
public final class SearchErrorRunnable implements Runnable {
    public final SmartEduPracticeActivity activity;
    public final int kind;

    public SearchErrorRunnable(SmartEduPracticeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppUtils.dismissLoadingDialog();
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Toast.makeText(activity, AppUtils2.decodeText(1303155954, ""), Toast.LENGTH_SHORT).show();
        }
    }
}
