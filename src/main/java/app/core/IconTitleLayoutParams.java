/*
 * LinearLayout layout params that also carry an optional icon and title, both null by default.
 * Each constructor only forwards to the matching LinearLayout.LayoutParams constructor.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class IconTitleLayoutParams extends LinearLayout.LayoutParams {
    public Drawable icon = null;
    public CharSequence title = null;

    public IconTitleLayoutParams(LinearLayout.LayoutParams source) {
        super(source);
    }

    public IconTitleLayoutParams(int width) {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the caller chooses only the width and the
        // height wraps its content.
        super(width, -2);
    }

    public IconTitleLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTitleLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public IconTitleLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
