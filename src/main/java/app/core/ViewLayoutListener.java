package app.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the credentials sheet's tab indicator half as wide as its tab bar whenever the bar is laid
 * out (kind 1).
 */
public final class ViewLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final View target;

    public ViewLayoutListener(int kind, View target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int half = (right - left) / 2;
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params != null && params.width != half) {
            params.width = half;
            target.setLayoutParams(params);
        }
    }
}
