package app.core;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.garbetro.android.tools.TpjsyActivity;

/** The watermark screen's picked picture: loads it off the main thread (TaskRunner2 case 13). */
public final class PickResultCallback implements ActivityResultCallback<Uri> {
    public final TpjsyActivity activity;

    public PickResultCallback(TpjsyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Uri uri) {
        if (uri != null) {
            AppUtils.showLoadingDialog(activity);
            activity.executor.execute(new TaskRunner2(13, activity, uri));
        }
    }
}
