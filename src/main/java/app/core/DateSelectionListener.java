/*
 * Receives a picked date as epoch milliseconds and writes it into one of six screens, chosen by
 * the mode given at construction. The target is stored as a plain KeyEvent.Callback and is cast
 * inside each branch to the type that branch expects, so a mode paired with the wrong target fails
 * with ClassCastException only when a date arrives. Each branch converts the milliseconds into
 * calendar fields and then updates that screen's state, text or refresh.
 */
package app.core;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.garbetro.android.tools.AjzActivity;
import com.garbetro.android.tools.DkjsqActivity;
import com.garbetro.android.tools.JjbActivity;
import com.garbetro.android.tools.LssdjtActivity;
import com.garbetro.android.tools.NxaaqActivity;
import com.garbetro.android.tools.TxjsqActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateSelectionListener implements LongCallback {
    /**
     * Values 0 to 4 pick their own branch, and any other value, negative ones included, falls
     * through to the birth-date branch.
     */
    public final int mode;
    public final KeyEvent.Callback target;

    @Override
    public final void accept(Long selection) {
        switch (mode) {
            case 0: {
                AjzActivity activity = (AjzActivity) target;
                // Fields are read in the time zone named by the decoded string, not the device
                // zone, so year and month come from that zone's view of the instant.
                Calendar picked = Calendar.getInstance(TimeZone.getTimeZone(AppUtils2.decodeText(1514002323, "")));
                picked.setTimeInMillis(selection);
                // Only year and month are copied, so the day already set in displayedMonth stays
                // as it was.
                activity.displayedMonth.set(Calendar.YEAR, picked.get(Calendar.YEAR));
                activity.displayedMonth.set(Calendar.MONTH, picked.get(Calendar.MONTH));
                activity.refreshCalendar();
                break;
            }
            case 1: {
                TextView field = (TextInputEditText) target;
                // Unlike the other branches, this one reads the fields in the device's default
                // time zone.
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(selection);
                // Calendar.MONTH counts from zero, so a selection in March gives 2 and is printed
                // as 3.
                field.setText(String.format(Locale.getDefault(), AppUtils2.decodeText(1205975457, ""), c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
                break;
            }
            case 2: {
                JjbActivity activity = (JjbActivity) target;
                Calendar picked = Calendar.getInstance(TimeZone.getTimeZone(AppUtils2.decodeText(1514002323, "")));
                picked.setTimeInMillis(selection);
                activity.monthCalendar.set(Calendar.YEAR, picked.get(Calendar.YEAR));
                activity.monthCalendar.set(Calendar.MONTH, picked.get(Calendar.MONTH));
                activity.refreshCalendar();
                break;
            }
            case 3: {
                LssdjtActivity activity = (LssdjtActivity) target;
                Calendar c = Calendar.getInstance(TimeZone.getTimeZone(AppUtils2.decodeText(1514002323, "")));
                c.setTimeInMillis(selection);
                // Locale.ROOT keeps the number formatting independent of the device locale, and
                // both texts use the same decoded pattern.
                activity.monthText = String.format(Locale.ROOT, AppUtils2.decodeText(1512903242, ""), c.get(Calendar.MONTH) + 1);
                activity.dayText = String.format(Locale.ROOT, AppUtils2.decodeText(1512903242, ""), c.get(Calendar.DAY_OF_MONTH));
                // The app bar is expanded and the list scrolled to the top before autoRefresh, so
                // the reloaded data is shown from the start.
                activity.appBarLayout.setExpanded(true, true);
                NestedScrollView scrollView = activity.scrollView;
                // The scroll view may not exist yet, so the scroll is skipped when it is null.
                if (scrollView != null) scrollView.scrollTo(0, 0);
                activity.refreshLayout.autoRefresh();
                break;
            }
            case 4: {
                NxaaqActivity activity = (NxaaqActivity) target;
                DateFormat fmt = new SimpleDateFormat(AppUtils2.decodeText(742824983, ""), Locale.getDefault());
                // The formatter gets the same zone that the other branches read fields in, so the
                // printed day matches the picked day.
                fmt.setTimeZone(TimeZone.getTimeZone(AppUtils2.decodeText(1514002323, "")));
                activity.dateEdit.setText(fmt.format(new Date(selection)));
                // A valid date has just been set, so any earlier error on the field is cleared.
                activity.dateLayout.setErrorEnabled(false);
                break;
            }
            default: {
                TxjsqActivity activity = (TxjsqActivity) target;
                Calendar picked = Calendar.getInstance(TimeZone.getTimeZone(AppUtils2.decodeText(1514002323, "")));
                picked.setTimeInMillis(selection);
                // Same calendar day in the local time zone, at midnight
                Calendar normalized = Calendar.getInstance();
                // Calendar.set with year, month, day and time fields leaves milliseconds
                // untouched, which is why the next line zeroes them. The result is local midnight
                // of the picked calendar day.
                normalized.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                normalized.set(Calendar.MILLISECOND, 0);
                activity.birthDate = normalized.getTime();
                // The text shown comes from the activity's own formatter, applied to the
                // normalized date that was just stored.
                activity.birthInput.setText(activity.dateFormat.format(activity.birthDate));
                activity.updateResult();
                break;
            }
        }
    }

    public DateSelectionListener(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.target = callback;
    }
}
