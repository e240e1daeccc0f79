/*
 * Runs ZXing's QR encoder on the text with UTF-8 encoding and a one-module margin on the thread
 * that calls run. It turns the resulting bit matrix into an ARGB pixel array, dark modules in the
 * given colour and light ones white. The bitmap is posted to the activity's main handler inside a
 * UiTask2 carrying the update id. When encoding fails, nothing is posted.
 */
package app.core;

import android.graphics.Bitmap;

import com.garbetro.android.tools.EwmscActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws the QR code of the screen's text in its colour (size × size pixels, on white) off the main thread and
 * hands it back tagged with the update it belongs to.
 */
public final class BitmapFetchTask implements Runnable {
    public final EwmscActivity activity;
    public final int color;
    public final String text;
    public final int size;
    public final int updateId;

    public BitmapFetchTask(EwmscActivity activity, int color, String text, int size, int updateId) {
        this.activity = activity;
        this.color = color;
        this.text = text;
        this.size = size;
        this.updateId = updateId;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        try {
            Map hints = new EnumMap(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            // The bitmap takes the matrix's own width and height rather than the requested size.
            // Pixels are stored row by row at index y * w + x.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? color : 0xFFFFFFFF;
                }
            }
            bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            bitmap = null;
        }
        if (bitmap != null) {
            activity.mainHandler.post(new UiTask2(activity, updateId, bitmap, 5));
        }
    }
}
