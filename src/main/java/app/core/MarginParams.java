/*
 * Plain ViewGroup.MarginLayoutParams subtype whose three constructors forward unchanged. It can be
 * built from inflated attributes, from an explicit width and height, or by copying other layout
 * parameters.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class MarginParams extends ViewGroup.MarginLayoutParams {
    public MarginParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MarginParams(int width, int height) {
        super(width, height);
    }

    public MarginParams(ViewGroup.LayoutParams params) {
        super(params);
    }
}
