package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.core.AppBarColorAnimator;
import app.core.AppUtils2;
import app.core.ViewCompatHelper;
import app.core.Api35InsetsController;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import app.core.InsetsPaddingListener;
import app.core.StringBuilderHelper;
import app.core.TextViewHelper;
import app.core.RadarToggleClickListener;
import app.core.SliderValueListener;
import app.core.SwitchCheckListener;
import app.core.CallbackDispatcher;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.ImmersiveStatusBarHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;

public class MinimapRadarActivity extends AppCompatActivity {
    public static final int NONE = 0;
    public SharedPreferences prefs;
    public MediaProjectionManager projectionManager;

    public TextView statusText;
    public TextView permissionHint;
    public TextView mapSizeLabel;
    public TextView mapXLabel;
    public TextView mapYLabel;
    public TextView keepSecLabel;

    public Slider mapSizeSlider;
    public Slider mapXSlider;
    public Slider mapYSlider;
    public Slider keepSecSlider;

    public MaterialSwitch showFrameSwitch;
    public MaterialSwitch showRingSwitch;
    public MaterialSwitch aimSwitch;
    public MaterialSwitch enemyLinesSwitch;

    public ExtendedFloatingActionButton toggleRadarFab;

    public final ActivityResultLauncher<Intent> projectionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new CallbackDispatcher(21, this)::onResult);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        final int VALUE_280 = 280;
        final int VALUE_600 = 600;
        final int VALUE_160 = 160;
        final int VALUE_550 = 550;
        final int VALUE_300 = 300;

        final String KEY_BAILI_AIM_ENABLED = AppUtils2.decodeText(1427038746, "");
        final String SHOW_ENEMY_LINES = AppUtils2.decodeText(1116087711, "");

        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        FavoritesStore.setLightStatusBar(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // Pick the insets controller implementation for the running API level
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers insetsController;
        if (sdk >= 35) {
            insetsController = new Api35InsetsController(window, insetsHelper);
        } else if (sdk >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdk >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            insetsController = new WindowFlagsController(window, insetsHelper);
        }

        boolean isNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        boolean lightBg = !isNightMode;

        insetsController.setLightStatusBars(lightBg);
        insetsController.setLightNavigationBars(lightBg);

        setContentView(R.layout.activity_minimap_radar);

        View scrollView = findViewById(R.id.scroll_view);
        ViewCompatHelper.setOnApplyWindowInsets(
                scrollView, new InsetsPaddingListener(23));

        prefs = getSharedPreferences(AppUtils2.decodeText(315712625, ""), MODE_PRIVATE);
        projectionManager = (MediaProjectionManager) getSystemService(AppUtils2.decodeText(418580381, ""));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new RadarToggleClickListener(this, 1));

        statusText = findViewById(R.id.tv_radar_status);
        permissionHint = findViewById(R.id.tv_permission_hint);
        mapSizeLabel = findViewById(R.id.tv_map_size);
        mapXLabel = findViewById(R.id.tv_map_x);
        mapYLabel = findViewById(R.id.tv_map_y);
        keepSecLabel = findViewById(R.id.tv_keep_sec);

        mapSizeSlider = findViewById(R.id.slider_map_size);
        mapXSlider = findViewById(R.id.slider_map_x);
        mapYSlider = findViewById(R.id.slider_map_y);
        keepSecSlider = findViewById(R.id.slider_keep_sec);

        showFrameSwitch = findViewById(R.id.switch_show_frame);
        showRingSwitch = findViewById(R.id.switch_show_ring);
        aimSwitch = findViewById(R.id.switch_baili_aim);
        enemyLinesSwitch = findViewById(R.id.switch_enemy_lines);
        toggleRadarFab = findViewById(R.id.fab_toggle_radar);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);

        // 动态监听 AppBar 滚动距离
        TypedValue containerTv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, containerTv, true);
        int containerColor = containerTv.data;

        TypedValue surfaceTv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, surfaceTv, true);
        int surfaceColor = surfaceTv.data;

        boolean[] isAppBarExpanded = new boolean[]{false};
        ValueAnimator[] currentAnimator = new ValueAnimator[]{null};

        appBarLayout.addOnOffsetChangedListener(new AppBarColorAnimator(isAppBarExpanded, currentAnimator, surfaceColor, containerColor, 15));

        int savedMapSizeDp = prefs.getInt(AppUtils2.decodeText(1352102675, ""), VALUE_280);
        int savedMapXDp = prefs.getInt(AppUtils2.decodeText(1544639554, ""), 40);
        int savedMapYDp = prefs.getInt(AppUtils2.decodeText(1544639553, ""), 20);
        int savedKeepSec = prefs.getInt(AppUtils2.decodeText(647975552, ""), 30);
        boolean savedLon2 = prefs.getBoolean(AppUtils2.decodeText(408775612, ""), true);
        boolean savedCircleRound = prefs.getBoolean(AppUtils2.decodeText(1420820517, ""), true);
        boolean savedAimEnabled = prefs.getBoolean(KEY_BAILI_AIM_ENABLED, false);
        boolean savedEnemyLines = prefs.getBoolean(SHOW_ENEMY_LINES, true);

        mapSizeSlider.setValue(Math.max(VALUE_160, Math.min(VALUE_600, savedMapSizeDp)));
        mapXSlider.setValue(Math.max(0, Math.min(VALUE_550, savedMapXDp)));
        mapYSlider.setValue(Math.max(0, Math.min(VALUE_300, savedMapYDp)));
        keepSecSlider.setValue(Math.max(5, Math.min(60, savedKeepSec)));

        showFrameSwitch.setChecked(savedLon2);
        showRingSwitch.setChecked(savedCircleRound);
        aimSwitch.setChecked(savedAimEnabled);
        enemyLinesSwitch.setChecked(savedEnemyLines);

        StringBuilder mapSizeText = new StringBuilder();
        StringBuilderHelper.appendTextWithInt("", 1475448224, savedMapSizeDp, mapSizeText);
        TextViewHelper.appendAndSetText("", 1513887807, mapSizeText, mapSizeLabel);
        StringBuilder mapXText = new StringBuilder();
        StringBuilderHelper.appendTextWithInt("", 1466428384, savedMapXDp, mapXText);
        TextViewHelper.appendAndSetText("", 1513887807, mapXText, mapXLabel);
        StringBuilder mapYText = new StringBuilder();
        StringBuilderHelper.appendTextWithInt("", 1511236415, savedMapYDp, mapYText);
        TextViewHelper.appendAndSetText("", 1513887807, mapYText, mapYLabel);
        StringBuilder keepSecText = new StringBuilder();
        StringBuilderHelper.appendTextWithInt("", 177306847, savedKeepSec, keepSecText);
        TextViewHelper.appendAndSetText("", 1513939877, keepSecText, keepSecLabel);

        mapSizeSlider.addOnChangeListener(new SliderValueListener(this, 0));
        mapXSlider.addOnChangeListener(new SliderValueListener(this, 1));
        mapYSlider.addOnChangeListener(new SliderValueListener(this, 2));
        keepSecSlider.addOnChangeListener(new SliderValueListener(this, 3));

        showFrameSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 1));
        showRingSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 2));
        aimSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 3));
        enemyLinesSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this, 0));

        toggleRadarFab.setOnClickListener(new RadarToggleClickListener(this, 0));

        setServiceRunning(MinimapRadarService.isRunning);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setServiceRunning(MinimapRadarService.isRunning);
    }

    public final void setServiceRunning(boolean isRunning) {
        if (isRunning) {
            statusText.setText(AppUtils2.decodeText(1129592844, ""));
            permissionHint.setText(AppUtils2.decodeText(186090690, ""));
            toggleRadarFab.setText(AppUtils2.decodeText(2081548986, ""));
            return;
        }
        statusText.setText(AppUtils2.decodeText(963214374, ""));
        permissionHint.setText(AppUtils2.decodeText(984766004, ""));
        toggleRadarFab.setText(AppUtils2.decodeText(1984070401, ""));
    }

    public static void handleProjectionResult(
            MinimapRadarActivity context, ActivityResult result) {
        final String SERVICE_EXTRA_CODE = AppUtils2.decodeText(97105624, "");
        final String SERVICE_EXTRA_DATA = AppUtils2.decodeText(97121435, "");
        final String msg_permission_granted =
                AppUtils2.decodeText(1743449751, "");
        final String msg_permission_denied =
                AppUtils2.decodeText(2145260061, "");

        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            Toast.makeText(context, msg_permission_denied, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent serviceIntent = new Intent(context, MinimapRadarService.class);
        serviceIntent.putExtra(SERVICE_EXTRA_CODE, result.getResultCode());
        serviceIntent.putExtra(SERVICE_EXTRA_DATA, result.getData());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }

        context.setServiceRunning(true);
        Toast.makeText(context, msg_permission_granted, Toast.LENGTH_SHORT).show();
    }
}
