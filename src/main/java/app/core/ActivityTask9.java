/*
 * Runs one of four QR-screen steps, chosen by taskId. Mode 0 writes the activity's qrBitmap to a
 * PNG file and reports the outcome through the activity's mainHandler. Modes 1, 2 and any other
 * value run UI updates that first dismiss the loading dialog. Mode 0 chains into id 3 on success,
 * which falls to the default branch, and into ErrorReportRunnable on failure.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.view.ViewGroup;

import com.garbetro.android.tools.SkmshyActivity;

import java.io.File;
import java.io.FileOutputStream;

public final class ActivityTask9 implements Runnable {
    public final int taskId;
    public final SkmshyActivity activity;

    public ActivityTask9(SkmshyActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int defaultFlag;
        int id = this.taskId;
        SkmshyActivity target = this.activity;
        switch(id) {
            case 0:
                Handler handler = target.mainHandler;

                try {
                    // The folder sits under the public Downloads directory, and mkdirs runs only
                    // when the folder is missing.
                    File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppUtils2.decodeText(1760569227, ""));
                    if(!directory.exists()) {
                        directory.mkdirs();
                    }

                    // The current time in milliseconds goes into the name, so repeated saves get
                    // distinct files: a save at time t is named prefix + t + suffix.
                    File imageFile = new File(directory, AppUtils2.decodeText(1815686396, "") + System.currentTimeMillis() + AppUtils2.decodeText(1512703276, ""));
                    FileOutputStream stream = new FileOutputStream(imageFile);
                    // PNG is lossless, so the quality argument 100 does not change the output.
                    target.qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    stream.close();
                    // Posting id 3 reuses this class to report success on the handler's thread
                    // through the default branch.
                    handler.post(new ActivityTask9(target, 3));
                    return;
                } catch (Exception e) {
                    handler.post(new ErrorReportRunnable(target, e, 1));
                    return;
                }
            case 1:
                defaultFlag = SkmshyActivity.DEFAULT_FLAG;
                target.getClass();
                AppUtils.dismissLoadingDialog();
                AppUtils3.postToMainThread(target, AppUtils2.decodeText(708380062, ""));
                return;
            case 2:
                defaultFlag = SkmshyActivity.DEFAULT_FLAG;
                target.getClass();
                AppUtils.dismissLoadingDialog();
                // Mode 2 animates the card's parent, makes the card visible (0 is VISIBLE), shows
                // the bitmap and enables saving.
                ViewUtils.beginDelayedTransition((ViewGroup)target.resultCard.getParent());
                target.resultCard.setVisibility(0);
                target.resultQrImage.setImageBitmap(target.qrBitmap);
                target.saveButton.setEnabled(true);
                AppUtils3.postToMainThread(target, AppUtils2.decodeText(52572468, ""));
                return;
            default:
                defaultFlag = SkmshyActivity.DEFAULT_FLAG;
                target.getClass();
                AppUtils.dismissLoadingDialog();
                AppUtils3.postToMainThread(target, AppUtils2.decodeText(326614224, ""));
        }
    }
}
