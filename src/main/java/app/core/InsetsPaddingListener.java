package app.core;

import android.view.View;

// Pads a screen's scroll view at the bottom by the system bars inset (mask 519), as MultiAdapter does for other tools.
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int mode;

    public InsetsPaddingListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder windowInsets) {
        view.setPadding(0, 0, 0, windowInsets.impl.getInsets(519).bottom);
        return windowInsets;
    }
}
