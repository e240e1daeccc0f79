/*
 * Holds the paint settings used to draw text: a fill Paint and a stroke Paint set up alike except
 * for their style, plus decoration flags, optional shadow and glow layers and a PathStyle of
 * defaults. The copy constructor gives the new state its own Paint, ShadowLayer and PathStyle
 * objects rather than the source's references.
 */
package app.core;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class TextPaintState {

    public final Paint fillPaint;

    public final Paint strokePaint;

    public boolean underlined;

    public boolean struckThrough;

    public ShadowLayer shadow;

    public ShadowLayer glow;

    public boolean dither;

    public final PathStyle defaults;

    public TextPaintState() {
        fillPaint = new Paint();
        fillPaint.setFlags(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        fillPaint.setHinting(Paint.HINTING_OFF);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTypeface(Typeface.DEFAULT);
        strokePaint = new Paint();
        strokePaint.setFlags(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        strokePaint.setHinting(Paint.HINTING_OFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setTypeface(Typeface.DEFAULT);
        defaults = PathStyle.createDefault();
    }

    public TextPaintState(TextPaintState other) {
        underlined = other.underlined;
        struckThrough = other.struckThrough;
        fillPaint = new Paint(other.fillPaint);
        strokePaint = new Paint(other.strokePaint);
        // A null shadow or glow in the source stays null in the copy.
        if (other.shadow != null) shadow = new ShadowLayer(other.shadow);
        if (other.glow != null) glow = new ShadowLayer(other.glow);
        dither = other.dither;
        PathStyle copied;
        try {
            copied = (PathStyle) other.defaults.clone();
        } catch (CloneNotSupportedException ignored) {
            // If PathStyle refuses cloning, the copy falls back to fresh defaults instead of
            // sharing the source's instance.
            copied = PathStyle.createDefault();
        }
        defaults = copied;
    }
}
