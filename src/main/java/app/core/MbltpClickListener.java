/*
 * Routes a button's click by its action code. Code 0 closes the activity and 1 starts a gallery
 * pick through the activity's launcher. Any other code writes the bitmap shown in the preview to
 * the public Pictures folder as a PNG on the activity's executor, then has the media scanner index
 * the file.
 */
package app.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.garbetro.android.tools.MbltpActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The blur screen's clicks: 0 leave, 1 pick a picture, 2 save the blurred picture to the gallery. */
public final class MbltpClickListener implements View.OnClickListener {
    public final MbltpActivity activity;
    public final int action;

    public MbltpClickListener(MbltpActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.permissionLauncher.launch(
                        new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                return;
            default:
                Drawable drawable = activity.previewImage.getDrawable();
                // Nothing is saved until a picture has been loaded and the preview holds a plain
                // bitmap drawable.
                if (activity.previewBitmap == null || !(drawable instanceof BitmapDrawable)) {
                    return;
                }
                // The bitmap is read on the main thread before the hop to the executor, so the
                // worker never touches the view.
                final Bitmap blurred = ((BitmapDrawable) drawable).getBitmap();
                AppUtils.showLoadingDialog(activity);
                activity.executor.execute(() -> {
                    try {
                        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        dir.mkdirs();
                        // Each file is named by the current time in milliseconds, so later saves
                        // get new files instead of replacing earlier ones.
                        File file = new File(dir, "blur_" + System.currentTimeMillis() + ".png");
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            // PNG is lossless, so the quality argument of 100 has no effect.
                            blurred.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null,
                                new MediaScanCallback(activity, 1));
                    } catch (Exception e) {
                        // Any failure, including a folder that could not be created (the
                        // FileOutputStream then throws), is posted to the main thread, since the
                        // worker cannot touch the UI.
                        activity.mainHandler.post(new MessageRunnable(14, activity, e));
                    }
                });
        }
    }
}
