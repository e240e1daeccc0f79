/*
 * Configures and launches a full-screen scrolling text preview. onCreate builds a settings screen
 * with a content field, font and speed sliders, text and background color rows, and three
 * switches. The listeners it attaches get this activity, so they can change the public fields
 * speedMs, fontSize, textColor, bgColor, landscape, scrollEnabled and marqueeEnabled. showPreview
 * reads those fields when it builds the dialog, so the preview reflects whatever values they hold
 * at that moment. createSwatch draws the round color indicators and depends on strokeColor, which
 * onCreate sets before drawing any swatch.
 */
package com.garbetro.android.tools;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.core.AppBarAnimListener;
import app.core.AppUtils2;
import app.core.AppUtils3;
import app.core.Api35InsetsController;
import app.core.EdgeToEdgeHelper;
import app.core.DismissListener;
import app.core.ImmersiveStatusBarHelper;
import app.core.LedzmClickListener;
import app.core.LedzmSwitchListener;
import app.core.MarqueeTextView;
import app.core.MultiAdapter;
import app.core.NetworkUtil;
import app.core.SliderValueListener3;
import app.core.UiHelper;
import app.core.ViewHelpers;
import app.core.ViewCompatHelper;
import app.core.UiUtils;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

public class LedzmActivity extends AppCompatActivity {

    public static final int NONE = 0;

    /**
     * These defaults are what the preview uses until a slider, color row or switch listener
     * changes them.
     */
    public int speedMs = 250;
    public int fontSize = 5;
    public int textColor = Color.WHITE;
    public int bgColor = Color.BLACK;
    public boolean landscape = true;
    public boolean scrollEnabled = true;
    public boolean marqueeEnabled = true;

    public TextInputEditText editContent;
    public ImageView fontColorIndicator;
    public ImageView bgColorIndicator;
    public boolean darkMode;
    /**
     * ARGB outline for swatches. onCreate assigns it, and it stays 0 (fully transparent) until
     * then.
     */
    public int strokeColor;

    public int surfaceColor;
    public int surfaceContainerColor;

