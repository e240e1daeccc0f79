/*
 * Handles one screen's clicks by an action code fixed at construction: code 0 opens a date picker
 * whose confirmed day goes to a DateSelectionListener, and every other code, not only 1, closes
 * the activity.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.LssdjtActivity;
import com.google.android.material.datepicker.MaterialDatePicker;

/** The history-today screen's clicks: 0 pick a day, 1 leave. */
public final class ViewClickListener implements View.OnClickListener {
    public final LssdjtActivity activity;
    public final int action;

    public ViewClickListener(LssdjtActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                    .setSelection(MaterialDatePicker.todayInUtcMilliseconds()).build();
            picker.addOnPositiveButtonClickListener(new DateSelectionListener(activity, 3)::accept);
            picker.show(activity.getSupportFragmentManager(), "day");
            // Returning here keeps a date pick from also finishing the screen.
            return;
        }
        activity.finish();
    }
}
