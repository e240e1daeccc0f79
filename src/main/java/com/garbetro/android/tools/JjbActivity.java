/*
 * Tracks hours and pay for one month shown as a calendar. onCreate configures the window, loads
 * three rates from private SharedPreferences into the inputs, and sets up a seven-column grid
 * adapter. refreshCalendar rebuilds calendarItems for the month in monthCalendar: leading blank
 * cells, then one RangeSpec per day holding its preference key, reg and ot hours read from prefs,
 * and a wage from the current rates, followed by the three totals. recalculateTotals reaches the
 * same totals from the list already built, without reading prefs, so it reflects items changed in
 * place. Month buttons, the title and the rate inputs go to listener objects that are given this
 * activity.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.core.Api35InsetsController;
import app.core.AppBarColorListener;
import app.core.AppUtils2;
import app.core.EdgeToEdgeHelper;
import app.core.EventRouter;
import app.core.ImmersiveStatusBarHelper;
import app.core.JjbClickListener;
import app.core.MultiTypeAdapter;
import app.core.RangeSpec;
import app.core.SwitchingTextWatcher;
import app.core.UiHelper;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.FavoritesStore;

public class JjbActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS = 0;
    
    public AppBarLayout appBar;
    public MaterialToolbar toolbar;
    
    public TextView monthTitle;
    public RecyclerView calendarRecycler;
    
    public TextView totalRegText, totalOtText, totalWageText;
    public TextInputEditText baseSalaryInput, regWageInput, otWageInput;
    
    public MultiTypeAdapter dayAdapter;
    /**
     * Rebuilt whole by refreshCalendar; blank cells carry day -1 and are skipped by
     * recalculateTotals.
     */
    public final ArrayList<RangeSpec> calendarItems = new ArrayList<>();
    
    public SharedPreferences prefs;
    /**
     * monthCalendar is the displayed month; todayCalendar is captured once at creation and used
     * only to flag today's cell.
     */
    public Calendar monthCalendar;
    public Calendar todayCalendar;
    /**
     * The rates stay 0 until loaded in onCreate and enter every wage that refreshCalendar
     * computes.
     */
    public float baseSalary = 0;
    public float regWage = 0;
    public float otWage = 0;
    
    public int primaryColor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.safeEnableEdgeToEdge(this);
        
        super.onCreate(savedInstanceState);

        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        
        ViewHelpers controller;
        if (android.os.Build.VERSION.SDK_INT >= 35) {
            controller = new Api35InsetsController(getWindow(), new WindowInsetsHelper(getWindow().getDecorView()));
        } else if (android.os.Build.VERSION.SDK_INT >= 30) {
            controller = new WindowInsetsControllerImpl(getWindow(), new WindowInsetsHelper(getWindow().getDecorView()));
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            controller = new ImmersiveStatusBarHelper(getWindow(), new WindowInsetsHelper(getWindow().getDecorView()));
        } else {
            controller = new WindowFlagsController(getWindow(), new WindowInsetsHelper(getWindow().getDecorView()));
        }
        boolean isLight = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                != android.content.res.Configuration.UI_MODE_NIGHT_YES;
        controller.setEdgeToEdge(isLight);
        controller.onStateChanged(isLight);
        
        setContentView(R.layout.activity_jjb);
        
        // Preferences are opened before the rate loads and refreshCalendar below, which both read
        // them.
        prefs = getSharedPreferences(AppUtils2.decodeText(679352826, ""), MODE_PRIVATE);
        monthCalendar = Calendar.getInstance();
        todayCalendar = Calendar.getInstance();
        
        appBar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        monthTitle = findViewById(R.id.tv_month_title);
        calendarRecycler = findViewById(R.id.recycler_calendar);
        totalRegText = findViewById(R.id.tv_total_reg);
        totalOtText = findViewById(R.id.tv_total_ot);
        totalWageText = findViewById(R.id.tv_total_wage);
        baseSalaryInput = findViewById(R.id.edit_base_salary);
        regWageInput = findViewById(R.id.edit_reg_wage);
        otWageInput = findViewById(R.id.edit_ot_wage);

        toolbar.setNavigationOnClickListener(new JjbClickListener(this, 3));

        View scrollView = findViewById(R.id.refreshLayout);
        View root = findViewById(android.R.id.content);
        ViewCompatHelper.applyWindowInsetsListener(root,
            new EventRouter(18, this, scrollView));

        // Casts the input's grandparent to TextInputLayout, so each input must sit exactly two
        // levels inside one, or a ClassCastException is thrown.
        UiHelper.styleTextField((TextInputLayout)baseSalaryInput.getParent().getParent(), baseSalaryInput);
        UiHelper.styleTextField((TextInputLayout)regWageInput.getParent().getParent(), regWageInput);
        UiHelper.styleTextField((TextInputLayout)otWageInput.getParent().getParent(), otWageInput);
        
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        primaryColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true);
        int finalScrolledColor = tv.data;
        
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        int mInitialSurfaceColor = tv.data;

        final boolean[] mIsExpanded = {false};
        final ValueAnimator[] mSurfaceColorAnimator = {null};

        appBar.addOnOffsetChangedListener(new AppBarColorListener(this, mIsExpanded, mSurfaceColorAnimator, mInitialSurfaceColor, finalScrolledColor, 5));

        
        // Seven columns, one per weekday, so the blank cells added first push day 1 into its
        // weekday column.
        calendarRecycler.setLayoutManager(new GridLayoutManager(this, 7));
        dayAdapter = new MultiTypeAdapter(9, this);
        calendarRecycler.setAdapter(dayAdapter);
        
        // Missing keys read as 0.
        baseSalary = prefs.getFloat(AppUtils2.decodeText(1282889538, ""), 0);
        regWage = prefs.getFloat(AppUtils2.decodeText(850662049, ""), 0);
        otWage = prefs.getFloat(AppUtils2.decodeText(725655048, ""), 0);
        
        // Only positive rates are written back, so a zero rate leaves its field empty.
        if (baseSalary > 0) baseSalaryInput.setText(formatAmount(baseSalary));
        if (regWage > 0) regWageInput.setText(formatAmount(regWage));
        if (otWage > 0) otWageInput.setText(formatAmount(otWage));
        
        // One watcher serves all three inputs; it is added after the pre-fill above, so those
        // setText calls do not trigger it.
        SwitchingTextWatcher watcher = new SwitchingTextWatcher(9, this);
        baseSalaryInput.addTextChangedListener(watcher);
        regWageInput.addTextChangedListener(watcher);
        otWageInput.addTextChangedListener(watcher);
        
        findViewById(R.id.btn_prev_month).setOnClickListener(new JjbClickListener(this, 0));
        findViewById(R.id.btn_next_month).setOnClickListener(new JjbClickListener(this, 1));
        monthTitle.setOnClickListener(new JjbClickListener(this, 2));
        
        // Runs last, once the adapter, rates and views all exist.
        refreshCalendar();
    }

    /**
     * Reads prefs for every day of the shown month, so it is the full rebuild after a month change
     * or new rates.
     */
    public final void refreshCalendar() {
        calendarItems.clear();
        int year = monthCalendar.get(Calendar.YEAR);
        int month = monthCalendar.get(Calendar.MONTH);
        monthTitle.setText(year + AppUtils2.decodeText(1513614907, "") + (month + 1) + "");
        
        Calendar tmp = Calendar.getInstance();
        tmp.set(year, month, 1);
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives the blank count for a Sunday-first
        // row: a month starting on Wednesday (4) gets 3 blanks.
        int firstDayOfWeek = tmp.get(Calendar.DAY_OF_WEEK) - 1;
        // getActualMaximum gives 28 to 31, so leap-year Februaries are handled.
        int daysInMonth = tmp.getActualMaximum(Calendar.DAY_OF_MONTH);
        
        // Blank cells before the first day of the month
        for (int i = 0; i < firstDayOfWeek; i++) {
            calendarItems.add(new RangeSpec(-1, null, 0, 0, 0, false));
        }
        
        float calculatedTotalReg = 0;
        float calculatedTotalOt = 0;
        // Starts from baseSalary, so the base pay is counted even in a month with no hours.
        float calculatedTotalWage = baseSalary; // Initialize with base salary
        
        for (int day = 1; day <= daysInMonth; day++) {
            // Calendar.MONTH is zero-based, hence month + 1; the per-day key gets a different
            // suffix for the ot and reg values.
            String key = String.format(Locale.getDefault(), AppUtils2.decodeText(671834892, ""), year, month + 1, day);
            float ot = prefs.getFloat(key + AppUtils2.decodeText(1514007699, ""), 0f);
            float reg = prefs.getFloat(key + AppUtils2.decodeText(1511029186, ""), 0f);
            // Example: reg 8 at regWage 20 plus ot 2 at otWage 30 gives 160 + 60 = 220.
            float calculatedWage = (reg * regWage) + (ot * otWage);
            
            if (reg > 0 || ot > 0) {
                calculatedTotalReg += reg;
                calculatedTotalOt += ot;
                calculatedTotalWage += calculatedWage;
            }
            
            // All three fields must match, so the same day in another month or year is not
            // flagged.
            boolean isToday = year == todayCalendar.get(Calendar.YEAR) 
                    && month == todayCalendar.get(Calendar.MONTH) 
                    && day == todayCalendar.get(Calendar.DAY_OF_MONTH);
                    
            calendarItems.add(new RangeSpec(day, key, reg, ot, calculatedWage, isToday));
        }
        
        // The whole list was replaced, so no finer-grained notify applies.
        dayAdapter.notifyDataSetChanged();
        totalRegText.setText(formatAmount(calculatedTotalReg));
        totalOtText.setText(formatAmount(calculatedTotalOt));
        totalWageText.setText(String.format(Locale.getDefault(), AppUtils2.decodeText(1512905418, ""), calculatedTotalWage));
    }
    
    /**
     * Sums the day cells with the same rule as refreshCalendar; days with no hours add 0 either
     * way.
     */
    public final void recalculateTotals() {
        float r = 0, o = 0;
        float w = baseSalary;
        for (RangeSpec item : calendarItems) {
            if (item.day != -1) {
                r += item.regHours;
                o += item.otHours;
                w += item.wage;
            }
        }
        totalRegText.setText(formatAmount(r));
        totalOtText.setText(formatAmount(o));
        totalWageText.setText(String.format(Locale.getDefault(), AppUtils2.decodeText(1512905418, ""), w));
    }
    
    /**
     * An empty or unparsable string gives 0, and so does null, since the NullPointerException from
     * isEmpty is caught.
     */
    public static float parseFloatSafe(String val) {
        try { return val.isEmpty() ? 0f : Float.parseFloat(val); }
        catch (Exception e) { return 0f; }
    }
    
    public static String formatAmount(float val) {
        // Whole values drop the trailing ".0": 8.0 shows as "8", 7.5 as "7.5".
        if (val % 1 == 0) return String.valueOf((int)val);
        return String.valueOf(val);
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.75 is 27.5 + 0.5 =
        // 28px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
    }

    public final void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(AppUtils2.decodeText(1660641505, ""));
        // Returns without hiding the keyboard if the service lookup gives null.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
