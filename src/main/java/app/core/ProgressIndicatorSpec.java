/*
 * Reads progress-indicator styling from XML attributes and the theme into public fields that
 * drawing code reads directly. The constructor resolves track thickness first because the pixel
 * gap is clamped against it, then sizes, timing and alpha, then colours, where the track colour
 * falls back to the first indicator colour faded by a theme alpha. The styled array is recycled at
 * the end, so every attribute is read inside the constructor.
 */
package app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.garbetro.android.R;

public abstract class ProgressIndicatorSpec {
    /**
     * Starts empty, but the constructor always replaces it with at least one colour or throws.
     */
    public int[] indicatorColors = new int[0];
    public int indicatorDirection;
    public int indicatorInset;
    public int indicatorSize;
    public float maxAlpha;
    public float minAlpha;
    public float growFraction;
    public int showDelay;
    public int trackColor;
    public float gapFraction;
    /**
     * Only one of trackGapPx and gapFraction is used, chosen by useFractionalGap; if attribute 9
     * is absent both stay 0 and the pixel form is used.
     */
    public int trackGapPx;
    public int trackGapEnd;
    public int trackGapSize;
    public int trackGapStart;
    public int trackThickness;
    public boolean useFractionalGap;

    public ProgressIndicatorSpec(Context context, AttributeSet attributeSet, int i, int i2) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.mtrl_progress_track_thickness);
        int[] iArr = StyleableIds.BaseProgressIndicator;
        BitMath.checkCompatibleTheme(context, attributeSet, i, i2);
        int[] iArr2 = new int[0];
        BitMath.checkTextAppearance(context, attributeSet, iArr, i, i2, iArr2);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, iArr, i, i2);
        this.trackThickness = ArrayUtils.getDimensionPixelSize(context, obtainStyledAttributes, 10, dimensionPixelSize);
        TypedValue peekValue = obtainStyledAttributes.peekValue(9);
        if (peekValue != null) {
            int i3 = peekValue.type;
            if (i3 == 5) {
                // Pixel gaps (TypedValue type 5) are capped at half the thickness: thickness 8 and
                // a 10px gap give min(10, 4) = 4.
                this.trackGapPx = Math.min(TypedValue.complexToDimensionPixelSize(peekValue.data, obtainStyledAttributes.getResources().getDisplayMetrics()), this.trackThickness / 2);
                this.useFractionalGap = false;
            } else if (i3 == 6) {
                // Fraction gaps (type 6) are capped at 0.5, so 0.7 is stored as 0.5; isHalfGap
                // tests for exactly that cap.
                this.gapFraction = Math.min(peekValue.getFraction(1.0f, 1.0f), 0.5f);
                this.useFractionalGap = true;
            }
        }
        this.indicatorDirection = obtainStyledAttributes.getInt(6, 0);
        this.showDelay = obtainStyledAttributes.getInt(1, 0);
        this.trackGapSize = obtainStyledAttributes.getDimensionPixelSize(4, 0);
        // Start and end gaps default to attribute 15 when their own attributes are absent;
        // Math.abs turns negative dimensions positive.
        int abs = Math.abs(obtainStyledAttributes.getDimensionPixelSize(15, 0));
        this.trackGapStart = Math.abs(obtainStyledAttributes.getDimensionPixelSize(16, abs));
        this.trackGapEnd = Math.abs(obtainStyledAttributes.getDimensionPixelSize(17, abs));
        this.indicatorSize = Math.abs(obtainStyledAttributes.getDimensionPixelSize(11, 0));
        this.indicatorInset = obtainStyledAttributes.getDimensionPixelSize(14, 0);
        this.growFraction = obtainStyledAttributes.getFloat(2, 1.0f);
        this.minAlpha = obtainStyledAttributes.getFloat(13, 0.1f);
        this.maxAlpha = obtainStyledAttributes.getFloat(12, 0.9f);
        if (!obtainStyledAttributes.hasValue(3)) {
            Integer primaryColor = Preconditions2.getColorOrNull(context, R.attr.colorPrimary);
            // Without an explicit colour the theme's colorPrimary is used, or -1 if the theme has
            // none.
            this.indicatorColors = new int[]{primaryColor != null ? primaryColor.intValue() : -1};
        } else if (obtainStyledAttributes.peekValue(3).type != 1) {
            this.indicatorColors = new int[]{obtainStyledAttributes.getColor(3, -1)};
        } else {
            int[] intArray = context.getResources().getIntArray(obtainStyledAttributes.getResourceId(3, -1));
            this.indicatorColors = intArray;
            if (intArray.length == 0) {
                throw new IllegalArgumentException("indicatorColors cannot be empty when indicatorColor is not used.");
            }
        }
        if (obtainStyledAttributes.hasValue(8)) {
            this.trackColor = obtainStyledAttributes.getColor(8, -1);
        } else {
            this.trackColor = this.indicatorColors[0];
            // The track colour is the first indicator colour passed to applyAlpha with this theme
            // float scaled to 0–255: the default 0.2 gives (int)(0.2 * 255) = 51.
            TypedArray obtainStyledAttributes2 = context.getTheme().obtainStyledAttributes(new int[]{16842803});
            float f = obtainStyledAttributes2.getFloat(0, 0.2f);
            obtainStyledAttributes2.recycle();
            this.trackColor = Preconditions2.applyAlpha(this.trackColor, (int) (f * 255.0f));
        }
        obtainStyledAttributes.recycle();
    }

    public final int getTrackWidthPx() {
        if (this.useFractionalGap) {
            // Truncates toward zero: thickness 8 with fraction 0.25 gives 2, and fraction 0.3
            // gives (int) 2.4 = 2.
            return (int) (this.trackThickness * this.gapFraction);
        }
        return this.trackGapPx;
    }

    /**
     * z selects the start gap when true and the end gap when false; no gap is reported while
     * indicatorSize is not positive.
     */
    public final boolean hasTrackGap(boolean z) {
        if (this.indicatorSize <= 0) {
            return false;
        }
        return (!z && this.trackGapEnd > 0) || (z && this.trackGapStart > 0);
    }

    public boolean isHalfGap() {
        return this.useFractionalGap && this.gapFraction == 0.5f;
    }

    public void validate() {
        // Only trackGapSize is checked; every other field is accepted as read.
        if (this.trackGapSize < 0) {
            throw new IllegalArgumentException("indicatorTrackGapSize must be >= 0.");
        }
    }
}
