package app.core;

import android.os.Build;

// Whether the display's rounded corners can't be read on this platform (before API 31), so that
// the insets treat the corners as unknown.
public final class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags();

    public boolean isEnabled() {
        return Build.VERSION.SDK_INT < 31;
    }
}
