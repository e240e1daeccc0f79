/*
 * Groups a TextInputLayout with its TextInputEditText so both can be stored and passed as one
 * value.
 */
package app.core;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputPair {
    public final TextInputLayout layout;
    public final TextInputEditText editText;

    public InputPair(TextInputLayout layout, TextInputEditText text) {
        this.layout = layout;
        this.editText = text;
    }
}
