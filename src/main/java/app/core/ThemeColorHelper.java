package app.core;

import android.content.Context;
import android.util.TypedValue;

// Reads a colour attribute of the current theme; null when the theme does not define it.
public final class ThemeColorHelper {
    private ThemeColorHelper() {
    }

    public static Integer getColorOrNull(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return null;
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
