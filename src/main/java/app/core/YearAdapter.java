/*
 * Supplies the year grid of a MaterialCalendar date picker. The item count and the base year come
 * from calendar fields, and each position is an offset from that base year. Binding writes the
 * year text and an accessibility description, then picks a today, plain or selected style. It also
 * adds a focus ring when the theme enables one and installs a click listener carrying the year.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.focus.FocusRingDrawable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class YearAdapter extends RecyclerView.Adapter {
    public final MaterialCalendar calendar;

    public YearAdapter(MaterialCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        YearViewHolder yearHolder = (YearViewHolder) holder;
        // The position offsets the base year: a base of 2000 and position 5 give 2005.
        int year = calendar.OO0oO.OoO0.O0oO + position;
        yearHolder.textView.setText(String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(year)}));
        TextView yearTextView = yearHolder.textView;
        Context context = yearTextView.getContext();
        // Calendar field 1 is Calendar.YEAR; the current year gets its own navigation description.
        yearTextView.setContentDescription(CalendarUtil.todayCalendar().get(1) == year ? String.format(context.getString(R.string.mtrl_picker_navigate_to_current_year_description), new Object[]{Integer.valueOf(year)}) : String.format(context.getString(R.string.mtrl_picker_navigate_to_year_description), new Object[]{Integer.valueOf(year)}));
        YearStyles styles = calendar.OO0oo;
        Calendar d = CalendarUtil.todayCalendar();
        // The today style is chosen first; if any selected date falls in this year, the loop below
        // replaces it with the selected style.
        YearStyle yearStyle = d.get(1) == year ? styles.todayYear : styles.year;
        ArrayList<Long> dates = calendar.OO0Oo.Oo0o();
        for (Long date : dates) {
            // Reuses d for each selected date, which is possible because today's year was already
            // read above.
            d.setTimeInMillis(date.longValue());
            if (d.get(1) == year) {
                yearStyle = styles.selectedYear;
            }
        }
        yearStyle.styleItem(yearTextView);
        // Skips wrapping when the foreground is already a focus ring, so rebinding a recycled view
        // does not nest rings.
        if (!(yearTextView.getForeground() instanceof FocusRingDrawable)) {
            Context fcontext = yearTextView.getContext();
            Drawable focusRing2 = yearTextView.getForeground();
            ColorDrawable colorDrawable = FocusRingDrawable.o00o;
            boolean focusRingsEnabled = BitMath.resolveBoolean(fcontext.getTheme(), R.attr.focusRingsEnabled, false);
            // Without the theme attribute the foreground stays as it was and the instanceof check
            // below fails, leaving it untouched.
            if (focusRingsEnabled)
                focusRing2 = new FocusRingDrawable(fcontext, focusRing2);
            if (focusRing2 instanceof FocusRingDrawable) {
                FocusRingDrawable focusRing = (FocusRingDrawable) focusRing2;
                FocusRingState state = focusRing.o00O;
                // The ring copies the chosen style's shape, and the top of the style's insets is
                // stored as shadowAlpha.
                state.shapeState = (ShapeModel) yearStyle.shape;
                state.shadowAlpha = ((Rect) yearStyle.insets).top;
                yearTextView.setForeground(focusRing);
            }
        }
        // The view is marked selected only when the selected-year style was chosen.
        yearTextView.setSelected(yearStyle != styles.selectedYear ? false : true);
        yearTextView.setOnClickListener(new MonthNavClickListener(this, year));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the year item layout without attaching it to the parent, as RecyclerView
        // attaches the view itself.
        return new YearViewHolder((TextView) ViewUtils.inflate(parent, R.layout.mtrl_calendar_year, parent, false));
    }

    @Override
    public int getItemCount() {
        // The number of years shown is read from the calendar's OO0oO.O00O field.
        return calendar.OO0oO.O00O;
    }
}