    /**
     * Finishes right away if NetworkUtil.shouldFinish() is true. Otherwise it styles the window,
     * binds views, rounds the card rows and attaches listeners.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        final Window mWindow;
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);

        // Returning here skips setContentView, so none of the view fields are bound for a finished
        // activity.
        if (NetworkUtil.shouldFinish()) { finish(); return; }

        AppUtils3.setFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        mWindow = getWindow();
        final View decorView = getWindow().getDecorView();
        final WindowInsetsHelper insetsCompat = new WindowInsetsHelper(decorView);
        final ViewHelpers controller;
        final int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 35) controller = new Api35InsetsController(mWindow, insetsCompat);
        else if (sdk >= 30) controller = new WindowInsetsControllerImpl(mWindow, insetsCompat);
        else if (sdk >= 26) controller = new ImmersiveStatusBarHelper(mWindow, insetsCompat);
        else controller = new WindowFlagsController(mWindow, insetsCompat);
        // darkMode holds only when the night bits equal UI_MODE_NIGHT_YES, and the controller is
        // told the inverse.
        darkMode = (getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        controller.setEdgeToEdge(!darkMode);
        controller.onStateChanged(!darkMode);
        setContentView(R.layout.activity_ledzm);

        // Theme-aware colors
        final android.util.TypedValue tv = new android.util.TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        surfaceColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true);
        // A resolved value of 0 falls back to the surface color.
        surfaceContainerColor = tv.data != 0 ? tv.data : surfaceColor;
        // In dark mode the stroke is white at alpha 0x26 (38/255, about 15%); otherwise it is
        // black at alpha 0x1A (26/255, about 10%).
        strokeColor = darkMode ? 0x26FFFFFF : 0x1A000000;

        final MaterialToolbar toolbar = findViewById(R.id.toolbar);
        final AppBarLayout mApp = findViewById(R.id.appbar);
        final CollapsingToolbarLayout collaps = findViewById(R.id.collapsing_toolbar);
        final View mRoot = findViewById(R.id.scroll_view);
        toolbar.setNavigationOnClickListener(new LedzmClickListener(this, 0));
        collaps.setExpandedTitleTypeface(android.graphics.Typeface.DEFAULT);
        collaps.setCollapsedTitleTypeface(android.graphics.Typeface.DEFAULT);
        final MultiAdapter mRes = new MultiAdapter(28);
        ViewCompatHelper.setInsetsListener(mRoot, mRes);
        // Single-element arrays act as shared state (running flag, current animator) for the
        // offset listener across callbacks.
        boolean[] mRunning = {false};
        final android.animation.ValueAnimator[] mAnim = {null};
        mApp.addOnOffsetChangedListener(new AppBarAnimListener(
                this, mRunning, mAnim, 4));

        // Content inputs
        final TextInputLayout textInputLayout = findViewById(R.id.textInputLayout);
        editContent = findViewById(R.id.edit_content);
        // Any exception from styling is swallowed, so the field stays usable with its default
        // look.
        try { UiHelper.styleTextField(textInputLayout, editContent); } catch (Exception ignored) {}

        // Sliders
        final TextView tvFontValue = findViewById(R.id.tv_font_value);
        final TextView tvSpeedValue = findViewById(R.id.tv_speed_value);
        final Slider sliderFont = findViewById(R.id.slider_font);
        final Slider sliderSpeed = findViewById(R.id.slider_speed);

        // Color pickers
        fontColorIndicator = findViewById(R.id.color_indicator_text);
        bgColorIndicator = findViewById(R.id.color_indicator_bg);

        final MaterialCardView row_text = findViewById(R.id.row_text_color);
        final MaterialCardView row_bg = findViewById(R.id.row_bg_color);

        // Switches
        final MaterialSwitch switch_landscape = findViewById(R.id.switch_landscape);
        final MaterialSwitch switch_scroll = findViewById(R.id.switch_scroll);
        final MaterialSwitch switch_marquee = findViewById(R.id.switch_marquee);

        // Start button
        final MaterialButton btn_start = findViewById(R.id.btn_start);

        // Apply rounded corners to card rows
        {
            final android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
            // Corner radii in whole pixels from 18dp and 4dp, rounded half up. For density 2.75:
            // 18*2.75+0.5 = 50.0 → 50, and 4*2.75+0.5 = 11.5 → 11.
            final float cr0 = (int) (18 * dm.density + 0.5f);
            final float cr1 = (int) (4 * dm.density + 0.5f);
            final MaterialCardView[] rows = {
                    findViewById(R.id.card_font),
                    findViewById(R.id.card_speed),
                    findViewById(R.id.row_text_color),
                    findViewById(R.id.row_bg_color),
                    findViewById(R.id.card_landscape),
                    findViewById(R.id.card_scroll),
                    findViewById(R.id.card_marquee)
            };
            // Shape depends on array position, not on which rows exist. If the first or last card
            // is missing, no other card takes over its large corners.
            for (int i = 0; i < rows.length; i++) {
                if (rows[i] == null) continue;
                ShapeAppearanceModel.Builder sam = ShapeAppearanceModel.builder();
                if (i == 0) { // top
                    sam.setTopLeftCornerSize(cr0).setTopRightCornerSize(cr0).setBottomRightCornerSize(cr1).setBottomLeftCornerSize(cr1);
                } else if (i == rows.length - 1) { // bottom
                    sam.setTopLeftCornerSize(cr1).setTopRightCornerSize(cr1).setBottomRightCornerSize(cr0).setBottomLeftCornerSize(cr0);
                } else { // middle
                    sam.setAllCornerSizes(cr1);
                }
                rows[i].setShapeAppearanceModel(sam.build());
                // Turns off the click sound for each card row.
                rows[i].setSoundEffectsEnabled(false);
            }
        }

        // The integer code tells the listener which setting to apply: 1 for the font slider, 0 for
        // the speed slider.
        sliderFont.addOnChangeListener(new SliderValueListener3(
                this, tvFontValue, 1));
        sliderSpeed.addOnChangeListener(new SliderValueListener3(
                this, tvSpeedValue, 0));

        // Initialize color indicators
        fontColorIndicator.setBackground(createSwatch(textColor));

        row_text.setOnClickListener(new LedzmClickListener(this, 2));

        bgColorIndicator.setBackground(createSwatch(bgColor));

        row_bg.setOnClickListener(new LedzmClickListener(this, 3));

        switch_landscape.setOnCheckedChangeListener(new LedzmSwitchListener(
                this, 1));
        switch_scroll.setOnCheckedChangeListener(new LedzmSwitchListener(
                this, 2));
        switch_marquee.setOnCheckedChangeListener(new LedzmSwitchListener(
                this, 0));

        btn_start.setOnClickListener(new LedzmClickListener(this, 1));
    }



    /**
     * Builds an oval filled with the given color and outlined in strokeColor. The outline width is
     * 1dp, rounded half up; at density 3.0 that is 3.5 → 3px.
     */
    public final GradientDrawable createSwatch(int color) {
        final float density = getResources().getDisplayMetrics().density;
        final int cornerPx = (int) (1 * density + 0.5f);
        final GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(color);
        gd.setStroke(cornerPx, strokeColor);
        return gd;
    }

    /**
     * Reads the activity's current settings and shows the text full screen in a dialog. Each call
     * creates a new dialog and MarqueeTextView.
     */
    public static void showPreview(LedzmActivity activity) {
        // A null Editable is treated as empty, and empty content falls back to a decoded default
        // text.
        final String content = activity.editContent.getText() != null
                ? UiUtils.textOf(activity.editContent) : "";
        final String text = content.isEmpty() ? AppUtils2.decodeText(1776410094, "") : content;

        // Cancelable, so back dismisses it and the DismissListener set below runs.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(true);

        final FrameLayout container = new FrameLayout(activity);
        container.setBackgroundColor(activity.bgColor);

        final MarqueeTextView marquee = new MarqueeTextView(activity, text,
                activity.textColor, activity.speedMs, activity.fontSize,
                activity.scrollEnabled, activity.marqueeEnabled);
        container.addView(marquee, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Orientation is requested on the activity, not the dialog. This runs only when landscape
        // is true and is left as is when it is false.
        if (activity.landscape) {
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        dialog.setContentView(container);
        dialog.setOnDismissListener(new DismissListener(1, activity));
        dialog.show();

        // The window settings come after show(). A null window skips them, leaving the dialog
        // theme's defaults.
        final Window win = dialog.getWindow();
        if (win != null) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            win.setStatusBarColor(activity.bgColor);
            win.setNavigationBarColor(activity.bgColor);
            // Cutout mode needs API 28 (P). Short-edges mode lets the content extend into a
            // display cutout on the short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final WindowManager.LayoutParams lp = win.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                win.setAttributes(lp);
            }
            // Immersive fullscreen: hide both status and navigation bars
            win.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
