package app.core;

import android.view.WindowInsets;

// Insets below API 28: adds the platform's stable insets and consumed state to the base implementation.
public class WindowInsetsImpl extends BaseWindowInsets {

    public WindowInsetsImpl(WindowInsetsHolder holder, WindowInsets insets) {
        super(holder, insets);
    }

    @Override
    public Insets2 getStableInsets() {
        if (this.stableInsets == null) {
            this.stableInsets = Insets2.of(platformInsets.getStableInsetLeft(), platformInsets.getStableInsetTop(),
                    platformInsets.getStableInsetRight(), platformInsets.getStableInsetBottom());
        }
        return this.stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return platformInsets.isConsumed();
    }
}
