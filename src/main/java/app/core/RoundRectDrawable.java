/*
 * Drawable that fills a rounded rectangle in the color its ColorStateList gives for the current
 * state, with optional tinting. Bounds changes pass through updateBounds into a float rect used
 * for drawing and an integer rect used for the outline, both optionally shrunk by shadow insets.
 * State changes re-pick the color and rebuild the tint filter.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundRectDrawable extends Drawable {

    public float cornerRadius;
    public ColorStateList colorList;
    public boolean insetEnabled = false;
    public float padding;
    public final Paint paint;
    public final RectF boundsF;
    public final Rect boundsRect;
    public boolean usePadding = true;

    public ColorStateList tintList;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public PorterDuffColorFilter tintFilter;

    public RoundRectDrawable(ColorStateList colorList, float cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Flags 5 combine Paint.ANTI_ALIAS_FLAG (1) and Paint.DITHER_FLAG (4).
        this.paint = new Paint(5);
        // A null list becomes fully transparent, so colorList is never null after construction and
        // onStateChange can use it unchecked.
        if (colorList == null) colorList = ColorStateList.valueOf(0x00000000);
        this.colorList = colorList;
        paint.setColor(colorList.getColorForState(getState(), colorList.getDefaultColor()));

        this.boundsF = new RectF();
        this.boundsRect = new Rect();
    }

    public final PorterDuffColorFilter createTintFilter(ColorStateList tint, PorterDuff.Mode tintMode) {
        if (tint == null || tintMode == null) {
            return null;
        }
        // A tint with no color for the current state falls back to transparent, and a null list or
        // mode disables tinting by returning null.
        final int color = tint.getColorForState(getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }

    public final void updateBounds(Rect bounds) {
        if(bounds == null) bounds = getBounds();
        float f = bounds.left;
        float f2 = bounds.top;
        float f3 = bounds.right;
        float f4 = bounds.bottom;
        boundsF.set(f, f2, f3, f4);
        boundsRect.set(bounds);
        // With insets on, the integer rect shrinks by each padding rounded up, so a horizontal
        // inset of 3.2 removes 4 px from both the left and the right. The float rect is then reset
        // from it, so drawing and outline match.
        if (insetEnabled) {
            float verticalInset = ShadowInsets.verticalPadding(padding, cornerRadius, usePadding);
            float horizontalInset = ShadowInsets.horizontalPadding(padding, cornerRadius, usePadding);
            boundsRect.inset((int) Math.ceil(horizontalInset), (int) Math.ceil(verticalInset));
            boundsF.set(boundsRect);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        boolean restoreTint = false;
        // The tint is applied only for this draw and only when no filter was set through
        // setColorFilter, which takes precedence. It is cleared again afterwards.
        if (tintFilter != null && paint.getColorFilter() == null) {
            paint.setColorFilter(tintFilter);
            restoreTint = true;
        }
        float f = cornerRadius;
        canvas.drawRoundRect(boundsF, f, f, paint);
        if (restoreTint) paint.setColorFilter(null);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void getOutline(Outline outline) {
        outline.setRoundRect(boundsRect, cornerRadius);
    }

    @Override
    public final boolean isStateful() {
        ColorStateList tintList = this.tintList;
        // The drawable is stateful if either color list depends on state, or if the base Drawable
        // says it is.
        if (tintList != null && tintList.isStateful() ||
                (colorList != null && colorList.isStateful())
        ) { }
        else if (!super.isStateful()) {return false;}
        return true;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        updateBounds(rect);
    }

    @Override
    public final boolean onStateChange(int[] stateSet) {
        final int newColor = colorList.getColorForState(stateSet, colorList.getDefaultColor());
        final boolean colorChanged = newColor != paint.getColor();
        if (colorChanged) {
            paint.setColor(newColor);
        }

        // When a tint list and mode are present, the filter is rebuilt for the new state and a
        // redraw is always requested, even if the fill color did not change.
        if (tintList != null && tintMode != null) {
            tintFilter = createTintFilter(tintList, tintMode);
            return true;
        }

        return colorChanged;
    }

    @Override
    public final void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public final void setTintList(ColorStateList tintList) {
        this.tintList = tintList;
        this.tintFilter = createTintFilter(tintList, tintMode);
        invalidateSelf();
    }

    @Override
    public final void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        this.tintFilter = createTintFilter(tintList, tintMode);
        invalidateSelf();
    }
}
