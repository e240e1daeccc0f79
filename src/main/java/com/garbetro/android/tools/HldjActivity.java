/*
 * Screen with two date fields and two result text views, one pair for a past date and one for a
 * target date. onCreate styles the window, binds the views, attaches an AppBarColorAnimator to the
 * app bar, and wires the toolbar, clear button, both fields and both end icons to
 * HldjClickListener instances built with this activity and an index. showDatePicker opens a
 * Material date picker limited to one side of today and hands the chosen date to a
 * DatePickerListener.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.core.AppBarColorAnimator;
import app.core.WindowInsetsHelper;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.ViewHelpers;
import app.core.UiHelper;
import app.core.WindowFlagsController;
import app.core.HldjClickListener;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import app.core.ImmersiveStatusBarHelper;
import app.core.MultiAdapter;
import app.core.WindowInsetsControllerImpl;
import app.core.DatePickerListener;
import app.core.Api35InsetsController;
import app.core.ViewCompatHelper;
import app.core.FavoritesStore;

public class HldjActivity extends AppCompatActivity {

    public static final int ZERO_VALUE = 0;
    public TextView pastDaysText;
    public TextInputLayout birthLayout;
    public AppBarLayout appBar;
    public TextInputEditText birthEditText;
    public TextView futureDaysText;
    public TextInputLayout targetLayout;
    public ImageView clearButton;
    public TextInputEditText targetEditText;
    /**
     * The pattern comes from a decoded string and the default locale; SimpleDateFormat keeps
     * internal state, so this shared instance should be used from one thread at a time.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils2.decodeText(742824983, ""), Locale.getDefault());
    public Toolbar toolbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        ViewHelpers controller = Build.VERSION.SDK_INT >= 35 ? new Api35InsetsController(getWindow(), insetsHelper) : 
                               (Build.VERSION.SDK_INT >= 30 ? new WindowInsetsControllerImpl(getWindow(), insetsHelper) : 
                               (Build.VERSION.SDK_INT >= 26 ? new ImmersiveStatusBarHelper(getWindow(), insetsHelper) : 
                               new WindowFlagsController(getWindow(), insetsHelper)));
        // Night bits equal to 32 mean night mode is on; any other value, including undefined,
        // counts as light.
        boolean isLight = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) != 32;
        controller.setEdgeToEdge(isLight);
        controller.onStateChanged(isLight);
        setContentView(R.layout.activity_hldj);
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.app_bar);
        clearButton = findViewById(R.id.btn_clear);
        birthLayout = findViewById(R.id.til_birth);
        birthEditText = findViewById(R.id.et_birth);
        pastDaysText = findViewById(R.id.tv_past_days);
        targetLayout = findViewById(R.id.til_target);
        targetEditText = findViewById(R.id.et_target);
        futureDaysText = findViewById(R.id.tv_future_days);
        toolbar.setNavigationOnClickListener(new HldjClickListener(this, 0));
        UiHelper.styleTextField(birthLayout, birthEditText);
        UiHelper.styleTextField(targetLayout, targetEditText);
        View scrollView = findViewById(R.id.scroll_view);
        ViewCompatHelper.applyInsetListener(scrollView, new MultiAdapter(15));

        // colorSurfaceContainer is copied into colorTo before colorSurface is resolved, because
        // both lookups share one TypedValue.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, typedValue, true);
        int colorTo = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        int colorFrom = typedValue.data;
        // One-element arrays hold state the listener can change and keep across offset callbacks.
        boolean[] isColored = {false};
        ValueAnimator[] colorAnimation = {null};

        AppBarColorAnimator offsetChangeListener = new AppBarColorAnimator(isColored, colorAnimation, colorFrom, colorTo, 8);
        appBar.addOnOffsetChangedListener(offsetChangeListener);

        clearButton.setOnClickListener(new HldjClickListener(this, 1));
        birthEditText.setOnClickListener(new HldjClickListener(this, 2));
        birthLayout.setEndIconOnClickListener(new HldjClickListener(this, 3));
        targetEditText.setOnClickListener(new HldjClickListener(this, 4));
        targetLayout.setEndIconOnClickListener(new HldjClickListener(this, 5));
    }

    /**
     * Builds a new picker on every call; isBirth chooses both the title and which side of today is
     * blocked.
     */
    public final void showDatePicker(boolean isBirth) {
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        String title = isBirth ? AppUtils2.decodeText(942895336, "") : AppUtils2.decodeText(1697740313, "");
        builder.setTitleText(title);
        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
        // A birth pick disables dates after now through DateValidatorPointBackward; a target pick
        // disables dates before now through DateValidatorPointForward.
        if (isBirth) {
            constraintsBuilder.setValidator(DateValidatorPointBackward.now());
        } else {
            constraintsBuilder.setValidator(DateValidatorPointForward.now());
        }
        builder.setCalendarConstraints(constraintsBuilder.build());
        MaterialDatePicker<Long> datePicker = builder.build();
        // The listener receives the selection as UTC milliseconds at midnight of the chosen day,
        // plus isBirth to tell the two fields apart.
        datePicker.addOnPositiveButtonClickListener(new DatePickerListener(this, isBirth));
        // The picker's own toString is used as the fragment tag, so each shown instance gets a
        // distinct tag.
        datePicker.show(getSupportFragmentManager(), datePicker.toString());
    }
}
