package app.core;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
    public final View view;

    public int layoutTop;
    public int layoutLeft;
    public int topAndBottomOffset;
    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public void applyOffsets() {
        WeakHashMap<View,?> m = ViewCompat.Oo0O;
        view.offsetTopAndBottom(topAndBottomOffset - (view.getTop() - layoutTop));
        view.offsetLeftAndRight(0 - (view.getLeft() - layoutLeft));
    }

    /**
     * Set the top and bottom offset for this {@link ViewOffsetHelper}'s view.
     *
     * @param offset the offset in pixels to set on the view.
     * @return true if the offset has changed
     */
    public boolean setTopAndBottomOffset(int offset) {
        if (topAndBottomOffset != offset) {
            topAndBottomOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }
}
