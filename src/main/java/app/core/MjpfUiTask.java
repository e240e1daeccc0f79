package app.core;

import android.widget.Toast;

import com.garbetro.android.R;
import com.garbetro.android.tools.MjpfActivity;

/** The Mjpf search was refused by the server (kind 1): the loading dialog closes and the user is told. */
public final class MjpfUiTask implements Runnable {
    public final MjpfActivity activity;
    public final int kind;

    public MjpfUiTask(MjpfActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppUtils.dismissLoadingDialog();
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Toast.makeText(activity, R.string.ah_load_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
