package app.core;

import android.graphics.Bitmap;
import android.graphics.Picture;

/**
 * Turns a recorded Picture into a bitmap (API 28+).
 */
public final class PictureBitmaps {
    public static Bitmap createBitmap(Picture picture) {
        return Bitmap.createBitmap(picture);
    }
}
