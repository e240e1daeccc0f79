/*
 * Clears a TextInputLayout's error state as the user types. The mode, fixed at construction, picks
 * the rule, and only onTextChanged acts. The before and after callbacks do nothing in every mode.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public final class ErrorClearingWatcher implements TextWatcher {
    public final int mode;
    public final TextInputLayout layout;

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0:
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.mode) {
            case 0:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                // Mode 0 disables the error display on any change, including one that empties the
                // field.
                this.layout.setErrorEnabled(false);
                return;
            default:
                // Other modes clear the error only when text remains. Deleting back to an empty
                // field keeps any error that is showing.
                if (s.length() > 0) {
                    this.layout.setError(null);
                    this.layout.setErrorEnabled(false);
                    return;
                }
                return;
        }
    }

    private final void onChangedFirst(int start, int count, int after, CharSequence s) {
    }

    private final void onChangedSecond(int start, int count, int after, CharSequence s) {
    }

    private final void onAfterChanged(Editable s) {
    }

    private final void onAfterChangedAlt(Editable s) {
    }

    public ErrorClearingWatcher(TextInputLayout layout, int i) {
        this.mode = i;
        this.layout = layout;
    }
}
