/*
 * Returns false on every partial-image error, so ImageDecoder aborts with the exception instead of
 * returning an incomplete image.
 */
package app.core;

import android.graphics.ImageDecoder;

public final class PartialImageIgnorer implements ImageDecoder.OnPartialImageListener {
    @Override // android.graphics.ImageDecoder.OnPartialImageListener
    public final boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
        return false;
    }
}
