package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import com.garbetro.android.tools.RC4Activity;

// Clears the error of the RC4 text field (mode 0) or key field (mode 1) once something is typed.
public final class RC4TextWatcher implements TextWatcher {
    public final RC4Activity activity;
    public final int mode;

    public RC4TextWatcher(RC4Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            (mode == 0 ? activity.firstInputLayout : activity.secondInputLayout).setErrorEnabled(false);
        }
    }
}
