package app.core;

import android.widget.TextView;

/**
 * Text helpers: a hidden string put on a view with a text size, and a builder that starts with a
 * given text.
 */
public final class TextHelpers {
    private TextHelpers() {
    }

    public static void applyText(String prefix, int id, TextView view, int unit, float size) {
        view.setText(AppUtils2.decodeText(id, prefix));
        view.setTextSize(unit, size);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
