/*
 * Turns clicks on the work-hours calendar's buttons into changes on the JjbActivity: each listener
 * carries a fixed action code, moves or picks the activity's monthCalendar, and then redraws or
 * closes the screen.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.JjbActivity;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Calendar;

/** The work-hours calendar's clicks: 0 previous month, 1 next month, 2 pick a month, 3 leave. */
public final class JjbClickListener implements View.OnClickListener {
    public final JjbActivity activity;
    public final int action;

    public JjbClickListener(JjbActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
            case 1:
                // Calendar.add carries across years, so moving forward from December lands on
                // January of the next year; the calendar must be redrawn afterwards because add
                // only changes the stored date.
                activity.monthCalendar.add(Calendar.MONTH, action == 0 ? -1 : 1);
                activity.refreshCalendar();
                return;
            case 2:
                // The picker opens on the time currently held by monthCalendar, and the chosen
                // date goes to DateSelectionListener with code 2 only when the positive button is
                // pressed.
                MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                        .setSelection(activity.monthCalendar.getTimeInMillis()).build();
                picker.addOnPositiveButtonClickListener(new DateSelectionListener(activity, 2)::accept);
                picker.show(activity.getSupportFragmentManager(), "month");
                return;
            // Any code other than 0, 1 or 2 closes the activity.
            default:
                activity.finish();
        }
    }
}
