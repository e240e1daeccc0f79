/*
 * Serves as a TextWatcher in one of two modes fixed by the constructor. In mode 0 it links four
 * number fields of JzzhActivity: each edit is parsed in its field's radix and rewritten in binary,
 * octal, decimal and hex into the other three fields. The activity's isTextSyncing flag keeps the
 * resulting setText calls from starting a conversion of their own. In mode 1 it only records the
 * editor's line count after each change.
 */
package app.core;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.garbetro.android.tools.JzzhActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigInteger;

public final class ConversionWatcher implements TextWatcher {
    /**
     * Holds the activity in mode 0 and the TextInputLayout in mode 1; afterTextChanged casts it
     * according to mode.
     */
    public final KeyEvent.Callback target;
    public final EditText editor;
    public final int mode;
    // mode 0 时存放进制，mode 1 时存放上次的行数
    public int lastLineCount;

    public ConversionWatcher(JzzhActivity act, TextInputEditText view, int radix) {
        mode = 0;
        target = act;
        editor = view;
        lastLineCount = radix;
    }

    public ConversionWatcher(TextInputLayout inputLayout, EditText editText) {
        mode = 1;
        target = inputLayout;
        editor = editText;
        lastLineCount = editText.getLineCount();
    }

    private void onBeforeUpdate(int s, int start, int count, CharSequence s2) {
    }

    private void onAfterUpdate(int s, int start, int count, CharSequence s2) {
    }

    private void onUpdateStep(int s, int start, int count, CharSequence s2) {
    }

    private void onUpdateDone(int s, int start, int count, CharSequence s2) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0:
                onBeforeUpdate(start, after, count, s);
                break;
            case 1:
                onAfterUpdate(start, after, count, s);
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                onUpdateStep(before, start, count, s);
                break;
            case 1:
                onUpdateDone(start, before, count, s);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                TextInputEditText input = (TextInputEditText) editor;
                JzzhActivity ctx = (JzzhActivity) target;
                // setText on the other fields calls their watchers synchronously; this early
                // return makes those nested calls do nothing.
                if (ctx.isTextSyncing) return;
                String raw = s.toString().trim().toUpperCase();
                ctx.isTextSyncing = true;
                if (TextUtils.isEmpty(raw)) {
                    JzzhActivity.clearOtherInputs(ctx, input);
                } else {
                    try {
                        // lastLineCount is the radix here. Example: in the decimal field (radix
                        // 10) the text 255 gives binary 11111111, octal 377 and hex FF; 7F in the
                        // hex field (radix 16) gives 127. A leading minus sign is accepted, while
                        // a digit outside the radix throws NumberFormatException and clears the
                        // other fields.
                        BigInteger value = new BigInteger(raw, lastLineCount);
                        // The field being edited is skipped, so its text is left as typed.
                        if (input != ctx.binaryInput) ctx.binaryInput.setText(value.toString(2));
                        if (input != ctx.octalInput) ctx.octalInput.setText(value.toString(8));
                        if (input != ctx.decimalInput) ctx.decimalInput.setText(value.toString(10));
                        if (input != ctx.hexInput) ctx.hexInput.setText(value.toString(16).toUpperCase());
                    } catch (NumberFormatException e) {
                        JzzhActivity.clearOtherInputs(ctx, input);
                    }
                }
                ctx.isTextSyncing = false;
                break;
            case 1:
                // TextInputLayout's own watcher (label, counter, placeholder) runs inside the library.
                lastLineCount = editor.getLineCount();
                break;
        }
    }
}
