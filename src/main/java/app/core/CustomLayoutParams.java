/*
 * Layout params that carry an extra position and expanded flag beside width and height, built
 * either from explicit sizes or from XML attributes.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class CustomLayoutParams extends ViewGroup.LayoutParams {
    public int position;
    public boolean expanded;

    public CustomLayoutParams(int width, int height) {
        super(width, height);
    }

    public CustomLayoutParams(Context c, AttributeSet a) {
        super(c, a);
    }
}
