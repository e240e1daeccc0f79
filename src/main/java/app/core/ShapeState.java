/*
 * Shared constant state for a shape drawable. It holds the appearance, colours, tint, padding,
 * scale, alpha, radius, elevation, insets and paint style that drawables made from it start with.
 * One constructor applies defaults around a given appearance. The other copies another state field
 * by field, duplicating the padding Rect. newDrawable wraps this state in a BaseDrawable that is
 * already marked mutated and initialized.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ShapeState extends Drawable.ConstantState {
    public ShapeAppearance shape;
    public ElevationOverlayProvider shapeAppearance;
    public float shadowRadius;
    public ColorStateList fillColor;
    public ColorStateList strokeColor;
    public ColorStateList tintList;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode tintMode;
    public Rect padding;

    public float scaleX;
    public float scaleY;

    public int alpha;

    public float cornerRadius;
    public float elevation;

    public int insetTop;
    public int insetLeft;
    public int insetRight;

    public Paint.Style paintStyle;

    /**
     * Defaults: SRC_IN tint mode, scale 1, fully opaque alpha of 255, and zero radius, elevation
     * and insets. Paint style is FILL_AND_STROKE, with no colours, padding or elevation overlay
     * provider.
     */
    public ShapeState(ShapeAppearance shapeAppearance) {
        this.fillColor = null;
        this.strokeColor = null;
        this.tintList = null;
        this.backgroundTint = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 255;
        this.cornerRadius = 0.0f;
        this.elevation = 0.0f;
        this.insetTop = 0;
        this.insetLeft = 0;
        this.insetRight = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shape = shapeAppearance;
        this.shapeAppearance = null;
    }

    @Override
    public final int getChangingConfigurations() {
        // A zero mask declares that no configuration change affects this state.
        return 0;
    }

    /**
     * Applies the same defaults as the other constructor, then copies every field from shapeState.
     * Colour lists are shared by reference, and padding stays null when the source has none.
     */
    public ShapeState(ShapeState shapeState) {
        this.fillColor = null;
        this.strokeColor = null;
        this.tintList = null;
        this.backgroundTint = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 255;
        this.cornerRadius = 0.0f;
        this.elevation = 0.0f;
        this.insetTop = 0;
        this.insetLeft = 0;
        this.insetRight = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shape = shapeState.shape;
        this.shapeAppearance = shapeState.shapeAppearance;

        this.shadowRadius = shapeState.shadowRadius;
        this.fillColor = shapeState.fillColor;

        this.strokeColor = shapeState.strokeColor;

        this.tintMode = shapeState.tintMode;

        this.backgroundTint = shapeState.backgroundTint;

        this.alpha = shapeState.alpha;
        this.scaleX = shapeState.scaleX;

        this.insetRight = shapeState.insetRight;
        this.insetTop = shapeState.insetTop;

        this.scaleY = shapeState.scaleY;

        this.cornerRadius = shapeState.cornerRadius;
        this.elevation = shapeState.elevation;

        this.insetLeft = shapeState.insetLeft;

        this.tintList = shapeState.tintList;
        this.paintStyle = shapeState.paintStyle;

        if (shapeState.padding != null) {
            // Rect is mutable, so it is duplicated. Sharing one instance would let a padding
            // change in one state alter the other.
            this.padding = new Rect(shapeState.padding);
        }
    }

    @Override
    public Drawable newDrawable() {

        BaseDrawable shapeDrawable = new BaseDrawable(this);
        shapeDrawable.mutated = true;
        shapeDrawable.stateInitialized = true;

        return shapeDrawable;
    }
}
