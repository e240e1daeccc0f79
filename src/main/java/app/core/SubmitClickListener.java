/*
 * Handles the form's submit tap. It checks the name and then the start and end amounts on the UI
 * thread, and stops with a toast at the first failure. It then reads two optional counts and hands
 * all field texts to a DatabaseWriteTask run on the activity's executor. The dialog closes only
 * after the task is queued, so a failed check leaves the form open for correction.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garbetro.android.R;
import com.garbetro.android.tools.CkglActivity;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Submit of the Ckgl item form: checks the name and the two amounts, then writes a new stock item
 * (with its opening quantity) or updates the edited one on the screen's executor.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final CkglActivity activity;
    public final TextInputEditText nameInput, startInput, endInput, titleInput, descInput, labelInput, countInput, roundsInput, categoryInput;
    public final BottomSheetDialog dialog;
    public final PingStats record;

    public SubmitClickListener(CkglActivity activity, TextInputEditText nameInput, TextInputEditText startInput, TextInputEditText endInput,
                               TextInputEditText titleInput, TextInputEditText descInput, TextInputEditText labelInput, TextInputEditText countInput,
                               TextInputEditText roundsInput, TextInputEditText categoryInput, BottomSheetDialog dialog, PingStats record) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.startInput = startInput;
        this.endInput = endInput;
        this.titleInput = titleInput;
        this.descInput = descInput;
        this.labelInput = labelInput;
        this.countInput = countInput;
        this.roundsInput = roundsInput;
        this.categoryInput = categoryInput;
        this.dialog = dialog;
        this.record = record;
    }

    /**
     * Lenient integer reader: a null field returns the fallback and " 12 " gives 12. Text such as
     * "abc" or "3000000000", which is past the int range, throws NumberFormatException inside and
     * also returns the fallback.
     */
    public static int readInt(TextInputEditText e, int fallback) {
        if (e == null) return fallback;
        try {
            return Integer.parseInt(CkglActivity.textOf(e).trim());
        } catch (NumberFormatException ex) {
            return fallback;
        }
    }

    @Override
    public final void onClick(View view) {
        String name = CkglActivity.textOf(nameInput).trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(activity, R.string.ah_ckgl_name_required, Toast.LENGTH_SHORT).show();
            return;
        }
        long start = CkglActivity.parseAmount(CkglActivity.textOf(startInput).trim());
        long end = CkglActivity.parseAmount(CkglActivity.textOf(endInput).trim());
        // A negative result from parseAmount is what marks an amount as unusable here. Both
        // amounts are parsed before either one is checked.
        if (start < 0 || end < 0) {
            Toast.makeText(activity, R.string.ah_ckgl_amount_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        int count = readInt(countInput, 0);
        int rounds = readInt(roundsInput, 0);
        // The timestamp is taken on this thread when the user taps, not when the task runs.
        activity.executor.execute(new DatabaseWriteTask(activity, record, CkglActivity.textOf(titleInput).trim(),
                CkglActivity.textOf(descInput).trim(), CkglActivity.textOf(labelInput).trim(), name, count, rounds,
                start, end, CkglActivity.textOf(categoryInput).trim(), System.currentTimeMillis()));
        dialog.dismiss();
    }
}
