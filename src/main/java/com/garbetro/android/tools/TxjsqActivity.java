/*
 * Computes the date reached by adding a whole number of years from a slider to a chosen birth
 * date, then shows how many days lie between the start of today and that date, counting up in an
 * animation. onCreate picks a version-specific controller for the system bars, binds the views,
 * and wires the toolbar, clear button, birth input and its end icon to ActionClickListener4 modes
 * 3, 0, 1 and 2, and the slider to SliderChangeListener3. showDatePicker builds a
 * MaterialDatePicker and attaches DateSelectionListener to it. updateResult does nothing until
 * birthDate is set.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;

import app.core.ActionClickListener4;
import app.core.AccessibilityAction;
import app.core.AnimatorUtils;
import app.core.AppBarColorAnimator;
import app.core.AppUtils2;
import app.core.CalendarUtil;
import app.core.CountUpdateListener;
import app.core.DateConstraintsBuilder;
import app.core.DateSelectionListener;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.ItemHolder;
import app.core.LongLimit;
import app.core.Preconditions2;
import app.core.SliderChangeListener3;
import app.core.ViewRegistry;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.Api35InsetsController;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;

public class TxjsqActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Formats the target date shown in targetDateText, using the default locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils2.decodeText(742824983, ""), Locale.getDefault());

    /**
     * Stays null until a date is chosen, and updateResult returns immediately while it is null.
     */
    public Date birthDate = null;

    public Toolbar toolbar;
    public AppBarLayout appBar;

    public ImageView clearButton;

    public TextInputLayout birthLayout;

    public TextInputEditText birthInput;

    public TextView ageLabel;

    public Slider ageSlider;

    public TextView targetDateText;

    public TextView resultPrefix;

    public TextView daysText;

    public final void updateResult() {
        if (birthDate == null) return;

        // The cast truncates the slider value to whole years.
        int years = (int) ageSlider.getValue();
        Calendar cal = Calendar.getInstance();
        cal.setTime(birthDate);
        // Calendar.add adjusts the day of the month when the result would not exist, so a leap-day
        // birth date moved to a non-leap year lands on the 28th.
        cal.add(Calendar.YEAR, years);
        Date targetDate = cal.getTime();

        targetDateText.setText(AppUtils2.decodeText(396951801, "") + dateFormat.format(targetDate));

        // Today is truncated to midnight, but targetDate keeps the time of day of birthDate.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        // Integer division truncates toward zero: a gap of 36 hours gives 1 day, and a gap of -36
        // hours gives -1.
        long days = (targetDate.getTime() - today.getTimeInMillis()) / (1000 * 60 * 60 * 24);

        // Zero days falls into the else branch with past dates. That branch shows the absolute
        // count and uses colorPrimary, or the parsed fallback color when the attribute does not
        // resolve.
        if (days > 0) {
            resultPrefix.setText(AppUtils2.decodeText(1354323863, ""));

            // Each call starts a new 1s animation that counts from 0 to the day count, and
            // CountUpdateListener writes each frame into daysText.
            ValueAnimator animator = ValueAnimator.ofFloat(0, days);
            animator.setDuration(1000);
            animator.addUpdateListener(new CountUpdateListener(daysText, 1));
            animator.start();

            TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorOnSurface, outValue, true);
            daysText.setTextColor(outValue.data);
        } else {
            resultPrefix.setText(AppUtils2.decodeText(1944713327, ""));

            ValueAnimator animator = ValueAnimator.ofFloat(0, Math.abs(days));
            animator.setDuration(1000);
            animator.addUpdateListener(new CountUpdateListener(daysText, 1));
            animator.start();

            int defaultColor = Color.parseColor(AppUtils2.decodeText(1243448090, ""));
            Integer primaryColor = Preconditions2.resolveColor(this, R.attr.colorPrimary);
            daysText.setTextColor(primaryColor != null ? primaryColor : defaultColor);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);

        FavoritesStore.setLightStatusBar(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        ViewHelpers insetsController;
        // Picks a system-bar controller by API level: 35 and up, 30 and up, 26 and up, or the
        // flag-based fallback for anything older.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            insetsController = new Api35InsetsController(getWindow(), insetsHelper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insetsController = new WindowInsetsControllerImpl(getWindow(), insetsHelper);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            insetsController = new ImmersiveStatusBarHelper(getWindow(), insetsHelper);
        } else {
            insetsController = new WindowFlagsController(getWindow(), insetsHelper);
        }
        boolean isNightMode = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        // Light bars, which give dark icons, are requested only outside night mode.
        insetsController.setLightStatusBars(!isNightMode);
        insetsController.setLightNavigationBars(!isNightMode);

        setContentView(R.layout.activity_txjsq);

        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.app_bar);
        clearButton = findViewById(R.id.btn_clear);
        birthLayout = findViewById(R.id.til_birth);
        birthInput = findViewById(R.id.et_birth);
        ageLabel = findViewById(R.id.tv_age_label);
        ageSlider = findViewById(R.id.slider_age);
        targetDateText = findViewById(R.id.tv_target_date);
        resultPrefix = findViewById(R.id.tv_result_prefix);
        daysText = findViewById(R.id.tv_days);

        toolbar.setNavigationOnClickListener(new ActionClickListener4(this, 3));

        AnimatorUtils.bindInput(birthLayout, birthInput);

        View scrollView = findViewById(R.id.scroll_view);
        AccessibilityAction scrollListener = new AccessibilityAction(13);
        WeakHashMap map = ViewRegistry.views;
        ViewCompatHelper.setInsetsListener(scrollView, scrollListener);

        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, outValue, true);
        int containerColor = outValue.data;

        getTheme().resolveAttribute(R.attr.colorSurface, outValue, true);
        int surfaceColor = outValue.data;

        // One-element arrays let AppBarColorAnimator change the scrolled flag and the running
        // animator between offset callbacks.
        final boolean[] isScrolled = {false};
        final ValueAnimator[] colorAnimator = {null};

        appBar.addOnOffsetChangedListener(new AppBarColorAnimator(isScrolled, colorAnimator, surfaceColor, containerColor, 27));

        clearButton.setOnClickListener(new ActionClickListener4(this, 0));

        birthInput.setOnClickListener(new ActionClickListener4(this, 1));

        birthLayout.setEndIconOnClickListener(new ActionClickListener4(this, 2));

        ageSlider.addOnChangeListener(new SliderChangeListener3(this, 8));
    }

    public final void showDatePicker() {
        ItemHolder itemHolder = ItemHolder.create();
        itemHolder.title = AppUtils2.decodeText(301385043, "");
        itemHolder.inputMode = 0;

        DateConstraintsBuilder constraintsBuilder = new DateConstraintsBuilder();

        // A validator built from the start of today goes into the constraints used by the picker.
        long defaultMinDate = CalendarUtil.todayCalendar().getTimeInMillis();

        constraintsBuilder.validator = new LongLimit(defaultMinDate);

        itemHolder.constraints = constraintsBuilder.build();
        MaterialDatePicker<Long> picker = itemHolder.build();

        // The chosen date is delivered to DateSelectionListener in mode 5.
        picker.OO000(new DateSelectionListener(this, 5));

        picker.OO0oO(oOo0(), picker.toString());
    }
}
