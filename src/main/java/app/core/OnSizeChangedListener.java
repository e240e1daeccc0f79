package app.core;

import androidx.core.widget.NestedScrollView;

/** A scroll view's vertical moves, handed on as the new and the previous scroll position. */
public interface OnSizeChangedListener extends NestedScrollView.OnScrollChangeListener {

    void onSizeChanged(int scrollY, int oldScrollY);

    @Override
    default void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        onSizeChanged(scrollY, oldScrollY);
    }
}
