/*
 * Draws a rounded rectangle inside its bounds from a ShapeState. The fill is always drawn, and the
 * stroke only when a stroke colour list is set. Both are picked from their colour lists for the
 * current drawable state and scaled by the state's alpha. Elevation and alpha changes are written
 * into the state and trigger a redraw. The state is also handed out as the ConstantState, and
 * mutate replaces it with a private copy the first time it is called.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A shape drawable: a rounded rectangle filled (and optionally stroked) from its {@link ShapeState}, which
 * holds the corner radius, colours, alpha and elevation. {@link #state} and {@link #drawableState} are the same
 * state.
 */
public class BaseDrawable extends Drawable {
    public ShapeState state;
    public ShapeState drawableState;
    public boolean mutated;
    public boolean stateInitialized;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public BaseDrawable(ShapeState state) {
        this.state = state;
        this.drawableState = state;
        // Only strokePaint is switched to stroking; fillPaint keeps the default fill style.
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public BaseDrawable(ShapeAppearance shape) {
        this(new ShapeState(shape));
    }

    /**
     * The context, attributes and style arguments are not read; the shape always starts from a
     * default ShapeAppearanceModel.
     */
    public BaseDrawable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(new ShapeAppearanceModel());
    }

    /** How far the shape is drawn inside the bounds: the stroke's half width. */
    public float getInset() {
        // Insetting by half the stroke width keeps the whole stroke inside the bounds; a 4px
        // stroke insets the rectangle by 2px on each side. With no stroke colour there is no
        // inset.
        return state.strokeColor != null ? strokePaint.getStrokeWidth() / 2f : 0f;
    }

    public void setElevation(float elevation) {
        if (state.elevation != elevation) {
            state.elevation = elevation;
            refreshShape();
        }
    }

    /** Redraws after a change of the state's shape, colours or elevation. */
    public void refreshShape() {
        invalidateSelf();
    }

    private static int colorFor(ColorStateList list, int[] stateSet) {
        // A null list yields colour 0, which is fully transparent, so a missing fill list draws
        // nothing visible.
        return list == null ? 0 : list.getColorForState(stateSet, list.getDefaultColor());
    }

    @Override
    public void draw(Canvas canvas) {
        int[] stateSet = getState();
        int alpha = state.alpha;
        rect.set(getBounds());
        float inset = getInset();
        rect.inset(inset, inset);
        fillPaint.setColor(colorFor(state.fillColor, stateSet));
        // Scales the colour's own alpha by the state alpha in integer arithmetic; a colour alpha
        // of 200 with state alpha 128 gives 200 * 128 / 255 = 100.
        fillPaint.setAlpha(fillPaint.getAlpha() * alpha / 255);
        canvas.drawRoundRect(rect, state.cornerRadius, state.cornerRadius, fillPaint);
        if (state.strokeColor != null) {
            strokePaint.setColor(colorFor(state.strokeColor, stateSet));
            strokePaint.setAlpha(strokePaint.getAlpha() * alpha / 255);
            canvas.drawRoundRect(rect, state.cornerRadius, state.cornerRadius, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (state.alpha != alpha) {
            state.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isStateful() {
        // Reports stateful when either colour list varies by state, so state changes reach
        // onStateChange.
        return super.isStateful() || (state.fillColor != null && state.fillColor.isStateful())
                || (state.strokeColor != null && state.strokeColor.isStateful());
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // Returning true reports a change on every state change, even when no colour actually
        // differs.
        invalidateSelf();
        return true;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public Drawable mutate() {
        // Copies the state only on the first call. Later calls return this without copying again,
        // and later changes stay in this drawable's own copy.
        if (!mutated) {
            state = new ShapeState(state);
            drawableState = state;
            mutated = true;
        }
        return this;
    }
}
