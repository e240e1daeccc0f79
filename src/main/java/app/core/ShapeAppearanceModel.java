/*
 * Holds a shape description for a rectangle: four corner treatments, four measurers stored under
 * edge names that size them against given bounds, and four edge treatments. Static factories read
 * theme attributes, layering an optional overlay style on a base style, and fill a
 * `ShapeAppearanceBuilder`. `toBuilder` copies every field back into a builder, and the `with...`
 * methods derive changed models from it. The `ShapeAppearance` overrides present the model as a
 * single, stateless, non-empty shape.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeAppearanceModel implements ShapeAppearance {
    /**
     * A fractional size of one half, shared as a constant.
     */
    public static final PercentCornerSize HALF_CORNER_SIZE = new PercentCornerSize(0.5f);
    public ClassNames bottomLeftEdgeTreatment;
    public ClassNames bottomRightEdgeTreatment;
    public Preconditions3 bottomLeftCorner;
    public RectMeasurer bottomEdge;
    public Preconditions3 bottomRightCorner;
    public ClassNames topLeftEdgeTreatment;
    public ClassNames topRightEdgeTreatment;
    public Preconditions3 topLeftCorner;
    public RectMeasurer topEdge;
    public Preconditions3 topRightCorner;
    public RectMeasurer leftEdge;
    public RectMeasurer rightEdge;

    /**
     * Defaults: rounded corners, zero-size measurers and `ClassNames(0)` for every edge treatment.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = new RoundedCornerTreatment();
        this.topRightCorner = new RoundedCornerTreatment();
        this.bottomRightCorner = new RoundedCornerTreatment();
        this.bottomLeftCorner = new RoundedCornerTreatment();
        this.topEdge = new AbsoluteCornerSize(0.0f);
        this.bottomEdge = new AbsoluteCornerSize(0.0f);
        this.leftEdge = new AbsoluteCornerSize(0.0f);
        this.rightEdge = new AbsoluteCornerSize(0.0f);
        this.topLeftEdgeTreatment = new ClassNames(0);
        this.topRightEdgeTreatment = new ClassNames(0);
        this.bottomLeftEdgeTreatment = new ClassNames(0);
        this.bottomRightEdgeTreatment = new ClassNames(0);
    }

    /**
     * Reads two resource ids from the view's attributes: index 0 is the base style and index 1 is
     * the overlay, where 0 means none.
     */
    public static ShapeAppearanceBuilder fromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, RectMeasurer defaultCornerSize) {
        TypedArray a = context.obtainStyledAttributes(attrs, AppUtils3.ShapeAppearanceAttrs, defStyleAttr, defStyleRes);
        final int shapeAppearanceResourceId = a.getResourceId(0, 0);
        final int shapeAppearanceOverlayResourceId = a.getResourceId(1, 0);
        // Recycled before `a` is reassigned; the second array is recycled by
        // `builderFromTypedArray`.
        a.recycle();
        context = new ContextThemeWrapper(context, shapeAppearanceResourceId);
        if (shapeAppearanceOverlayResourceId != 0) {
            // `force` is true, so the overlay's values replace those of the base style.
            context.getTheme().applyStyle(shapeAppearanceOverlayResourceId, true);
        }
        a = context.obtainStyledAttributes(AppUtils3.ShapeAppearanceStyleAttrs);
        return builderFromTypedArray(a, defaultCornerSize);
    }

    public static ShapeAppearanceBuilder fromStyle(Context context, int shapeAppearanceResourceId, int shapeAppearanceOverlayResourceId) {
        // The fallback size is zero pixels unless the style sets index 5.
        final RectMeasurer defaultCornerSize = new AbsoluteCornerSize(0);
        context = new ContextThemeWrapper(context, shapeAppearanceResourceId);
        if (shapeAppearanceOverlayResourceId != 0) {
            context.getTheme().applyStyle(shapeAppearanceOverlayResourceId, true);
        }
        TypedArray a = context.obtainStyledAttributes(AppUtils3.ShapeAppearanceStyleAttrs);
        return builderFromTypedArray(a, defaultCornerSize);
    }

    /**
     * The family at index 0 is the fallback for the per-corner families at 1 to 4. For example, a
     * family of 1 with index 3 unset gives top-left family 1. The size at index 5 overrides the
     * caller's default and is then the fallback for indexes 6 to 9. Edge treatments are not
     * assigned here.
     */
    public static ShapeAppearanceBuilder builderFromTypedArray(TypedArray a, RectMeasurer defaultCornerSize) {
        try {
            final int cornerFamily = a.getInt(0, 0);
            final int cornerFamilyTopLeft = a.getInt(3, cornerFamily);
            final int cornerFamilyTopRight = a.getInt(4, cornerFamily);
            final int cornerFamilyBottomRight = a.getInt(2, cornerFamily);
            final int cornerFamilyBottomLeft = a.getInt(1, cornerFamily);
            defaultCornerSize = cornerSizeFromTypedValue(a, 5, defaultCornerSize);
            final RectMeasurer cornerSizeTop = cornerSizeFromTypedValue(a, 8, defaultCornerSize);
            final RectMeasurer cornerSizeBottom = cornerSizeFromTypedValue(a, 9, defaultCornerSize);
            final RectMeasurer cornerSizeLeft = cornerSizeFromTypedValue(a, 7, defaultCornerSize);
            final RectMeasurer cornerSizeRight = cornerSizeFromTypedValue(a, 6, defaultCornerSize);
            final ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder();
            builder.topLeftCorner = AppUtils.createByMode(cornerFamilyTopLeft);
            builder.topEdge = cornerSizeTop;
            builder.topRightCorner = AppUtils.createByMode(cornerFamilyTopRight);
            builder.bottomEdge = cornerSizeBottom;
            builder.bottomRightCorner = AppUtils.createByMode(cornerFamilyBottomRight);
            builder.leftEdge = cornerSizeLeft;
            builder.bottomLeftCorner = AppUtils.createByMode(cornerFamilyBottomLeft);
            builder.rightEdge = cornerSizeRight;
            return builder;
        } finally {
            a.recycle();
        }
    }

    public static ShapeAppearanceBuilder fromAttributesDefault(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return fromAttributes(context, attrs, defStyleAttr, defStyleRes, new AbsoluteCornerSize(0));
    }

    /**
     * A dimension becomes a whole-pixel absolute size. A fraction uses base 1, so "50%" becomes
     * 0.5. A missing value or any other type returns `defaultValue` unchanged.
     */
    public static RectMeasurer cornerSizeFromTypedValue(TypedArray typedArray, int index, RectMeasurer defaultValue) {
        final TypedValue value = typedArray.peekValue(index);
        if (value != null) {
            if (value.type == TypedValue.TYPE_DIMENSION) {
                return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(value.data, typedArray.getResources().getDisplayMetrics()));
            } else if (value.type == TypedValue.TYPE_FRACTION) {
                return new PercentCornerSize(value.getFraction(1.0f, 1.0f));
            }
        }
        return defaultValue;
    }

    public boolean isRoundRect(RectF bounds) {
        // Uses exact class equality, so a subclass of `ClassNames` fails. A model from the int
        // constructor has null fields here and throws `NullPointerException`.
        boolean cornerTreatmentMatch = bottomRightEdgeTreatment.getClass().equals(ClassNames.class) &&
                topRightEdgeTreatment.getClass().equals(ClassNames.class) &&
                topLeftEdgeTreatment.getClass().equals(ClassNames.class) &&
                bottomLeftEdgeTreatment.getClass().equals(ClassNames.class);
        // Top is the reference size, and the other three must equal it exactly as floats for these
        // bounds.
        float roundedCornerSize = topEdge.measure(bounds);
        boolean cornerSizeMatch = bottomEdge.measure(bounds) == roundedCornerSize
                && rightEdge.measure(bounds) == roundedCornerSize
                && leftEdge.measure(bounds) == roundedCornerSize;
        // Uses `instanceof`, so subclasses of `RoundedCornerTreatment` still match.
        boolean cornerCutMatch = topRightCorner instanceof RoundedCornerTreatment &&
                topLeftCorner instanceof RoundedCornerTreatment &&
                bottomRightCorner instanceof RoundedCornerTreatment &&
                bottomLeftCorner instanceof RoundedCornerTreatment;
        return cornerTreatmentMatch && cornerSizeMatch && cornerCutMatch;
    }

    public ShapeAppearanceBuilder toBuilder() {
        // Copies references, so the builder shares the corner, size and edge objects with this
        // model.
        final ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder(0);
        builder.topLeftCorner = topLeftCorner;
        builder.topRightCorner = topRightCorner;
        builder.bottomRightCorner = bottomRightCorner;
        builder.bottomLeftCorner = bottomLeftCorner;
        builder.topEdge = topEdge;
        builder.bottomEdge = bottomEdge;
        builder.leftEdge = leftEdge;
        builder.rightEdge = rightEdge;
        builder.topLeftEdgeTreatment = topLeftEdgeTreatment;
        builder.topRightEdgeTreatment = topRightEdgeTreatment;
        builder.bottomLeftEdgeTreatment = bottomLeftEdgeTreatment;
        builder.bottomRightEdgeTreatment = bottomRightEdgeTreatment;

        return builder;
    }

    @Override
    public ShapeAppearanceModel withCornerSize(PercentCornerSize cornerSize) {
        // Goes through a builder seeded from this model; none of this model's fields are
        // reassigned.
        return toBuilder().setAllCornerSizes(cornerSize).build();
    }

    @Override
    public ShapeAppearanceModel withCornerSize(float cornerSize) {
        return toBuilder().setAllCornerSizes(cornerSize).build();
    }

    public ShapeAppearanceModel withTransform(Transformer transformer) {
        final ShapeAppearanceBuilder builder = toBuilder();
        // Only the four sizes pass through the transformer; corners and edge treatments carry over
        // as-is.
        builder.topEdge = transformer.apply(topEdge);
        builder.bottomEdge = transformer.apply(bottomEdge);
        builder.rightEdge = transformer.apply(rightEdge);
        builder.leftEdge = transformer.apply(leftEdge);
        return builder.build();
    }

    @Override
    public String toString() {
        // Lists only the four sizes, in the order top, bottom, left, right.
        return "[" + topEdge + ", " + bottomEdge + ", " + leftEdge + ", " + rightEdge + "]";
    }

    @Override
    public boolean isEmpty() {
        // The model always counts as a shape; it ignores state and splits into a one-element array
        // holding itself.
        return false;
    }

    @Override
    public ShapeAppearanceModel withState(int[] state) {
        return this;
    }

    @Override
    public ShapeAppearanceModel[] split() {
        return new ShapeAppearanceModel[]{this};
    }

    @Override
    public ShapeAppearanceModel asShape() {
        return this;
    }

    // Leaves every corner and edge field unset.
    public ShapeAppearanceModel(int unused) {}
}
