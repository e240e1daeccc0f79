package app.core;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.garbetro.android.tools.EwmscActivity;

/** Picture picked for the QR code's logo: decoded off the main thread (DispatchRunnable2 28), then shown. */
public final class EwmscCallbacks implements ActivityResultCallback<Uri> {
    public final EwmscActivity activity;

    public EwmscCallbacks(EwmscActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Uri uri) {
        if (uri != null) {
            activity.executor.execute(new DispatchRunnable2(28, activity, uri));
        }
    }
}
