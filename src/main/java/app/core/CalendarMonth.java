/*
 * Value for one calendar month, built by pinning the given Calendar to day 1, copying it, and
 * reading month, year, day counts and start time from the copy. Ordering compares the copied
 * calendars, while equality and hashing use only month and year. Parceling writes just year then
 * month, and the label is formatted lazily and cached on first use.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class CalendarMonth implements Comparable, Parcelable {
    public static final Parcelable.Creator<CalendarMonth> CREATOR;
    /**
     * Null until the first getLabel call, then reused.
     */
    public String cachedLabel;
    public final Calendar calendar;
    public final int daysInMonth;
    public final int daysInWeek;
    public final int month;
    public final long timeInMillis;
    public final int year;

    static {
        CREATOR = new ParcelCreator(22);
    }

    public static CalendarMonth of(int i, int i2) {
        // Fields 1 and 2 are YEAR and MONTH, and MONTH is zero-based, so of(y, 0) is January of
        // year y.
        Calendar calendar = CalendarUtil.calendarOf(null);
        calendar.set(1, i);
        calendar.set(2, i2);
        return new CalendarMonth(calendar);
    }

    public static CalendarMonth ofTimeMillis(long j) {
        Calendar calendar = CalendarUtil.calendarOf(null);
        calendar.setTimeInMillis(j);
        return new CalendarMonth(calendar);
    }

    public CalendarMonth(Calendar calendar) {
        // Field 5 is DAY_OF_MONTH; this sets day 1 on the caller's Calendar itself, not only on
        // the copy taken next.
        calendar.set(5, 1);
        Calendar calendarCopy = CalendarUtil.copyOf(calendar);
        this.calendar = calendarCopy;
        this.month = calendarCopy.get(2);
        this.year = calendarCopy.get(1);
        // Field 7 is DAY_OF_WEEK, whose maximum is 7 in the Gregorian calendar; the actual maximum
        // of field 5 is this month's length, e.g. 29 for a leap-year February.
        this.daysInWeek = calendarCopy.getMaximum(7);
        this.daysInMonth = calendarCopy.getActualMaximum(5);
        this.timeInMillis = calendarCopy.getTimeInMillis();
    }

    public final int monthsUntil(CalendarMonth calendarMonth) {
        Calendar calendar = this.calendar;
        if (calendar instanceof GregorianCalendar) {
            // Counts whole months from this to the argument: from March (2) of year Y to January
            // (0) of Y+1 gives 0 - 2 + 12 = 10; the result is negative when the argument is
            // earlier.
            return calendarMonth.month - this.month + (calendarMonth.year - this.year) * 12;
        }
        throw new IllegalArgumentException("Only Gregorian calendars are supported.");
    }

    public final String getLabel() {
        if (this.cachedLabel == null) {
            long timeInMillis = this.calendar.getTimeInMillis();
            this.cachedLabel = CalendarUtil.dateFormat("yMMMM", Locale.getDefault()).format(new Date(timeInMillis));
        }
        return this.cachedLabel;
    }

    public final int compareMonths(CalendarMonth calendarMonth) {
        // Orders by the calendars' time values, which were pinned to day 1 at construction.
        return this.calendar.compareTo(calendarMonth.calendar);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return compareMonths((CalendarMonth) obj);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CalendarMonth)) {
            return false;
        }
        CalendarMonth calendarMonth = (CalendarMonth) obj;
        return this.month == calendarMonth.month && this.year == calendarMonth.year;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hashes the same two fields equals compares, so equal months always share a hash.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.month), Integer.valueOf(this.year)});
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Only year and month go into the parcel, so whatever reads it must take them back in this
        // order.
        parcel.writeInt(this.year);
        parcel.writeInt(this.month);
    }
}
