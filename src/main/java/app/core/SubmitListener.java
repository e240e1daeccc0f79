/*
 * Validates the credentials sheet when its submit button is tapped. Each required field shows or
 * clears its own error. Only when every check passes does the listener disable the button, close
 * the dialog and notify the callback.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * The submit button of the credentials sheet: every shown field must be filled (an empty one
 * shows its hint as the error); then the sheet closes and the callback learns that it finished.
 */
public final class SubmitListener implements View.OnClickListener {
    public final FieldViews firstField;
    public final FieldViews passwordField;
    public final FieldViews extraField;
    public final Activity activity;
    public final CardView button;
    public final SheetDialog dialog;
    public final SheetCallback callback;
    public final TextView firstTab;
    public final int kind;

    public SubmitListener(FieldViews firstField, FieldViews passwordField, FieldViews extraField, Activity activity,
            CardView button, SheetDialog dialog, SheetCallback callback, TextView firstTab, int kind) {
        this.firstField = firstField;
        this.passwordField = passwordField;
        this.extraField = extraField;
        this.activity = activity;
        this.button = button;
        this.dialog = dialog;
        this.callback = callback;
        this.firstTab = firstTab;
        this.kind = kind;
    }

    /**
     * Sets or clears the field's error on every call, so an error from an earlier tap goes away
     * once the field is filled.
     */
    private static boolean check(FieldViews field) {
        boolean filled = !field.value().isEmpty();
        field.root.setError(filled ? null : field.root.getHint());
        return filled;
    }

    @Override
    public void onClick(View view) {
        // The single & evaluates both checks, so both fields show their errors in one tap even
        // when the first field is already empty.
        boolean valid = check(firstField) & check(passwordField);
        if (extraField.root.getVisibility() == View.VISIBLE) {
            valid &= check(extraField);
        }
        // A finishing activity gets no dismissal and no callback, even when every field is valid.
        if (!valid || activity.isFinishing()) {
            return;
        }
        button.setEnabled(false);
        dialog.dismiss();
        callback.onRequestFinished();
    }
}
