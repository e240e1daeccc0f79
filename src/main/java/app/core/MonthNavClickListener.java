/*
 * Handles a click on one entry of a YearAdapter list. It builds a candidate month from the clicked
 * position and the month of the calendar's OO000. It then clamps that month into the calendar's
 * start and end bounds and passes it to OO0O0. Finally it calls OO0o0(1) and sends an
 * accessibility event from the calendar's view.
 */
package app.core;

import android.view.View;

import com.google.android.material.datepicker.MaterialCalendar;

public final class MonthNavClickListener implements View.OnClickListener {
    public final YearAdapter owner;
    public final int position;

    public MonthNavClickListener(YearAdapter yearAdapter, int i) {
        this.owner = yearAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        YearAdapter yearAdapter = this.owner;
        MaterialCalendar materialCalendar = yearAdapter.calendar;
        // The candidate comes from the clicked position and the month value of OO000.
        CalendarMonth of = CalendarMonth.of(this.position, materialCalendar.OO000.month);
        MaterialCalendar materialCalendar2 = yearAdapter.calendar;
        CalendarBounds bounds = materialCalendar2.OO0oO;
        CalendarMonth calendarMonth = bounds.end;
        CalendarMonth calendarMonth2 = bounds.start;
        // Keep the chosen month within the calendar's bounds
        if (of.compareMonths(calendarMonth2) < 0) {
            of = calendarMonth2;
        } else if (of.compareMonths(calendarMonth) > 0) {
            of = calendarMonth;
        }
        // The clamped month is set before OO0o0(1) is called on the calendar.
        materialCalendar2.OO0O0(of);
        materialCalendar.OO0o0(1);
        View frameView = materialCalendar.oO000;
        if (frameView != null) {
            // Event type 8 is TYPE_VIEW_FOCUSED; nothing is sent when the view is null.
            frameView.sendAccessibilityEvent(8);
        }
    }
}
