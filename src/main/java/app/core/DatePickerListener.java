package app.core;

import com.garbetro.android.tools.HldjActivity;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** A date picked on HldjActivity: shows it and how many days have passed since it (birth) or are left until it (target). */
public final class DatePickerListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final HldjActivity activity;
    public final boolean isBirth;

    public DatePickerListener(HldjActivity activity, boolean isBirth) {
        this.activity = activity;
        this.isBirth = isBirth;
    }

    @Override
    public final void onPositiveButtonClick(Long selection) {
        onDatePicked(selection);
    }

    /** selection: midnight UTC of the picked day, as the Material picker gives it. */
    public final void onDatePicked(long selection) {
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar local = Calendar.getInstance();
        today.clear();
        today.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        long days = Math.abs(today.getTimeInMillis() - selection) / 86400000L;
        String date = activity.dateFormat.format(new Date(selection));
        if (isBirth) {
            activity.birthEditText.setText(date);
            activity.pastDaysText.setText(String.valueOf(days));
        } else {
            activity.targetEditText.setText(date);
            activity.futureDaysText.setText(String.valueOf(days));
        }
    }
}
