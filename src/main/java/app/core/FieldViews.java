package app.core;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * An outlined input field of the credentials sheet: its layout (the view to add) and its text.
 */
public final class FieldViews {
    public final TextInputLayout root;
    public final TextInputEditText text;

    public FieldViews(TextInputLayout root, TextInputEditText text) {
        this.root = root;
        this.text = text;
    }

    /** The entered text, trimmed. */
    public String value() {
        return text.getText() == null ? "" : text.getText().toString().trim();
    }
}
