/*
 * Wraps a font-loading callback. When a typeface arrives it is first applied to the given
 * TextPaint through the TypefaceLoader, then the wrapped callback is notified. Failures go
 * straight through with their reason code.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontCallbackWrapper extends Preconditions {
    public final Preconditions callback;
    public final Context context;
    public final TextPaint paint;
    public final TypefaceLoader delegate;

    @Override
    public final void onTypefaceRequestFailed(int reason) {
        this.callback.onTypefaceRequestFailed(reason);
    }

    @Override
    public final void onTypefaceRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // The paint is updated before the callback runs, so code reacting to the callback already
        // sees the new typeface on the paint.
        this.delegate.applyToPaint(this.context, this.paint, typeface);
        this.callback.onTypefaceRetrieved(typeface, fontResolvedSynchronously);
    }

    public FontCallbackWrapper(TypefaceLoader delegate, Context context, TextPaint paint, Preconditions callback) {
        this.delegate = delegate;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }
}
