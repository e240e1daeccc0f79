/*
 * Margin layout parameters with a weight and two match flags added; each constructor only hands
 * off to MarginLayoutParams, so the extra fields start at 0 and false until assigned.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WeightLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * Holds only android.R.attr.layout_weight, so index 0 of a lookup made with it refers to that
     * attribute.
     */
    public static final int[] WEIGHT_ATTRS = new int[] { android.R.attr.layout_weight };

    public float weight;
    public boolean matchHeight;
    public boolean matchWidth;

    public WeightLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public WeightLayoutParams(int width, int height) {
        super(width, height);
    }

    public WeightLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public WeightLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
