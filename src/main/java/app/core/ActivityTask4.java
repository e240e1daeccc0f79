/*
 * Both jobs run off the main thread and hand their results back through fields of this object. The
 * load job sets loaded, the cut job counts saved, and then each posts an ActivityTask4Result that
 * reads the field through task. Posting to mainHandler comes after the field is written, so the
 * main thread sees the value. Failures post an ErrorToastTask instead, and modes other than 0 and
 * 3 do nothing.
 */
package app.core;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.garbetro.android.R;
import com.garbetro.android.tools.JggqtActivity;

import java.io.InputStream;
import java.io.OutputStream;

// Grid cutter work: 0 loads the picked image (off the main thread), 3 cuts it into gridSize x gridSize pieces and
// saves them to the gallery. ActivityTask4Result is the main-thread end of each job.
public final class ActivityTask4 implements Runnable {
    public final JggqtActivity activity;
    public final int mode;
    public Bitmap loaded;
    public int saved;

    public ActivityTask4(JggqtActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The try-with-resources closes the stream on both success and failure.
                try (InputStream in = activity.getContentResolver().openInputStream(activity.imageUri)) {
                    loaded = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data it cannot decode. Throwing here sends
                    // that case down the same error path as an I/O failure.
                    if (loaded == null) {
                        throw new IllegalArgumentException(String.valueOf(activity.imageUri));
                    }
                    activity.mainHandler.post(new ActivityTask4Result(this, 1));
                } catch (Exception e) {
                    // The ErrorToastTask number is 0 for a failed load and 1 for a failed save.
                    activity.mainHandler.post(new ErrorToastTask(activity, e, 0));
                }
                return;
            case 3:
                try {
                    Bitmap source = activity.bitmap;
                    int n = activity.gridSize;
                    // Integer division drops the remainder. For a 1000x750 image and n = 3, pieces
                    // are 333x250, so the last pixel column is not saved. An n of 0 throws
                    // ArithmeticException, which the catch turns into the save error.
                    int cw = source.getWidth() / n, ch = source.getHeight() / n;
                    // One time stamp is shared by every piece, and the index runs from 1 to n*n
                    // row by row. For n = 3, row 1 and column 2 give grid_<stamp>_6.png.
                    long stamp = System.currentTimeMillis();
                    for (int row = 0; row < n; row++) {
                        for (int col = 0; col < n; col++) {
                            Bitmap piece = Bitmap.createBitmap(source, col * cw, row * ch, cw, ch);
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, "grid_" + stamp + "_" + (row * n + col + 1) + ".png");
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                            // MediaStore's RELATIVE_PATH column exists only from Android 10 on.
                            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                                piece.compress(Bitmap.CompressFormat.PNG, 100, out);
                            }
                            // Each piece is freed right after it is written, so only one piece is
                            // held in memory at a time.
                            piece.recycle();
                            // If a later piece fails, the pieces already written stay in the
                            // gallery, but the error path does not report the count.
                            saved++;
                        }
                    }
                    activity.mainHandler.post(new ActivityTask4Result(this, 2));
                } catch (Exception e) {
                    activity.mainHandler.post(new ErrorToastTask(activity, e, 1));
                }
                return;
            default:
        }
    }

    // Main-thread end of a job.
    public static final class ActivityTask4Result implements Runnable {
        public final ActivityTask4 task;
        public final int mode;

        public ActivityTask4Result(ActivityTask4 task, int mode) {
            this.task = task;
            this.mode = mode;
        }

        @Override
        public final void run() {
            JggqtActivity activity = task.activity;
            // The loading dialog is closed for every mode before the result is applied.
            AppUtils.dismissLoadingDialog();
            if (mode == 1) {
                // The old bitmap is recycled only after the new one has loaded, so a failed load
                // leaves the preview and activity.bitmap as they were.
                if (activity.bitmap != null && !activity.bitmap.isRecycled()) {
                    activity.bitmap.recycle();
                }
                activity.bitmap = task.loaded;
                activity.previewImage.setImageBitmap(task.loaded);
                return;
            }
            // Every mode other than 1 reports the number of pieces saved.
            Toast.makeText(activity, activity.getString(R.string.ir_pieces_saved, task.saved), Toast.LENGTH_SHORT).show();
        }
    }
}
