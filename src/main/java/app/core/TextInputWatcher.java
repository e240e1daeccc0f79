/*
 * After each text change, sets the layout's box stroke width while the field is unfocused:
 * focusedStrokeWidth when it holds text and unfocusedStrokeWidth when it is empty. Mode 0 also
 * clears the layout's error once text is present. The four-argument constructor fixes mode 0 and
 * takes the layout before the edit text, while the five-argument one takes the mode explicitly.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputWatcher implements TextWatcher {
    public final int mode;
    public final int focusedStrokeWidth;
    public final TextInputEditText editText;
    public final TextInputLayout inputLayout;
    public final int unfocusedStrokeWidth;

    public TextInputWatcher(TextInputEditText textInputEditText, TextInputLayout textInputLayout, int i, int i2, int mode) {
        this.mode = mode;
        this.editText = textInputEditText;
        this.inputLayout = textInputLayout;
        this.focusedStrokeWidth = i;
        this.unfocusedStrokeWidth = i2;
    }

    public TextInputWatcher(TextInputLayout textInputLayout, TextInputEditText textInputEditText, int i, int i2) {
        this.mode = 0;
        this.inputLayout = textInputLayout;
        this.editText = textInputEditText;
        this.focusedStrokeWidth = i;
        this.unfocusedStrokeWidth = i2;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                // The error is cleared only by non-empty text, so an error shown on an empty field
                // stays visible.
                if (editable != null && editable.length() > 0) {
                    this.inputLayout.setError(null);
                }
                // For example, an unfocused field holding "abc" gets focusedStrokeWidth, and after
                // clearing it gets unfocusedStrokeWidth. A focused field keeps its stroke width
                // unchanged here.
                if (!this.editText.hasFocus()) {
                    this.inputLayout.setBoxStrokeWidth((editable == null || editable.length() <= 0) ? this.unfocusedStrokeWidth : this.focusedStrokeWidth);
                }
                return;
            // Every mode other than 0 adjusts only the stroke width and leaves any error in place.
            default:
                if (!this.editText.hasFocus()) {
                    this.inputLayout.setBoxStrokeWidth((editable == null || editable.length() <= 0) ? this.unfocusedStrokeWidth : this.focusedStrokeWidth);
                }
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
