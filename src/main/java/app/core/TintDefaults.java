package app.core;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/** The default tint mode of the drawable manager and the colour filter of a tint. */
public final class TintDefaults {
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    private TintDefaults() {
    }

    public static PorterDuffColorFilter getFilter(int color, PorterDuff.Mode mode) {
        return new PorterDuffColorFilter(color, mode);
    }
}
