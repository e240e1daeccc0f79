package app.core;

import android.icu.text.DateFormat;
import android.icu.util.TimeZone;

import java.util.Calendar;
import java.util.Locale;

/** The date picker's dates: days are UTC midnights, shown by UTC formats (each caller's name kept below). */
public final class CalendarUtil {

    private CalendarUtil() {
    }

    /** Today's date at 00:00 UTC. */
    public static Calendar todayCalendar() {
        Calendar local = Calendar.getInstance();
        Calendar utc = calendarOf(null);
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc;
    }

    public static Calendar getToday() {
        return todayCalendar();
    }

    public static Calendar now() {
        return todayCalendar();
    }

    /** A UTC calendar at the given one's instant, or cleared (1970-01-01) for null. */
    public static Calendar calendarOf(Calendar source) {
        Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        if (source == null) {
            utc.clear();
        } else {
            utc.setTimeInMillis(source.getTimeInMillis());
        }
        return utc;
    }

    public static Calendar getCalendar(Calendar source) {
        return calendarOf(source);
    }

    /** The day of the given calendar at 00:00 UTC. */
    public static Calendar copyOf(Calendar source) {
        Calendar from = calendarOf(source);
        Calendar day = calendarOf(null);
        day.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    /** A UTC format for a skeleton such as "yMMMM". */
    public static DateFormat dateFormat(String skeleton, Locale locale) {
        DateFormat format = DateFormat.getInstanceForSkeleton(skeleton, locale);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static DateFormat getFormat(String skeleton, Locale locale) {
        return dateFormat(skeleton, locale);
    }
}
