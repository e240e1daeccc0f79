package app.core;

import android.view.View;

// Keeps a scrolling screen's content clear of the navigation bar: bottom padding = system bars inset (mask 519).
public final class ScrollInsetsListener implements OnApplyWindowInsetsListener {
    public final int mode;

    public ScrollInsetsListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsets) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), windowInsets.impl.getInsets(519).bottom);
        return windowInsets;
    }
}
