/*
 * Runnable that performs one step for a YctzzActivity, picked by mode, and posts follow-up steps
 * through the activity's main handler. Mode 0 reschedules the activity's update task after 2 s or,
 * when the environment check fails, posts mode 5. Mode 5, like any mode above 4, finishes the
 * activity and ends the process. Mode 1 merges firstBitmap and secondBitmap into one PNG under
 * external storage and hands it to the media scanner, posting mode 3 on any exception. Modes 2, 3
 * and 4 dismiss the loading dialog and show a toast, and mode 4 uses the long duration.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.garbetro.android.tools.YctzzActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class YctzzTask implements Runnable {
    public final YctzzActivity activity;
    public final int mode;

    public YctzzTask(YctzzActivity yctzzActivity, int i) {
        this.mode = i;
        this.activity = yctzzActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        YctzzActivity yctzzActivity = this.activity;
        switch (i) {
            case 0:
                Handler handler = yctzzActivity.mainHandler;
                if (!YctzzActivity.isEnvironmentUnsafe()) {
                    handler.postDelayed(yctzzActivity.updateTask, 2000L);
                    break;
                } else {
                    // Mode 5 falls to the default branch, which finishes the activity and exits
                    // the process.
                    handler.post(new YctzzTask(yctzzActivity, 5));
                    break;
                }
            case 1:
                int i2 = YctzzActivity.DEFAULT_INDEX;
                try {
                    // Both images are scaled to the smaller width and the smaller height, so
                    // 800x600 and 640x720 both become 640x600 and their pixels line up one to one.
                    int iMin = Math.min(yctzzActivity.firstBitmap.getWidth(), yctzzActivity.secondBitmap.getWidth());
                    int iMin2 = Math.min(yctzzActivity.firstBitmap.getHeight(), yctzzActivity.secondBitmap.getHeight());
                    Bitmap bitmapCreateScaledBitmap = Bitmap.createScaledBitmap(yctzzActivity.firstBitmap, iMin, iMin2, true);
                    Bitmap bitmapCreateScaledBitmap2 = Bitmap.createScaledBitmap(yctzzActivity.secondBitmap, iMin, iMin2, true);
                    Bitmap bitmapCreateBitmap = Bitmap.createBitmap(iMin, iMin2, Bitmap.Config.ARGB_8888);
                    // One ARGB int per pixel, and three arrays of this size are allocated.
                    int i3 = iMin * iMin2;
                    int[] iArr = new int[i3];
                    int[] iArr2 = new int[i3];
                    int[] iArr3 = new int[i3];
                    bitmapCreateScaledBitmap.getPixels(iArr, 0, iMin, 0, 0, iMin, iMin2);
                    bitmapCreateScaledBitmap2.getPixels(iArr2, 0, iMin, 0, 0, iMin, iMin2);
                    // Merge the two images' gray levels into one image whose alpha reveals the difference
                    for (int i4 = 0; i4 < i3; i4++) {
                        int i5 = iArr[i4];
                        // Luma with weights 0.299 R, 0.587 G and 0.114 B is halved and shifted
                        // into 127..254, giving the first image as the light layer.
                        int lightGray = ((int) ((i5 & 255) * 0.114d + (((i5 >> 8) & 255) * 0.587d + ((i5 >> 16) & 255) * 0.299d))) / 2 + 127;
                        int i6 = iArr2[i4];
                        // The second image's luma is halved into 0..127, giving the dark layer.
                        int darkGray = ((int) ((i6 & 255) * 0.114d + (((i6 >> 8) & 255) * 0.587d + ((i6 >> 16) & 255) * 0.299d))) / 2;
                        // Alpha is 255 minus light plus dark, which stays within 1..255 for these
                        // ranges: light 200 and dark 50 give 105.
                        int i7 = (255 - lightGray) + darkGray;
                        // Gray is dark*255/alpha, so 50*255/105 gives 121, and drawn over black
                        // the pixel shows the dark value while over white it shows the light
                        // value.
                        int gray = i7 == 0 ? 0 : (darkGray * 255) / i7;
                        // Packs alpha and the equal R, G and B channels into one ARGB int.
                        iArr3[i4] = (i7 << 24) | (gray << 16) | (gray << 8) | gray;
                    }
                    bitmapCreateBitmap.setPixels(iArr3, 0, iMin, 0, 0, iMin, iMin2);
                    File file = new File(Environment.getExternalStorageDirectory(), AppUtils2.decodeText(223553472, ""));
                    // The output directory is created when it is missing.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(AppUtils2.decodeText(825048247, ""), Locale.getDefault());
                    // The file name is a decoded prefix, a timestamp of the current time and a
                    // decoded suffix.
                    File file2 = new File(file, AppUtils2.decodeText(1485041733, "") + simpleDateFormat.format(new Date()) + AppUtils2.decodeText(1512703276, ""));
                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmapCreateBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // The media scanner indexes the new file and reports back to a
                    // MediaScanCallback with mode 2.
                    MediaScannerConnection.scanFile(yctzzActivity, new String[]{file2.getAbsolutePath()}, null, new MediaScanCallback(yctzzActivity, 2));
                    break;
                } catch (Exception e) {
                    // Any failure, from missing bitmaps to file errors, is reported on the main
                    // thread through mode 3.
                    yctzzActivity.mainHandler.post(new YctzzTask(yctzzActivity, 3));
                    break;
                }
            case 2:
                int i8 = YctzzActivity.DEFAULT_INDEX;
                yctzzActivity.getClass();
                AppUtils.dismissLoadingDialog();
                Toast.makeText(yctzzActivity, AppUtils2.decodeText(2124805101, ""), 0).show();
                break;
            case 3:
                int i9 = YctzzActivity.DEFAULT_INDEX;
                yctzzActivity.getClass();
                AppUtils.dismissLoadingDialog();
                Toast.makeText(yctzzActivity, AppUtils2.decodeText(465249792, ""), 0).show();
                break;
            case 4:
                int i10 = YctzzActivity.DEFAULT_INDEX;
                yctzzActivity.getClass();
                AppUtils.dismissLoadingDialog();
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(yctzzActivity, AppUtils2.decodeText(720274775, ""), 1).show();
                break;
            default:
                int i11 = YctzzActivity.DEFAULT_INDEX;
                yctzzActivity.finish();
                // System.exit ends the whole process right after the activity is finished.
                System.exit(0);
                break;
        }
    }
}
