/*
 * Listens to focus changes of one field and picks the TextInputLayout box stroke width from both
 * focus and content, so a filled field keeps the thick outline after it loses focus.
 */
package app.core;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

// Box outline of one input field: thick while focused or filled, thin otherwise.
public final class StrokeFocusListener implements View.OnFocusChangeListener {
    public final EditText editText;
    public final TextInputLayout layout;
    public final int focusedWidth;
    public final int normalWidth;
    public final int mode;

    public StrokeFocusListener(EditText editText, TextInputLayout layout, int focusedWidth, int normalWidth, int mode) {
        this.editText = editText;
        this.layout = layout;
        this.focusedWidth = focusedWidth;
        this.normalWidth = normalWidth;
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // An unfocused field that holds three characters still gets focusedWidth; only a field
        // that is both empty and unfocused gets normalWidth.
        layout.setBoxStrokeWidth(hasFocus || editText.length() > 0 ? focusedWidth : normalWidth);
    }
}
