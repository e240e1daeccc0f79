/*
 * Handles the buttons of the hide-text-in-a-picture screen. The picture-picking actions launch the
 * activity's image picker. Any other action first checks that a picture, a password and, in
 * encrypt mode, some text are present. It then runs the work on the activity's executor: it
 * encrypts the text, writes the bytes into the pixel low bits and saves a PNG, or it reads the
 * bytes back and decrypts them. Results and failures return to the UI through the activity's main
 * handler.
 */
package app.core;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.garbetro.android.tools.TplywzActivity;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/**
 * The hide-text-in-a-picture screen's buttons: 0 back, 1 and 2 pick a picture, 3 hide the encrypted text in the
 * picture's lowest blue bits and save it (encrypt mode) or read and decrypt it (decrypt mode).
 */
public final class TplywzClickListener implements View.OnClickListener {
    public final TplywzActivity activity;
    public final int action;

    public TplywzClickListener(TplywzActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        TplywzActivity activity = this.activity;
        // Any action other than 0, 1 or 2 falls to the hide/read branch.
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
            case 2:
                activity.resultLauncher.launch("image/*");
                return;
            default:
                if (activity.resultBitmap == null) {
                    FavoritesStore.showMessage(activity, AppUtils2.decodeText(2105351620, ""));
                    return;
                }
                // Both texts are read on the UI thread before the background task, which only uses
                // these captured copies.
                String password = String.valueOf(activity.passwordEdit.getText());
                String text = String.valueOf(activity.inputEdit.getText());
                // Checks run in order: picture, password, then text only when encrypting.
                // Decrypting needs no input text.
                if (TextUtils.isEmpty(password)) {
                    activity.passwordLayout.setError(AppUtils2.decodeText(1722439541, ""));
                    return;
                }
                if (activity.encryptMode && TextUtils.isEmpty(text)) {
                    activity.inputLayout.setError(AppUtils2.decodeText(1722439541, ""));
                    return;
                }
                // Stale errors are cleared only once every check has passed.
                activity.passwordLayout.setError(null);
                activity.inputLayout.setError(null);
                AppUtils.showLoadingDialog(activity);
                // Captured now, so the background branch follows the mode at the moment of the
                // click.
                final boolean encrypt = activity.encryptMode;
                activity.executor.execute(() -> {
                    try {
                        if (encrypt) {
                            byte[] data = TplywzActivity.crypt(text.getBytes(StandardCharsets.UTF_8), password, Cipher.ENCRYPT_MODE);
                            save(activity, embed(activity.resultBitmap, data));
                            // ActivityTask5 is posted with kind 3 on a successful save and kind 2
                            // from the catch below.
                            activity.mainHandler.post(new ActivityTask5(activity, 3));
                        } else {
                            byte[] data = TplywzActivity.crypt(extract(activity.resultBitmap), password, Cipher.DECRYPT_MODE);
                            String plain = new String(data, StandardCharsets.UTF_8);
                            // Widgets are touched only on the main thread, so the decrypted text
                            // is posted there.
                            activity.mainHandler.post(() -> {
                                AppUtils.dismissLoadingDialog();
                                activity.resultText.setText(plain);
                                activity.resultCard.setVisibility(View.VISIBLE);
                            });
                        }
                    } catch (Exception e) {
                        activity.mainHandler.post(new ActivityTask5(activity, 2));
                    }
                });
        }
    }

    /** A copy of the picture whose pixels' lowest blue bits hold a 4-byte length and then the data. */
    public static Bitmap embed(Bitmap source, byte[] data) {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        int width = out.getWidth();
        int height = out.getHeight();
        // Each byte needs one pixel per bit, including a 4-byte length prefix. For 10 data bytes
        // that is 14 × 8 = 112 pixels.
        int bits = (data.length + 4) * 8;
        if (bits > width * height) {
            throw new IllegalArgumentException("picture too small");
        }
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] all = new byte[data.length + 4];
        // The length is stored big-endian in the first four bytes, so extract can read it with the
        // same most-significant-bit-first order.
        all[0] = (byte) (data.length >>> 24);
        all[1] = (byte) (data.length >>> 16);
        all[2] = (byte) (data.length >>> 8);
        all[3] = (byte) data.length;
        System.arraycopy(data, 0, all, 4, data.length);
        for (int i = 0; i < bits; i++) {
            // Bits are taken most significant first. Bit i of the stream lands in pixel i in
            // row-major order, replacing only that pixel's lowest bit.
            int bit = (all[i / 8] >> (7 - i % 8)) & 1;
            pixels[i] = (pixels[i] & ~1) | bit;
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** The data that {@link #embed} hid in the picture. */
    public static byte[] extract(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // The prefix is read as 32 unsigned bits and cast to int, so a value of 2^31 or more turns
        // negative and is rejected below.
        int length = (int) readBytes(pixels, 0, 4);
        // Long arithmetic keeps the size check from overflowing for large lengths.
        if (length < 0 || (length + 4L) * 8 > pixels.length) {
            throw new IllegalArgumentException("no hidden text");
        }
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            // Each data byte starts 8 pixels further on, after the 32 prefix pixels.
            data[i] = (byte) readBytes(pixels, (4 + i) * 8, 1);
        }
        return data;
    }

    /**
     * Packs count × 8 consecutive pixel low bits into a value, the first bit becoming the most
     * significant.
     */
    private static long readBytes(int[] pixels, int start, int count) {
        long value = 0;
        for (int i = 0; i < count * 8; i++) {
            value = (value << 1) | (pixels[start + i] & 1);
        }
        return value;
    }

    private static void save(TplywzActivity activity, Bitmap bitmap) throws Exception {
        ContentValues values = new ContentValues();
        // The current time in milliseconds gives each saved picture its own name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            // PNG is lossless, so the low bits written by embed survive the save, which a lossy
            // format would not guarantee.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
