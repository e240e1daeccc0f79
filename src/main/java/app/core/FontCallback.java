/*
 * Receives a typeface fetched asynchronously and, on API 28 and later, may re-weight it. If the
 * owning TypefaceCompat is still pending, it stores the typeface there and applies it to a weakly
 * held TextView. A view attached to a window gets the change posted to its message queue, and a
 * detached view is updated directly.
 */
package app.core;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FontCallback extends FontRequestCallback {
    public final int flags;
    public final TypefaceCompat owner;
    public final WeakReference viewRef;
    /**
     * -1 means no weight override, and any other value is passed as the weight when re-weighting.
     */
    public final int style;

    public FontCallback(TypefaceCompat typefaceCompat, int style, int flags, WeakReference weakReference) {
        this.owner = typefaceCompat;
        this.style = style;
        this.flags = flags;
        this.viewRef = weakReference;
    }

    @Override
    public final void onTypefaceRetrieved(Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 28) {
            int weight = this.style;
            if (weight != -1) {
                // Whether bit value 2 is set in flags becomes the boolean argument of the weighted
                // typeface.
                typeface = AsnDecoder.createWeightedTypeface(typeface, weight, (this.flags & 2) != 0);
            }
        }
        TypefaceCompat typefaceCompat = this.owner;
        if (typefaceCompat.pending) {
            // The typeface is stored on the owner even when the view has already been collected.
            typefaceCompat.typeface = typeface;
            // The weak reference lets the view be collected, and a null result skips applying
            // without error.
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                if (textView.isAttachedToWindow()) {
                    int textStyle = typefaceCompat.textStyle;
                    textView.post(new DeferredAction2(textView, typeface, textStyle));
                } else {
                    TypefaceCompat.applyTypeface(textView, typeface, typefaceCompat.textStyle);
                }
            }
        }
    }

    @Override
    public final void onTypefaceRequestFailed(int reason) {
    }
}
