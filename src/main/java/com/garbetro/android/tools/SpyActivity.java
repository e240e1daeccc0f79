/*
 * Shows an electronic spirit level. The gravity sensor, or the accelerometer when no gravity
 * sensor exists, feeds onSensorChanged. It turns each three-axis reading into left-right and
 * front-back tilt in whole degrees for two labels, and into normalized offsets for a TiltLevelView
 * built in code. The listener is registered in onResume and unregistered in onPause, so readings
 * arrive only while the activity is in the foreground. onCreate also sets up edge-to-edge system
 * bars, the toolbar's navigation click and an app bar colour change driven by scroll offset.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.core.WindowInsetsHelper;
import app.core.ClickHandler2;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.TiltLevelView;
import app.core.AppBarColorListener;
import app.core.ViewHelpers;
import app.core.FavoritesStore;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;

/**
 * 电子水平仪
 */
public class SpyActivity extends AppCompatActivity implements SensorEventListener {

    public TextView angleXText;
    public TextView angleYText;
    /**
     * Created in onCreate and added to levelContainer; onSensorChanged writes its offsetX and
     * offsetY fields directly.
     */
    public TiltLevelView levelView;
    public FrameLayout levelContainer;
    public AppBarLayout appBar;
    public SensorManager sensorManager;
    /**
     * Holds a gravity or accelerometer sensor, or stays null when there is no manager or neither
     * sensor exists; onResume then skips registration.
     */
    public Sensor accelerometer;
    public static final int STATE_IDLE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setLightStatusBar(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        Window w = getWindow();
        View decor = getWindow().getDecorView();
        ViewHelpers controller;
        WindowInsetsHelper compat = new WindowInsetsHelper(decor);
        // Chooses the bar controller by API level: 35 and up, 30 to 34, 26 to 29, then anything
        // older.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) controller = new Api35InsetsController(w, compat);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) controller = new WindowInsetsControllerImpl(w, compat);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) controller = new ImmersiveStatusBarHelper(w, compat);
        else controller = new WindowFlagsController(w, compat);
        // Only UI_MODE_NIGHT_YES counts as dark, so light status bars are requested in light or
        // undefined night mode.
        boolean deviceIsDark = (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        boolean appIsLight = !deviceIsDark;
        controller.setLightStatusBars(appIsLight);
        controller.setStatusBarTranslucent(appIsLight);
        setContentView(R.layout.activity_spy);

        appBar = findViewById(R.id.appbar);

        // Toolbar返回键
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ClickHandler2(23, this));

        angleXText = findViewById(R.id.tv_angle_x);
        angleYText = findViewById(R.id.tv_angle_y);
        levelContainer = findViewById(R.id.level_container);

        // 创建自定义气泡水平仪视图并添加到容器
        levelView = new TiltLevelView(this);
        levelContainer.addView(levelView);

        // 滚动时顶栏联动
        final int colorSurface; {
            TypedValue tv = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
            colorSurface = tv.data;
        }
        final int colorSurfaceHigh; {
            TypedValue tv = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true);
            colorSurfaceHigh = tv.data;
        }
        // Mutable one-element holders the offset listener can update across callbacks: the
        // scrolled state and the animator currently running.
        final boolean[] mScrolledScanForward = {false};
        final ValueAnimator[] mTopBarAnimScanForward = {null};
        appBar.addOnOffsetChangedListener(new AppBarColorListener(this, mScrolledScanForward, mTopBarAnimScanForward,
            colorSurface, colorSurfaceHigh, 9));

        // The service name comes from a decoded string; the null check below guards the result
        // before any sensor lookup.
        sensorManager = (SensorManager) getSystemService(AppUtils2.decodeText(272420269, ""));
        if (sensorManager != null) {
            // The gravity sensor is preferred because it reports the gravity vector alone; the raw
            // accelerometer is the fallback.
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            if (accelerometer == null) {
                accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // accelerometer is set only when sensorManager was non-null, so the manager is never null
        // here; SENSOR_DELAY_GAME gives a fast update rate for the live display.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {

        // values[0..2] are the x, y and z components in m/s².
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // 计算X轴(左右) & Y轴(前后)倾斜角度
        double g = Math.sqrt(x * x + y * y + z * z);
        float ax = (float) (x / g);
        float ay = (float) (y / g);

        int angleX = (int) Math.round(Math.toDegrees(Math.asin(ax)));
        int angleY = (int) Math.round(Math.toDegrees(Math.asin(ay)));

        angleXText.setText(angleX + "");
        angleYText.setText(angleY + "");

        // 更新气泡位置
        levelView.offsetX = -ax;
        levelView.offsetY = ay;
    }

    @Override
    public final void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {}

}
