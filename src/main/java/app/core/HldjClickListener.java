/*
 * Handles HldjActivity clicks by mode. 0 closes the screen, and 1 empties both date fields and
 * both day-count results. 2 and 3 open the date picker for the birth date, and any other mode
 * opens it for the target date.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.HldjActivity;

/** Clicks of HldjActivity: 0 back, 1 clear both dates, 2/3 pick the birth date, 4/5 pick the target date. */
public final class HldjClickListener implements View.OnClickListener {
    public final HldjActivity activity;
    public final int mode;

    public HldjClickListener(HldjActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.birthEditText.setText("");
                activity.targetEditText.setText("");
                activity.pastDaysText.setText("");
                activity.futureDaysText.setText("");
                return;
            case 2:
            case 3:
                activity.showDatePicker(true);
                return;
            // The default covers 4 and 5 as well as any other mode value.
            default:
                activity.showDatePicker(false);
        }
    }
}
