/*
 * Decodes an image source through ImageDecoder, using a header listener built from the target size
 * and options, and wraps the result in an animated-drawable resource. Instances only hold the
 * frame list and pool given to the constructor.
 */
package app.core;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.util.ArrayList;

import app.core.kk1;

public final class AnimatedImageLoader {

    public final ArrayList frames;
    public final PrimitiveArrayPool decoder;

    public AnimatedImageLoader(ArrayList bitsPair, PrimitiveArrayPool gifBitmapProvider) {
        this.frames = bitsPair;
        this.decoder = gifBitmapProvider;
    }

    public static AnimatedDrawableResource decodeAnimated(ImageDecoder.Source source, int targetWidth, int targetHeight, kk1 options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(targetWidth, targetHeight, options));
        // A still image decodes to a non-animated drawable, so it is rejected with an IOException
        // instead of being wrapped.
        if (!(drawable instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
        }

        return new AnimatedDrawableResource((AnimatedImageDrawable) drawable);
    }
}
