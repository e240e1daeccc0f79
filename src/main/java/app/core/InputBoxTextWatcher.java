/*
 * Shared TextWatcher for the input boxes of twelve tool activities: type picks which activity
 * class the stored activity is cast to, with 0 to 10 each mapped to one class and any other value
 * going to the last. After each edit it sets the box stroke to focusedWidth when the field has
 * focus or holds text and to unfocusedWidth otherwise. During an edit it turns the box's error
 * display off once the text is non-empty. The activity passed in must be the class that type
 * selects, or the casts throw ClassCastException.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.tools.CycxActivity;
import com.garbetro.android.tools.HycdActivity;
import com.garbetro.android.tools.JsongshActivity;
import com.garbetro.android.tools.KxywActivity;
import com.garbetro.android.tools.MjpfActivity;
import com.garbetro.android.tools.MnywActivity;
import com.garbetro.android.tools.ScxwzActivity;
import com.garbetro.android.tools.WyqyActivity;
import com.garbetro.android.tools.XhxwzActivity;
import com.garbetro.android.tools.XsqyActivity;
import com.garbetro.android.tools.YpsxmActivity;
import com.garbetro.android.tools.ZgjmActivity;

public final class InputBoxTextWatcher implements TextWatcher {
    /**
     * Decides the target class in every callback; it is fixed at construction, so one watcher
     * serves one screen.
     */
    public final int type;
    public final AppCompatActivity activity;
    /**
     * Both widths are passed straight to setBoxStrokeWidth on the activity's inputLayout.
     */
    public final int focusedWidth;
    public final int unfocusedWidth;

    /**
     * The constructor takes type last, unlike the field order.
     */
    public InputBoxTextWatcher(AppCompatActivity activity, int focusedWidth, int unfocusedWidth, int type) {
        this.type = type;
        this.activity = activity;
        this.focusedWidth = focusedWidth;
        this.unfocusedWidth = unfocusedWidth;
    }

    // Unused no-op callbacks.
    private final void beforeCycxTextChanged(int start, int count, int after, CharSequence s) {}

    private final void beforeHycdTextChanged(int start, int count, int after, CharSequence s) {}

    private final void beforeJsongshTextChanged(int start, int count, int after, CharSequence s) {}

    private final void beforeKxywTextChanged(int start, int count, int after, CharSequence s) {}

    private final void beforeMjpfTextChanged(int start, int count, int after, CharSequence s) {}

    private final void beforeMnywTextChanged(int start, int count, int after, CharSequence s) {}

    private final void beforeScxwzTextChanged(int start, int count, int after, CharSequence s) {}

    private final void beforeWyqyTextChanged(int start, int count, int after, CharSequence s) {}

    private final void beforeXhxwzTextChanged(int start, int count, int after, CharSequence s) {}

    private final void beforeXsqyTextChanged(int start, int count, int after, CharSequence s) {}

    private final void beforeYpsxmTextChanged(int start, int count, int after, CharSequence s) {}

    private final void beforeZgjmTextChanged(int start, int count, int after, CharSequence s) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Null text counts as empty. Unfocused and empty gives unfocusedWidth; unfocused with
        // "ab", or focused with nothing, gives focusedWidth, so the thin stroke appears only when
        // the box is both idle and blank.
        switch (type) {
            // Type 0: CycxActivity, whose edit field is named inputText.
            case 0: {
                AppCompatActivity activity = this.activity;
                CycxActivity cycxActivity = (CycxActivity) activity;
                boolean hasContent = s != null && s.length() > 0;
                if (!cycxActivity.inputText.hasFocus() && !hasContent) {
                    cycxActivity.inputLayout.setBoxStrokeWidth(unfocusedWidth);
                } else {
                    cycxActivity.inputLayout.setBoxStrokeWidth(focusedWidth);
                }
                break;
            }
            // Types 1 to 6 and 9 read focus from a field named inputEdit; these blocks differ only
            // in the cast class.
            case 1: {
                AppCompatActivity activity = this.activity;
                HycdActivity hycdActivity = (HycdActivity) activity;
                boolean hasContent = s != null && s.length() > 0;
                if (!hycdActivity.inputEdit.hasFocus() && !hasContent) {
                    hycdActivity.inputLayout.setBoxStrokeWidth(unfocusedWidth);
                } else {
                    hycdActivity.inputLayout.setBoxStrokeWidth(focusedWidth);
                }
                break;
            }
            case 2: {
                boolean hasContent = s != null && s.length() > 0;
                JsongshActivity jsongshActivity = (JsongshActivity) this.activity;
                if (!jsongshActivity.inputEdit.hasFocus() && !hasContent) {
                    jsongshActivity.inputLayout.setBoxStrokeWidth(unfocusedWidth);
                } else {
                    jsongshActivity.inputLayout.setBoxStrokeWidth(focusedWidth);
                }
                break;
            }
            case 3: {
                boolean hasContent = s != null && s.length() > 0;
                KxywActivity kxywActivity = (KxywActivity) this.activity;
                if (!kxywActivity.inputEdit.hasFocus() && !hasContent) {
                    kxywActivity.inputLayout.setBoxStrokeWidth(unfocusedWidth);
                } else {
                    kxywActivity.inputLayout.setBoxStrokeWidth(focusedWidth);
                }
                break;
            }
            case 4: {
                MjpfActivity mjpfActivity = (MjpfActivity) this.activity;
                boolean hasContent = s != null && s.length() > 0;
                if (!mjpfActivity.inputEdit.hasFocus() && !hasContent) {
                    mjpfActivity.inputLayout.setBoxStrokeWidth(unfocusedWidth);
                } else {
                    mjpfActivity.inputLayout.setBoxStrokeWidth(focusedWidth);
                }
                break;
            }
            case 5: {
                MnywActivity mnywActivity = (MnywActivity) this.activity;
                boolean hasContent = s != null && s.length() > 0;
                if (!mnywActivity.inputEdit.hasFocus() && !hasContent) {
                    mnywActivity.inputLayout.setBoxStrokeWidth(unfocusedWidth);
                } else {
                    mnywActivity.inputLayout.setBoxStrokeWidth(focusedWidth);
                }
                break;
            }
            case 6: {
                boolean hasContent = s != null && s.length() > 0;
                ScxwzActivity scxwzActivity = (ScxwzActivity) this.activity;
                if (!scxwzActivity.inputEdit.hasFocus() && !hasContent) {
                    scxwzActivity.inputLayout.setBoxStrokeWidth(unfocusedWidth);
                } else {
                    scxwzActivity.inputLayout.setBoxStrokeWidth(focusedWidth);
                }
                break;
            }
            // Types 7, 8 and 10 read focus from inputEditText instead.
            case 7: {
                boolean hasContent = s != null && s.length() > 0;
                WyqyActivity wyqyActivity = (WyqyActivity) this.activity;
                if (!wyqyActivity.inputEditText.hasFocus() && !hasContent) {
                    wyqyActivity.inputLayout.setBoxStrokeWidth(unfocusedWidth);
                } else {
                    wyqyActivity.inputLayout.setBoxStrokeWidth(focusedWidth);
                }
                break;
            }
            case 8: {
                boolean hasContent = s != null && s.length() > 0;
                XhxwzActivity xhxwzActivity = (XhxwzActivity) this.activity;
                if (!xhxwzActivity.inputEditText.hasFocus() && !hasContent) {
                    xhxwzActivity.inputLayout.setBoxStrokeWidth(unfocusedWidth);
                } else {
                    xhxwzActivity.inputLayout.setBoxStrokeWidth(focusedWidth);
                }
                break;
            }
            case 9: {
                XsqyActivity xsqyActivity = (XsqyActivity) this.activity;
                boolean hasContent = s != null && s.length() > 0;
                if (!xsqyActivity.inputEdit.hasFocus() && !hasContent) {
                    xsqyActivity.inputLayout.setBoxStrokeWidth(unfocusedWidth);
                } else {
                    xsqyActivity.inputLayout.setBoxStrokeWidth(focusedWidth);
                }
                break;
            }
            case 10: {
                YpsxmActivity ypsxmActivity = (YpsxmActivity) this.activity;
                boolean hasContent = s != null && s.length() > 0;
                if (!ypsxmActivity.inputEditText.hasFocus() && !hasContent) {
                    ypsxmActivity.inputLayout.setBoxStrokeWidth(unfocusedWidth);
                } else {
                    ypsxmActivity.inputLayout.setBoxStrokeWidth(focusedWidth);
                }
                break;
            }
            // Type 11 and every unlisted value, negatives included, land here and read focus from
            // searchInput.
            default: {
                AppCompatActivity activity = this.activity;
                ZgjmActivity zgjmActivity = (ZgjmActivity) activity;
                boolean hasContent = s != null && s.length() > 0;
                if (!zgjmActivity.searchInput.hasFocus() && !hasContent) {
                    zgjmActivity.inputLayout.setBoxStrokeWidth(unfocusedWidth);
                } else {
                    zgjmActivity.inputLayout.setBoxStrokeWidth(focusedWidth);
                }
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Every type returns at once; the case labels change nothing.
        switch (type) {
            case 0:
            case 1:
            default:
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only clears errors: non-empty text disables the error display, while text cut down to
        // empty returns early and leaves the current error state as it was. s is read without a
        // null check, so a null s throws NullPointerException.
        switch (type) {
            case 0: {
                if (s.length() <= 0) return;
                AppCompatActivity activity = this.activity;
                ((CycxActivity) activity).inputLayout.setErrorEnabled(false);
                break;
            }
            case 1: {
                if (s.length() <= 0) return;
                AppCompatActivity activity = this.activity;
                ((HycdActivity) activity).inputLayout.setErrorEnabled(false);
                break;
            }
            case 2: {
                if (s.length() <= 0) return;
                ((JsongshActivity) this.activity).inputLayout.setErrorEnabled(false);
                break;
            }
            case 3: {
                if (s.length() <= 0) return;
                ((KxywActivity) this.activity).inputLayout.setErrorEnabled(false);
                break;
            }
            case 4: {
                if (s.length() <= 0) return;
                ((MjpfActivity) this.activity).inputLayout.setErrorEnabled(false);
                break;
            }
            case 5: {
                if (s.length() <= 0) return;
                ((MnywActivity) this.activity).inputLayout.setErrorEnabled(false);
                break;
            }
            case 6: {
                if (s.length() <= 0) return;
                ((ScxwzActivity) this.activity).inputLayout.setErrorEnabled(false);
                break;
            }
            case 7: {
                if (s.length() <= 0) return;
                ((WyqyActivity) this.activity).inputLayout.setErrorEnabled(false);
                break;
            }
            case 8: {
                if (s.length() <= 0) return;
                ((XhxwzActivity) this.activity).inputLayout.setErrorEnabled(false);
                break;
            }
            case 9: {
                if (s.length() <= 0) return;
                ((XsqyActivity) this.activity).inputLayout.setErrorEnabled(false);
                break;
            }
            case 10: {
                if (s.length() <= 0) return;
                ((YpsxmActivity) this.activity).inputLayout.setErrorEnabled(false);
                break;
            }
            // Same fallback as afterTextChanged: type 11 or any unlisted value casts to
            // ZgjmActivity.
            default: {
                if (s.length() <= 0) return;
                AppCompatActivity activity = this.activity;
                ((ZgjmActivity) activity).inputLayout.setErrorEnabled(false);
                break;
            }
        }
    }
}
