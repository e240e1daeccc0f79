/*
 * Declares the padding, layout parameters, width and height a view-like object must supply.
 */
package app.core;

import android.view.ViewGroup;

public interface ViewSizeProvider {
    int getPaddingStart();
    int getPaddingEnd();
    ViewGroup.LayoutParams getLayoutParams();
    int getWidth();
    int getHeight();
}
