/*
 * MarginLayoutParams with two extra int fields, position and spacing.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 自定义LayoutParams
 */
public final class ViewLayoutParams extends ViewGroup.MarginLayoutParams {

    public int position;
    public int spacing;

    public ViewLayoutParams(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewLayoutParams(final ViewLayoutParams params) {
        // The copy constructor keeps spacing but not position, which starts at 0.
        super(params);
        spacing = params.spacing;
    }

    public ViewLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        // From a plain LayoutParams only width and height are copied, and spacing is reset to 0.
        spacing = 0;
    }

    public ViewLayoutParams(final int w, final int h) {
        super(w, h);
    }
}
