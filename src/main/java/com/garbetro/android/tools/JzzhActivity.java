package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.core.StrokeFocusListener;
import app.core.AppBarColorAnimator;
import app.core.WindowInsetsHelper;
import app.core.ClickHandler2;
import app.core.EdgeToEdgeHelper;
import app.core.ViewHelpers;
import app.core.UiHelper;
import app.core.WindowInsetsControllerImpl;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowFlagsController;
import app.core.Api35InsetsController;
import app.core.MultiAdapter;
import app.core.ViewCompatHelper;
import app.core.ConversionWatcher;
import app.core.FavoritesStore;

public class JzzhActivity extends AppCompatActivity {
    public static final int placeholder = 0;
    public static final int DEFAULT_VALUE = 0;

    public TextInputEditText binaryInput, octalInput, decimalInput, hexInput;

    public TextInputLayout binaryLayout, octalLayout, decimalLayout, hexLayout;

    /**
     * Public and initially false. This class never changes it, so any change comes from code that
     * holds the activity.
     */
    public boolean isTextSyncing = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        // 根据系统版本选择系统栏控制实现
        ViewHelpers controller;
        // Same API-level choice of bar controller as the other tool screens: 35 and up, 30 to 34,
        // 26 to 29, and older.
        if (sdkInt >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (sdkInt >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdkInt >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }
        boolean isDark = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        controller.setLightStatusBars(!isDark);
        controller.setLightNavigationBars(!isDark);
        // Must run before the findViewById calls below, otherwise they return null.
        setContentView(R.layout.activity_jzzh);

        // 找到所有的视图
        ViewGroup rootLayout = findViewById(R.id.root_layout);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        binaryLayout = findViewById(R.id.tilBase2);
        binaryInput = findViewById(R.id.editBase2);
        octalLayout = findViewById(R.id.tilBase8);
        octalInput = findViewById(R.id.editBase8);
        decimalLayout = findViewById(R.id.tilBase10);
        decimalInput = findViewById(R.id.editBase10);
        hexLayout = findViewById(R.id.tilBase16);
        hexInput = findViewById(R.id.editBase16);
        UiHelper.styleTextField(binaryLayout, binaryInput);
        UiHelper.styleTextField(octalLayout, octalInput);
        UiHelper.styleTextField(decimalLayout, decimalInput);
        UiHelper.styleTextField(hexLayout, hexInput);
        // Converts dp to whole pixels with round-half-up. At density 2.0, 1.5 dp gives
        // (int)(3.0+0.5) = 3 px. At density 2.75 it gives (int)(4.125+0.5) = 4 px, and 2 dp gives
        // (int)(5.5+0.5) = 6 px.
        int normalStrokeWidth = (int) (1.5f * getResources().getDisplayMetrics().density + 0.5f);
        int focusedStrokeWidth = (int) (2f * getResources().getDisplayMetrics().density + 0.5f);
        // Every field gets the same pair of widths. Each call replaces any focus listener already
        // set on that edit text.
        configureBoxStroke(binaryLayout, binaryInput, normalStrokeWidth, focusedStrokeWidth);
        configureBoxStroke(octalLayout, octalInput, normalStrokeWidth, focusedStrokeWidth);
        configureBoxStroke(decimalLayout, decimalInput, normalStrokeWidth, focusedStrokeWidth);
        configureBoxStroke(hexLayout, hexInput, normalStrokeWidth, focusedStrokeWidth);
        AppBarLayout appBar = findViewById(R.id.appbar);
        toolbar.setNavigationOnClickListener(new ClickHandler2(16, this));
        View scrollView = findViewById(R.id.scroll_view);
        ViewCompatHelper.setInsetsListener(scrollView, new MultiAdapter(26));

        // 颜色渐变
        final TypedValue typedValue = new TypedValue();
        // This screen starts from colorSurfaceContainerHigh. The shared TypedValue is read into
        // initialColor before the colorSurface lookup overwrites it.
        getTheme().resolveAttribute(com.garbetro.android.R.attr.colorSurfaceContainerHigh, typedValue, true);
        final int initialColor = typedValue.data;
        getTheme().resolveAttribute(com.garbetro.android.R.attr.colorSurface, typedValue, true);
        final int targetColor = typedValue.data;
        final boolean[] isToolbarColorChanged = {false};
        final ValueAnimator[] colorAnimator = {null};
        // The holder arrays are shared with the listener so its flag and current animator persist
        // between offset callbacks.
        appBar.addOnOffsetChangedListener(new AppBarColorAnimator(isToolbarColorChanged, colorAnimator, targetColor, initialColor, 12));
        // 初始化每个进制的实时转换
        binaryInput.addTextChangedListener(new ConversionWatcher(this, binaryInput, 2));
        octalInput.addTextChangedListener(new ConversionWatcher(this, octalInput, 8));
        decimalInput.addTextChangedListener(new ConversionWatcher(this, decimalInput, 10));
        hexInput.addTextChangedListener(new ConversionWatcher(this, hexInput, 16));
    }

    /**
     * Compares by reference, so a field is kept only if currentInput is that exact view. Passing
     * null or any other view clears all four. Each setText also fires that field's
     * ConversionWatcher.
     */
    public static void clearOtherInputs(JzzhActivity activity, TextInputEditText currentInput) {
        if (currentInput != activity.binaryInput) activity.binaryInput.setText("");
        if (currentInput != activity.octalInput) activity.octalInput.setText("");
        if (currentInput != activity.decimalInput) activity.decimalInput.setText("");
        if (currentInput != activity.hexInput) activity.hexInput.setText("");
    }

    /**
     * Sets the resting and focused stroke widths on the layout, then installs a focus listener.
     * The listener receives the widths in focused-then-normal order, the reverse of this method's
     * parameters.
     */
    public static void configureBoxStroke(TextInputLayout layout, TextInputEditText editText, int normalStrokeWidth, int focusedStrokeWidth) {
        layout.setBoxStrokeWidth(normalStrokeWidth);
        layout.setBoxStrokeWidthFocused(focusedStrokeWidth);
        editText.setOnFocusChangeListener(new StrokeFocusListener(editText, layout, focusedStrokeWidth, normalStrokeWidth,2));
    }
}
