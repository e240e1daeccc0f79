/*
 * Measures a string's width and ascent with an anti-aliased TextPaint and caches the results until
 * the paint changes. setSpec applies a new TypefaceLoader's typeface and style to the paint, marks
 * the cache dirty and notifies the owner. The owner is held weakly so this object does not keep it
 * alive. getTextWidth measures again only when dirty, so the cached width belongs to the text
 * measured last, which may differ from the text passed in.
 */
package app.core;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextMeasure {

    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final MeasureCallback callBack = new MeasureCallback(1, this);
    /**
     * Starts true so the first getTextWidth call measures.
     */
    public boolean measureDirty = true;
    public float textWidth;
    public float textAscent;
    public TypefaceLoader spec;
    public WeakReference<TextMeasureHost> owner = new WeakReference<>(null);

    public TextMeasure(TextMeasureHost owner) {
        this.owner = new WeakReference<>(owner);
    }

    public final void measureText(String text) {
        // A null text gives 0 for both values but still clears the dirty flag.
        textWidth = text == null ? 0 : paint.measureText((CharSequence) text, 0, text.length());
        textAscent = text == null ? 0 : Math.abs(paint.getFontMetrics().ascent);
        measureDirty = false;
    }

    public final void setSpec(TypefaceLoader newSpec, Context context) {
        final TypefaceLoader oldSpec = this.spec;
        if (oldSpec != newSpec) {
            this.spec = newSpec;
            if (newSpec != null) {
                TextPaint textPaint = paint;
                newSpec.applyTypeface(context, textPaint, callBack);
                final TextMeasureHost host = owner.get();
                if (host != null) {
                    // The owner's drawable state is copied into the paint after the typeface is
                    // applied and before the style, so applyStyle can see it.
                    textPaint.drawableState = host.getState();
                }
                newSpec.applyStyle(context, textPaint, callBack);
                measureDirty = true;
            }
            // Runs even when newSpec is null, so clearing the spec still refreshes the owner. In
            // that case the paint keeps its previous typeface and measureDirty is left unchanged.
            final TextMeasureHost owner = this.owner.get();
            if (owner != null) {
                owner.refreshText();
                owner.onStateChange(owner.getState());
            }
        }
    }

    public final float getTextWidth(String text) {
        // Returns the cached width without checking that text matches what was last measured.
        if (!measureDirty) return textWidth;
        measureText(text);
        return textWidth;
    }
}
