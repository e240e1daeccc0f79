/*
 * Sets the outline width of the TextInputLayout that encloses the field whose focus changed. The
 * unfocused width is used only when the field is both unfocused and empty.
 */
package app.core;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

// Thickens the input box outline while its field has focus or holds text (the focus side of InputBoxTextWatcher).
public final class BoxStrokeFocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final AppCompatActivity activity;
    public final int focusedWidth;
    public final int unfocusedWidth;

    public BoxStrokeFocusListener(AppCompatActivity activity, int focusedWidth, int unfocusedWidth, int type) {
        this.type = type;
        this.activity = activity;
        this.focusedWidth = focusedWidth;
        this.unfocusedWidth = unfocusedWidth;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ViewParent parent = view.getParent();
        // Walks up through any intermediate parents, since the field need not be a direct child of
        // the layout; a field with no enclosing TextInputLayout is left alone.
        while (parent != null && !(parent instanceof TextInputLayout)) {
            parent = parent.getParent();
        }
        if (parent == null) {
            return;
        }
        // A view that is not a TextView counts as empty, so it gets the focused width only while
        // it has focus.
        boolean hasContent = view instanceof TextView && ((TextView) view).length() > 0;
        ((TextInputLayout) parent).setBoxStrokeWidth(hasFocus || hasContent ? focusedWidth : unfocusedWidth);
    }
}
