package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import java.util.Locale;
import java.util.WeakHashMap;

import app.core.ActivityClickListener;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.core.Api35InsetsController;
import app.core.AppBarColorAnimator;
import app.core.AppUtils2;
import app.core.CallbackDispatcher;
import app.core.CheckChangeListener;
import app.core.EdgeToEdgeHelper;
import app.core.ModeDispatcher;
import app.core.SliderValueListener;
import app.core.StringBuilderHelper;
import app.core.TextViewHelper;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.ViewUtils;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

public class BilliardsLineActivity extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;

    public SharedPreferences prefs;
    public MediaProjectionManager projectionManager;

    // UI refs
    public TextView statusText;
    public TextView hintText;

    public TextView tableLeftText;
    public TextView tableRightText;
    public TextView tableTopText;
    public TextView tableBottomText;

    public TextView ballRadiusText;
    public TextView bounceCountText;
    public TextView lineWidthText;

    public Slider tableLeftSlider;
    public Slider tableRightSlider;
    public Slider tableTopSlider;
    public Slider tableBottomSlider;

    public Slider ballRadiusSlider;
    public Slider bounceCountSlider;
    public Slider lineWidthSlider;

    public MaterialSwitch frameSwitch;

    public ExtendedFloatingActionButton toggleFab;

    public final ActivityResultLauncher<Intent> projectionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new CallbackDispatcher(2, this)::onResult);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);

        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper decorViewHolder = new WindowInsetsHelper(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        ViewHelpers controller;
        if (sdkInt >= 35) {
            controller = new Api35InsetsController(window, decorViewHolder);
        } else if (sdkInt >= 30) {
            controller = new WindowInsetsControllerImpl(window, decorViewHolder);
        } else if (sdkInt >= 26) {
            controller = new ImmersiveStatusBarHelper(window, decorViewHolder);
        } else {
            controller = new WindowFlagsController(window, decorViewHolder);
        }
        // light system bars unless the night theme is active
        boolean lightBars = !((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES);
        controller.setLightStatusBars(lightBars);
        controller.setLightNavigationBars(lightBars);

        setContentView(R.layout.activity_billiards_line);

        View scrollView = findViewById(R.id.scroll_view);
        ModeDispatcher insetsListener = new ModeDispatcher(21);
        WeakHashMap viewMap = ViewUtils.viewMap;
        ViewCompatHelper.setOnApplyWindowInsetsListener(scrollView, insetsListener);

        prefs = getSharedPreferences(AppUtils2.decodeText(40894464, ""), MODE_PRIVATE);
        projectionManager = (MediaProjectionManager) getSystemService(AppUtils2.decodeText(418580381, ""));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 1));

        statusText = (TextView) findViewById(R.id.tv_billiards_status);
        hintText = (TextView) findViewById(R.id.tv_billiards_hint);

        tableLeftText = (TextView) findViewById(R.id.tv_table_left);
        tableRightText = (TextView) findViewById(R.id.tv_table_right);
        tableTopText = (TextView) findViewById(R.id.tv_table_top);
        tableBottomText = (TextView) findViewById(R.id.tv_table_bottom);

        ballRadiusText = (TextView) findViewById(R.id.tv_ball_radius);
        bounceCountText = (TextView) findViewById(R.id.tv_bounce_count);
        lineWidthText = (TextView) findViewById(R.id.tv_line_width);

        tableLeftSlider = (Slider) findViewById(R.id.slider_table_left);
        tableRightSlider = (Slider) findViewById(R.id.slider_table_right);
        tableTopSlider = (Slider) findViewById(R.id.slider_table_top);
        tableBottomSlider = (Slider) findViewById(R.id.slider_table_bottom);

        ballRadiusSlider = (Slider) findViewById(R.id.slider_ball_radius);
        bounceCountSlider = (Slider) findViewById(R.id.slider_bounce_count);
        lineWidthSlider = (Slider) findViewById(R.id.slider_line_width);

        frameSwitch = (MaterialSwitch) findViewById(R.id.switch_show_table_frame);

        toggleFab = (ExtendedFloatingActionButton) findViewById(R.id.fab_toggle_billiards);

        // AppBar color animator
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, typedValue, true);
        final int colorSurfaceContainer = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        final int colorSurface = typedValue.data;
        final ValueAnimator[] animator = new ValueAnimator[] { null };
        final boolean[] hasAnimated = new boolean[] { false };
        appBarLayout.addOnOffsetChangedListener(
                new AppBarColorAnimator(hasAnimated, animator, colorSurface, colorSurfaceContainer, 3));

        float left = prefs.getFloat(AppUtils2.decodeText(491659245, ""), 12f);
        float right = prefs.getFloat(AppUtils2.decodeText(1001725722, ""), 88f);
        float top = prefs.getFloat(AppUtils2.decodeText(166116753, ""), 16f);
        float bottom = prefs.getFloat(AppUtils2.decodeText(1680156617, ""), 86f);

        int ballRadius = prefs.getInt(AppUtils2.decodeText(42002629, ""), 18);
        int bounceCount = prefs.getInt(AppUtils2.decodeText(1546919175, ""), 2);
        float lineWidth = prefs.getFloat(AppUtils2.decodeText(1396893612, ""), 3.5f);
        boolean showFrame = prefs.getBoolean(AppUtils2.decodeText(2016396653, ""), true);

        tableLeftSlider.setValue(clamp(left, 2f, 35f));
        tableRightSlider.setValue(clamp(right, 65f, 98f));
        tableTopSlider.setValue(clamp(top, 4f, 40f));
        tableBottomSlider.setValue(clamp(bottom, 60f, 96f));

        ballRadiusSlider.setValue(clamp(ballRadius, 10f, 40f));
        bounceCountSlider.setValue(clamp(bounceCount, 0f, 4f));
        lineWidthSlider.setValue(clamp(lineWidth, 1.5f, 6f));

        frameSwitch.setChecked(showFrame);

        tableLeftText.setText(String.format(Locale.US, AppUtils2.decodeText(634438716, ""), left));
        tableRightText.setText(String.format(Locale.US, AppUtils2.decodeText(692099049, ""), right));
        tableTopText.setText(String.format(Locale.US, AppUtils2.decodeText(548222352, ""), top));
        tableBottomText.setText(String.format(Locale.US, AppUtils2.decodeText(1484771057, ""), bottom));

        StringBuilder ballRadiusBuilder = new StringBuilder();
        StringBuilderHelper.appendTextWithInt("", 1636044781, ballRadius, ballRadiusBuilder);
        TextViewHelper.appendTextAndSet("", 1513887807, ballRadiusBuilder, ballRadiusText);
        StringBuilder bounceCountBuilder = new StringBuilder();
        StringBuilderHelper.appendTextWithInt("", 717922586, bounceCount, bounceCountBuilder);
        TextViewHelper.appendTextAndSet("", 352130129, bounceCountBuilder, bounceCountText);
        lineWidthText.setText(String.format(Locale.US, AppUtils2.decodeText(1263047181, ""), lineWidth));

        tableLeftSlider.addOnChangeListener(new SliderValueListener(this, 0));
        tableRightSlider.addOnChangeListener(new SliderValueListener(this, 1));
        tableTopSlider.addOnChangeListener(new SliderValueListener(this, 2));
        tableBottomSlider.addOnChangeListener(new SliderValueListener(this, 3));
        ballRadiusSlider.addOnChangeListener(new SliderValueListener(this, 4));
        bounceCountSlider.addOnChangeListener(new SliderValueListener(this, 5));
        lineWidthSlider.addOnChangeListener(new SliderValueListener(this, 6));

        frameSwitch.setOnCheckedChangeListener(new CheckChangeListener(1, this));

        toggleFab.setOnClickListener(new ActivityClickListener(this, 0));

        updateStatus(BilliardsLineService.running);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateStatus(BilliardsLineService.running);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public final void updateStatus(boolean serviceRunning) {
        if (serviceRunning) {
            statusText.setText(AppUtils2.decodeText(1178789737, ""));
            hintText.setText(AppUtils2.decodeText(311451713, ""));
            toggleFab.setText(AppUtils2.decodeText(1164106018, ""));
        } else {
            statusText.setText(AppUtils2.decodeText(963214374, ""));
            hintText.setText(AppUtils2.decodeText(984766004, ""));
            toggleFab.setText(AppUtils2.decodeText(958281211, ""));
        }
    }

    public static void onProjectionResult(BilliardsLineActivity activity, ActivityResult result) {
        int resultCode = result.getResultCode();
        Intent data = result.getData();
        if (resultCode != RESULT_OK || data == null) {
            Toast.makeText(activity, AppUtils2.decodeText(155810440, ""), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent serviceIntent = new Intent(activity, BilliardsLineService.class);
        serviceIntent.putExtra(AppUtils2.decodeText(97105624, ""), result.getResultCode());
        serviceIntent.putExtra(AppUtils2.decodeText(97121435, ""), data);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(serviceIntent);
        } else {
            activity.startService(serviceIntent);
        }
        activity.updateStatus(true);
        Toast.makeText(activity, AppUtils2.decodeText(1737114749, ""), Toast.LENGTH_SHORT).show();
    }
}
