package app.core;

import android.widget.TextView;

/** Ends a label text with a hidden text and shows it. */
public final class TextViewHelper {

    public static void appendTextAndSet(String fallback, int textId, StringBuilder builder, TextView view) {
        builder.append(AppUtils2.decodeText(textId, fallback));
        view.setText(builder);
    }

    public static void appendAndSetText(String fallback, int textId, StringBuilder builder, TextView view) {
        appendTextAndSet(fallback, textId, builder, view);
    }
}
