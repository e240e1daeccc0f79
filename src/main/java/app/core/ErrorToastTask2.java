package app.core;

import android.widget.Toast;

import com.garbetro.android.tools.MjpfActivity;

/** Back on the Mjpf screen after a failed request: hides the loading dialog and shows the error (the mode names the request). */
public final class ErrorToastTask2 implements Runnable {
    public final int mode;
    public final Exception error;
    public final MjpfActivity activity;

    public ErrorToastTask2(MjpfActivity activity, Exception error, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        AppUtils.dismissLoadingDialog();
        Toast.makeText(activity, TextDecoder.decodeText(1640921439, "") + error.getMessage(),
                Toast.LENGTH_SHORT).show();
    }
}
