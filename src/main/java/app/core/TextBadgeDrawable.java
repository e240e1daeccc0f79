/*
 * Draws a shape-backed badge with one line of centred text. The badge is shifted sideways so it
 * stays inside textBounds, and it is scaled about a pivot point. draw takes its horizontal shift
 * from computeTextOffset. onBoundsChange passes the negated shift through createEdgeTreatment into
 * the shape, so the triangle edge follows the same offset. Intrinsic size comes from the text size
 * and the measured text width plus padding, floored by minHeight and minWidth. Callers set
 * textBounds, the offsets and the corner radius as public fields before layout or drawing.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class TextBadgeDrawable extends BaseDrawable implements TextAware {
    public final Paint.FontMetrics fontMetrics;
    public CharSequence text;
    public final Context appContext;
    public final TextMeasure textState;
    public final TextCallback callback;
    public final Rect textBounds;
    public float textAlpha;
    public float scaleX;
    public float scaleY;
    public float pivotXFactor;
    public float pivotYFactor;
    public int padding;
    public int minWidth;
    public int minHeight;
    public int cornerRadius;
    public int anchorOffset;
    public boolean useShapeBounds;
    public int horizontalOffset;

    public TextBadgeDrawable(Context context, int defStyleRes) {
        super(context, null, 0, defStyleRes);
        this.fontMetrics = new Paint.FontMetrics();
        this.textState = new TextMeasure(this);
        this.callback = new TextCallback(1, this);
        this.textBounds = new Rect();
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.pivotXFactor = 0.5f;
        this.pivotYFactor = 0.5f;
        this.textAlpha = 1.0f;
        this.appContext = context;
        // CENTER alignment lets draw pass the horizontal centre of the bounds as x and still get
        // centred text.
        this.textState.paint.density = context.getResources().getDisplayMetrics().density;
        this.textState.paint.setTextAlign(Paint.Align.CENTER);
    }

    public final EdgeTreatment createEdgeTreatment() {
        float offset = -computeTextOffset();
        // The allowed shift is half of the width left over after sqrt(2)*cornerRadius. A width of
        // 40 and a radius of 10 give (40-14.14)/2, about 12.93, so an offset of 20 is clamped to
        // 12.93.
        double diameter = (getBounds().width() - (Math.sqrt(2.0d) * this.cornerRadius)) / 2.0d;
        float maxOffset = (float) diameter;
        float clampedOffset = Math.min(Math.max(offset, -maxOffset), maxOffset);
        return new EdgeTreatment(new TriangleEdgeTreatment(this.cornerRadius), clampedOffset);
    }

    // Horizontal shift that keeps the drawable inside textBounds; 0 when it already fits.
    public final float computeTextOffset() {
        int textHeight;
        // The right edge is tested first. With textBounds.right 100, bounds right 110 and both
        // offsets 0, the result is -10, a move left by 10. The left side is tried only if the
        // right side fits: a left edge of 20 against 10 gives +10.
        if (this.textBounds.right - getBounds().right - this.anchorOffset - this.horizontalOffset < 0) {
            textHeight = this.textBounds.right - getBounds().right - this.anchorOffset - this.horizontalOffset;
        } else if (this.textBounds.left - getBounds().left - this.anchorOffset + this.horizontalOffset > 0) {
            textHeight = this.textBounds.left - getBounds().left - this.anchorOffset + this.horizontalOffset;
        } else {
            return 0.0f;
        }

        return textHeight;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        float translateX = computeTextOffset();
        // Lifts the drawing by sqrt(2)*r - r, about 4.14 for a radius of 10.
        float translateY = (float) (-(Math.sqrt(2.0d) * this.cornerRadius - this.cornerRadius));
        // Scaling comes before the translation and is centred on the point at pivotXFactor and
        // pivotYFactor of the bounds. The 0.5 defaults pick the centre, and the default scale
        // factors of 1 leave the size unchanged.
        canvas.scale(this.scaleX, this.scaleY, getBounds().left + (getBounds().width() * this.pivotXFactor), getBounds().top + (getBounds().height() * this.pivotYFactor));
        canvas.translate(translateX, translateY);
        super.draw(canvas);
        if (this.text != null) {
            float y = getBounds().centerY();
            this.textState.paint.getFontMetrics(this.fontMetrics);
            // Ascent is negative, so subtracting half of descent+ascent moves the baseline down
            // and centres the glyphs. Ascent -20 and descent 5 put the baseline 7.5 px below
            // centerY.
            int textStartYBaseline = (int) (y - ((this.fontMetrics.descent + this.fontMetrics.ascent) / 2.0f));
            // Drawable state, style and alpha are refreshed only when a text spec is present;
            // otherwise the paint keeps its earlier settings.
            if (this.textState.spec != null) {
                this.textState.paint.drawableState = getState();
                this.textState.spec.updateDrawState(this.appContext, this.textState.paint, this.textState.callback);
                this.textState.paint.setAlpha((int) (this.textAlpha * 255.0f));
            }
            canvas.drawText(this.text, 0, this.text.length(), getBounds().centerX(), textStartYBaseline, this.textState.paint);
        }
        // Restoring undoes the scale and translate, so later drawing on the same canvas is
        // unaffected.
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        return (int) Math.max(this.textState.paint.getTextSize(), this.minHeight);
    }

    @Override
    public final int getIntrinsicWidth() {
        float computedWidth = this.padding * 2;
        if (this.text != null) {
            computedWidth += this.textState.getTextWidth(this.text.toString());
        }

        // Width is twice the padding plus the measured text. Padding 4 and text 20 give 28, which
        // is raised to 32 if minWidth is 32; without text only the padding counts.
        return (int) Math.max(computedWidth, this.minWidth);
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The edge treatment depends on the bounds width, so it is rebuilt on every bounds change
        // while useShapeBounds is set.
        if (this.useShapeBounds) {
            ShapeAppearanceBuilder builder = getShapeAppearanceModel().toBuilder();
            builder.edgeTreatment = createEdgeTreatment();
            setShapeAppearanceModel(builder.build());
        }
    }
}
