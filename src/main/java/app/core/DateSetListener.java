/*
 * Reads the picker's selection, an instant, as a year, month and day in UTC. It then writes only
 * those three fields into the calendar it was given, so the hour and minute stay as they were. The
 * caller holds the same calendar and sees the new day. The label then shows the calendar through
 * the activity's day format plus a decoded suffix.
 */
package app.core;

import android.widget.TextView;

import com.garbetro.android.tools.CkglActivity;

import java.util.Calendar;
import java.util.TimeZone;

/** A day picked for a stock record: moves the record's calendar to it (keeping the time) and shows it. */
public final class DateSetListener implements DateCallback {
    public final CkglActivity activity;
    public final Calendar calendar;
    public final TextView dateView;
    public final int kind;

    public DateSetListener(CkglActivity activity, Calendar calendar, TextView dateView, int kind) {
        this.activity = activity;
        this.calendar = calendar;
        this.dateView = dateView;
        this.kind = kind;
    }

    @Override
    public final void onPositiveButtonClick(Long selection) {
        // The fields are read in UTC because the picker gives midnight UTC; read in a zone west of
        // UTC, that instant falls on the previous day.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(selection);
        calendar.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        dateView.setText(activity.dayFormat.format(calendar.getTime()) + DecodeUtil.decodeText(1513928585, ""));
    }
}
