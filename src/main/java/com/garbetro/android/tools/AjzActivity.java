/*
 * Keeps monthly income and expense figures: each day's two amounts are floats in a
 * SharedPreferences file, keyed by a formatted date string plus one suffix per amount.
 * refreshCalendar rebuilds two lists from that store, a grid of day cells padded with leading
 * blanks and a list of days holding amounts, then notifies both adapters and sets the month
 * totals. showEditDialog builds an income and expense form for one day, with a live balance line
 * and positive, negative and neutral buttons handled by helper listeners. onCreate must wire
 * prefs, views and adapters before its closing refreshCalendar call.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.core.ActivityClickListener;
import app.core.AlertBuilder;
import app.core.ActionClickListener;
import app.core.AjzAdapter;
import app.core.AppBarColorListener;
import app.core.AppUtils2;
import app.core.DialogClickAction;
import app.core.DialogClickHandler;
import app.core.DialogParams;
import app.core.DismissHandler;
import app.core.DispatchTask;
import app.core.EdgeToEdgeHelper;
import app.core.EventRouter;
import app.core.ImmersiveStatusBarHelper;
import app.core.Api35InsetsController;
import app.core.ItemInfo22;
import app.core.SwitchingTextWatcher;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.UiHelper;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.FavoritesStore;

public class AjzActivity extends AppCompatActivity {

    /**
     * displayedMonth is the month shown; today is set once in onCreate and, in this class, is read
     * only to mark the current day's cell.
     */
    public Calendar displayedMonth;
    public Calendar today;
    public TextView monthTitleView, incomeView, expenseView, balanceView, recordTitleView;
    public RecyclerView calendarRecycler, recordsRecycler;
    public SharedPreferences prefs;

    /**
     * days holds the grid cells in order, blanks first; recordItems holds the same ItemInfo22
     * objects for days with an amount above zero. refreshCalendar clears and refills both.
     */
    public final ArrayList<ItemInfo22> days = new ArrayList<>();
    public final ArrayList<ItemInfo22> recordItems = new ArrayList<>();
    public AjzAdapter calendarAdapter;
    public AjzAdapter recordsAdapter;

    public int primaryColor;
    public AppBarLayout appBar;
    public MaterialToolbar toolbar;
    public static final int ZERO = 0;

    /**
     * Returns 0 for an empty string and, through the catch, for text that is not a number or for
     * null; "12.5" gives 12.5 and "abc" gives 0.
     */
    public static float parseFloat(String val) {
        try { return val.isEmpty() ? 0f : Float.parseFloat(val); }
        catch (Exception e) { return 0f; }
    }

    public final void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(AppUtils2.decodeText(1660641505, ""));
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), ZERO);
    }

    public final void refreshCalendar() {
        days.clear();
        recordItems.clear();

        int year = displayedMonth.get(Calendar.YEAR);
        int month = displayedMonth.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so one is added for display; March, held as 2, shows as 3.
        monthTitleView.setText(year + AppUtils2.decodeText(1513614907, "") + (month + 1) + "");

        Calendar cal = Calendar.getInstance();
        // Setting the 1st of the month is enough to read its weekday and the month length;
        // February 2024 gives 29 days.
        cal.set(year, month, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this is the number of blank
        // leading cells: a month starting on Wednesday (4) gets 3.
        int firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1; // 0=Sun
        int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // empty cells before first day
        for (int i = ZERO; i < firstDayOfWeek; i++) {
            // Blank cells use day -1 and a null key, with zero amounts and the today flag off.
            days.add(new ItemInfo22(-1, null, 0f, 0f, false));
        }

        float totalIncome = 0f, totalExpense = 0f;

        for (int d = 1; d <= daysInMonth; d++) {
            // The same key names the cell and, with two suffixes, its income and expense entries;
            // a missing entry reads as 0.
            String key = String.format(Locale.getDefault(), AppUtils2.decodeText(671834892, ""), year, month + 1, d);
            float income = prefs.getFloat(key + AppUtils2.decodeText(1511020808, ""), 0f);
            float expense = prefs.getFloat(key + AppUtils2.decodeText(1511008073, ""), 0f);
            // Totals add every stored value, negative ones too, while the record list below takes
            // only days with a positive amount.
            totalIncome += income;
            totalExpense += expense;
            // All three fields must match, so the same day number in another month or year is not
            // marked.
            boolean isToday = (year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) && d == today.get(Calendar.DAY_OF_MONTH));
            ItemInfo22 item = new ItemInfo22(d, key, income, expense, isToday);
            days.add(item);
            if (income > 0 || expense > 0) {
                recordItems.add(item);
            }
        }

        // Both adapters are notified once, after the lists are fully rebuilt, not per item.
        calendarAdapter.notifyDataSetChanged();
        recordsAdapter.notifyDataSetChanged();

        incomeView.setText(formatAmt(totalIncome));
        expenseView.setText(formatAmt(totalExpense));
        balanceView.setText(formatAmt(totalIncome - totalExpense));

        // The records heading hides when no day in the month has an amount above zero.
        recordTitleView.setVisibility(recordItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Static and given the activity explicitly, it builds the form views in code rather than from
     * a layout.
     */
    public static void showEditDialog(AjzActivity activity, ItemInfo22 item) {
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        int pad = activity.dpToPx(20f);
        container.setPadding(pad, pad, pad, ZERO);

        // income field
        androidx.appcompat.view.ContextThemeWrapper mi = new androidx.appcompat.view.ContextThemeWrapper(activity, R.style.Widget_Material3_TextInputLayout_OutlinedBox);
        TextInputLayout incomeLayout = new TextInputLayout(mi);
        incomeLayout.setBoxCornerRadii(32f, 32f, 32f, 32f);
        incomeLayout.setHint(AppUtils2.decodeText(892173359, ""));
        incomeLayout.setPrefixText(AppUtils2.decodeText(1513916940, ""));
        TextInputEditText incomeEdit = new TextInputEditText(mi);
        incomeEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        incomeEdit.setSingleLine(true);
        // An amount of zero or less leaves the field empty rather than showing 0; 12.0 is shown as
        // 12 through formatAmt.
        if (item.income > 0) incomeEdit.setText(formatAmt(item.income));
        incomeLayout.addView(incomeEdit);
        UiHelper.styleTextField(incomeLayout, incomeEdit);

        // expense field
        TextInputLayout expenseLayout = new TextInputLayout(mi);
        expenseLayout.setBoxCornerRadii(32f, 32f, 32f, 32f);
        expenseLayout.setHint(AppUtils2.decodeText(892174307, ""));
        expenseLayout.setPrefixText(AppUtils2.decodeText(1513916940, ""));
        expenseLayout.setPadding(ZERO, activity.dpToPx(12f), ZERO, ZERO);
        TextInputEditText expenseEdit = new TextInputEditText(mi);
        expenseEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        expenseEdit.setSingleLine(true);
        if (item.expense > 0) expenseEdit.setText(formatAmt(item.expense));
        expenseLayout.addView(expenseEdit);
        UiHelper.styleTextField(expenseLayout, expenseEdit);

        // balance display
        TextView balanceView = new TextView(activity);
        balanceView.setPadding(activity.dpToPx(6f), activity.dpToPx(12f), ZERO, ZERO);
        balanceView.setTextColor(activity.primaryColor);
        balanceView.setTextSize(14f);

        // One DispatchTask holds both fields and the balance line; the same watcher is added to
        // both fields, and run() is called once before the dialog is shown.
        DispatchTask updateBalance = new DispatchTask(
                activity, incomeEdit, expenseEdit, balanceView);
        SwitchingTextWatcher calcBalance = new SwitchingTextWatcher(0, updateBalance);
        incomeEdit.addTextChangedListener(calcBalance);
        expenseEdit.addTextChangedListener(calcBalance);
        updateBalance.run();

        container.addView(incomeLayout);
        container.addView(expenseLayout);
        container.addView(balanceView);

        AlertBuilder builder = new AlertBuilder(activity, 0)
                .setTitle(item.dateKey + AppUtils2.decodeText(1802414495, ""))
                .setView(container);
        builder.setPositiveButton(AppUtils2.decodeText(1513527564, ""), new DialogClickAction(activity, incomeEdit, expenseEdit, item, 0));
        builder.setNegativeButton(AppUtils2.decodeText(1513491045, ""), new DialogClickHandler(0, activity, incomeEdit));

        // neutral button is set directly on the builder's params
        String neutralText = AppUtils2.decodeText(462892798, "");
        ActionClickListener neutralListener = new ActionClickListener(activity, item, incomeEdit, 0);
        // The neutral text and listener are written straight into the builder's params object
        // rather than through a setter.
        DialogParams params = builder.params;
        params.neutralText = neutralText;
        params.neutralListener = neutralListener;

        Dialog dialog = builder.create();
        // The dismiss handler, like the negative button handler, is given the income field.
        dialog.setOnDismissListener(new DismissHandler(0, activity, incomeEdit));
        if (dialog.getWindow() != null) {
            // The hidden state keeps the keyboard closed when the dialog shows; adjust resize lets
            // the window shrink when the keyboard does open.
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.show();
    }

    public static String formatAmt(float v) {
        // Whole numbers drop the fraction: 25.0 gives 25, while 25.5 keeps String.valueOf's form
        // 25.5.
        return v % 1 == 0 ? String.valueOf((int) v) : String.valueOf(v);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);

        ViewHelpers controller;
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsCtrl = new WindowInsetsHelper(decorView);

        if (Build.VERSION.SDK_INT >= 35) {
            controller = new Api35InsetsController(window, insetsCtrl);
        } else if (Build.VERSION.SDK_INT >= 30) {
            // API 30-34: WindowInsetsControllerImpl
            controller = new WindowInsetsControllerImpl(window, insetsCtrl);
        } else if (Build.VERSION.SDK_INT >= 26) {
            // API 26-29: ImmersiveStatusBarHelper
            controller = new ImmersiveStatusBarHelper(window, insetsCtrl);
        } else {
            // below API 26: WindowFlagsController
            controller = new WindowFlagsController(window, insetsCtrl);
        }

        // Get current theme and configure system UI
        Configuration config = getResources().getConfiguration();
        int nightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDarkMode = nightMode == Configuration.UI_MODE_NIGHT_YES;
        boolean isLight = !isDarkMode;

        controller.setEdgeToEdge(isLight);
        controller.onStateChanged(isLight);

        setContentView(R.layout.activity_ajz);

        // Mode 0 is Context.MODE_PRIVATE; the file name comes from decodeText.
        prefs = getSharedPreferences(AppUtils2.decodeText(779148521, ""), AjzActivity.ZERO);
        // Both start at the current moment, so the first refresh shows this month with today
        // marked.
        displayedMonth = Calendar.getInstance();
        today = Calendar.getInstance();

        appBar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        monthTitleView = findViewById(R.id.tv_month_title);
        calendarRecycler = findViewById(R.id.recycler_calendar);
        recordsRecycler = findViewById(R.id.recycler_records);
        incomeView = findViewById(R.id.tv_total_income);
        expenseView = findViewById(R.id.tv_total_expense);
        balanceView = findViewById(R.id.tv_total_balance);
        recordTitleView = findViewById(R.id.tv_record_title);

        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 0));


        // Apply insets handling to the content view
        View coordinatorLayout = findViewById(R.id.refreshLayout);
        View content = findViewById(android.R.id.content);

        // The insets listener sits on the content root but is also given the coordinator layout
        // view.
        ViewCompatHelper.setOnApplyWindowInsetsListener(content, new EventRouter(0, this, coordinatorLayout));

        // Get theme colors
        TypedValue typedValue = new TypedValue();
        // typedValue is reused, so each kept color is copied to a variable right after its
        // resolveAttribute call.
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        primaryColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorError, typedValue, true);
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true);
        int targetColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        int surfaceColor = typedValue.data;

        // App bar listener that animates between the surface colors
        final boolean[] firstAnimation = {false};
        final ValueAnimator[] colorAnimator = {null};

        appBar.addOnOffsetChangedListener(new AppBarColorListener(this, firstAnimation, colorAnimator, surfaceColor, targetColor, 0));

        // Setup calendar grid
        calendarRecycler.setLayoutManager(new GridLayoutManager(this, 7));
        // One adapter class serves both lists; 0 and 1 tell the two instances apart.
        calendarAdapter = new AjzAdapter(this, 0);
        calendarRecycler.setAdapter(calendarAdapter);

        // Setup records list
        recordsRecycler.setLayoutManager(new LinearLayoutManager(this));
        recordsAdapter = new AjzAdapter(this, 1);
        recordsRecycler.setAdapter(recordsAdapter);

        // Navigation
        findViewById(R.id.btn_prev_month).setOnClickListener(new ActivityClickListener(this, 1));
        findViewById(R.id.btn_next_month).setOnClickListener(new ActivityClickListener(this, 2));
        monthTitleView.setOnClickListener(new ActivityClickListener(this, 3));

        // Must stay last: it reads prefs, displayedMonth, today, the text views and both adapters,
        // all assigned above.
        refreshCalendar();
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to nearest for positive input: 6dp at density 2.625
        // is 15.75, plus 0.5 is 16.25, giving 16.
        return (int)(dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
