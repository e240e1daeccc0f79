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

import app.core.AppBarColorListener;
import app.core.Api35InsetsController;
import app.core.AppUtils2;
import app.core.EdgeToEdgeHelper;
import app.core.ImmersiveStatusBarHelper;
import app.core.BackClickListener;
import app.core.RadarView;
import app.core.Sample;
import app.core.FavoritesStore;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

public class YlldActivity extends AppCompatActivity implements SensorEventListener {

    public SensorManager sensorManager;
    public Sensor sensor;
    public float currentValue = 0;
    public static final int INITIAL_FLAG = Math.max(3 - 4, 0);

    public TextView magneticValue;
    public TextView statusText;
    public FrameLayout radarContainer;
    public RadarView radarView;
    public AppBarLayout appBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        FavoritesStore.setLightStatusBar(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);

        // 根据 API 版本选择相应的边到边实现
        ViewHelpers edgeToEdgeImpl;
        if (Build.VERSION.SDK_INT >= 35) {
            edgeToEdgeImpl = new Api35InsetsController(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 30) {
            edgeToEdgeImpl = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 26) {
            edgeToEdgeImpl = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            edgeToEdgeImpl = new WindowFlagsController(window, insetsHelper);
        }

        boolean isLightTheme = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        edgeToEdgeImpl.setEdgeToEdge(isLightTheme);

        edgeToEdgeImpl.onStateChanged(isLightTheme);

        setContentView(R.layout.activity_ylld);

        appBar = findViewById(R.id.appbar);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);

        // 设置返回按钮
        toolbar.setNavigationOnClickListener(new BackClickListener(this, 0));

        magneticValue = findViewById(R.id.tv_magnetic_value);
        statusText = findViewById(R.id.tv_status_text);
        radarContainer = findViewById(R.id.radar_container);

        radarView = new RadarView(this);
        radarContainer.addView(radarView);

        // AppBarLayout 滚动时颜色切换逻辑
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true);
        final int containerHighColor = typedValue.data;

        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        final int surfaceColor = typedValue.data;

        final boolean[] isCollapsed = {false};
        final ValueAnimator[] colorAnimator = {null};

        appBar.addOnOffsetChangedListener(new AppBarColorListener(this, isCollapsed, colorAnimator, surfaceColor, containerHighColor, 13));

        sensorManager = (SensorManager) getSystemService(AppUtils2.decodeText(272420269, ""));
        if (sensorManager != null) {
            // 获取地磁传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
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
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // 计算磁场强度
            double intensity = Math.sqrt(x * x + y * y + z * z);
            
            // 平滑处理数值
            currentValue = (float) (currentValue + (intensity - currentValue) * 0.1f);

            magneticValue.setText(String.format(AppUtils2.decodeText(1512905385, ""), currentValue));

            // 根据数值范围设置状态和颜色
            if (currentValue < 70) {
                statusText.setText(AppUtils2.decodeText(625896021, ""));
                TypedValue colorTypedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.colorPrimary, colorTypedValue, true);
                statusText.setTextColor(colorTypedValue.data);
            } else if (currentValue < 120) {
                statusText.setText(AppUtils2.decodeText(302808206, ""));
                statusText.setTextColor(Color.parseColor(AppUtils2.decodeText(1826264805, "")));
            } else {
                statusText.setText(AppUtils2.decodeText(1251715949, ""));
                statusText.setTextColor(Color.parseColor(AppUtils2.decodeText(1846016940, "")));
            }

            // 更新雷达点（手机本身作为中心，磁场强度影响距离）
            float strength = (float) intensity;
            if (strength > 75f) {
                if (radarView.getWidth() > 0) {
                    float centerX = radarView.getWidth() / 2f;
                    float centerY = radarView.getHeight() / 2f;

                    // 使用原始 x, y 计算方向
                    float angle = (float) Math.atan2(y, x);

                    // 将强度映射到距离：强度越大，越靠近中心。
                    float progress = Math.min((strength - 75f) / 175f, 1.0f);
                    float distanceFactor = 1.0f - progress;

                    float maxDistance = centerX - 20f; // 距边缘保留 20 像素
                    float distance = maxDistance * distanceFactor;

                    float pointX = centerX + (float) Math.cos(angle) * distance;
                    float pointY = centerY + (float) Math.sin(angle) * distance;

                    float pointSize = 8f + strength / 15f; // 随强度变化的点大小

                    // 限制点的产生频率
                    if (Math.random() > 0.85) {
                        Sample point = new Sample();
                        point.x = pointX;
                        point.y = pointY;
                        point.size = pointSize;
                        point.alpha = 255;
                        radarView.points.add(point);
                    }
                }
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
