/*
 * Runs one of three jobs for a TppjActivity, chosen by the action code given at construction.
 * Action 0 refreshes the preview. Action 1 renders a bitmap, writes it as a PNG into a folder
 * under the public Downloads directory, and posts the saved file, or any error, back through the
 * activity's handler. Any other action dismisses the loading dialog and posts a message; action 1
 * uses this branch as its out-of-memory fallback.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import com.garbetro.android.tools.TppjActivity;

import java.io.File;
import java.io.FileOutputStream;

public final class ScreenshotTask implements Runnable {

    public final TppjActivity activity;
    public final int action;

    public ScreenshotTask(TppjActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                int i = TppjActivity.DEFAULT_VALUE;
                activity.refreshPreview(true);
                return;
            case 1:
                // Renders the bitmap and saves it as a PNG into the public downloads folder.
                Handler handler = activity.handler;
                try {
                    Bitmap bitmap = activity.renderBitmap(-1, false);
                    // A null bitmap is turned into an exception, so it takes the same failure path
                    // as I/O errors.
                    if (bitmap == null) {
                        throw new Exception(TextDecoder.decodeText(287728466, ""));
                    }
                    final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), TextDecoder.decodeText(248319838, ""));
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The file name puts the current time in milliseconds between a prefix and a
                    // suffix, so saves made in different milliseconds get different names.
                    final File file = new File(dir, TextDecoder.decodeText(2019123200, "") + System.currentTimeMillis() + TextDecoder.decodeText(1512703276, ""));
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    // The bitmap is recycled only after it has been compressed and the stream
                    // closed; it must not be used after this line.
                    bitmap.recycle();
                    handler.post(new TaskRunner2(14, activity, file));
                } catch (OutOfMemoryError e) {
                    handler.post(new ScreenshotTask(activity, 2));
                } catch (Exception e) {
                    handler.post(new TaskRunner2(15, activity, e));
                }
                return;
            default:
                i = TppjActivity.DEFAULT_VALUE;
                activity.getClass();
                AppUtils.dismissLoadingDialog();
                AppUtils3.postToMainThread(activity, TextDecoder.decodeText(309437564, ""));
                return;
        }
    }
}
