/*
 * Clears the error of one of AesjjmActivity's two input layouts while the user types. The field
 * number passed at construction picks the layout.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.garbetro.android.tools.AesjjmActivity;

/** Clears the error of AesjjmActivity's text field (0: the text, 1: the key) once something is typed. */
public final class AesTextWatcher implements TextWatcher {
    public final AesjjmActivity activity;
    public final int field;

    public AesTextWatcher(AesjjmActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The error is cleared only for non-empty text, and emptying the field does not turn it
        // back on. Any field number other than 0 means the second layout.
        if (s.length() > 0) {
            (field == 0 ? activity.firstInputLayout : activity.secondInputLayout).setErrorEnabled(false);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
