package app.core;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.garbetro.android.tools.TpwzhActivity;

/** The picture-to-text screen's picked picture: loads it off the main thread (TaskRunner2 case 16). */
public final class ImagePickCallback implements ActivityResultCallback<Uri> {
    public final TpwzhActivity activity;

    public ImagePickCallback(TpwzhActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Uri uri) {
        if (uri != null) {
            AppUtils.showLoadingDialog(activity);
            activity.executor.execute(new TaskRunner2(16, activity, uri));
        }
    }
}
