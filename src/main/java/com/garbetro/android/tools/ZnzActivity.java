/*
 * Drives a compass screen from two sensors. onCreate sets up the edge-to-edge window, finds the
 * views, hooks the app bar colour listener and looks up the default accelerometer and
 * magnetic-field sensor. onResume registers this activity for each sensor that exists, and onPause
 * unregisters it, so readings arrive only while the screen is in the foreground. Each
 * onSensorChanged copies the newest values into the gravity or geomagnetic buffer. Once both
 * buffers have been filled, every event recomputes the heading and updates the degree text, the
 * direction name and the dial rotation.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.core.Api35InsetsController;
import app.core.AppBarColorListener;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.BackClickListener;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

// 指南针：由加速度与地磁传感器算出方位角，转动表盘并显示角度与方向
public class ZnzActivity extends AppCompatActivity implements SensorEventListener {

    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    /**
     * Latest three-axis readings, overwritten in place by each event of their type.
     */
    public final float[] gravity = new float[3];
    public final float[] geomagnetic = new float[3];
    /**
     * Each flag records whether its buffer has been filled at least once; neither is ever reset.
     */
    public boolean hasGravity = false;
    public boolean hasGeomagnetic = false;
    /**
     * Last heading in degrees, always within [0, 360).
     */
    public float azimuth = 0f;

    public TextView degreeText;
    public TextView directionText;
    public ImageView dialView;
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

        setContentView(R.layout.activity_znz);

        appBar = findViewById(R.id.appbar);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this, 0));

        degreeText = findViewById(R.id.tv_degree);
        directionText = findViewById(R.id.tv_direction);
        dialView = findViewById(R.id.iv_compass_dial);

        // AppBarLayout 滚动时颜色切换
        TypedValue typedValue = new TypedValue();
        // The same TypedValue is reused, so each colour is copied to a local before the next
        // resolve overwrites it.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true);
        final int containerHighColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        final int surfaceColor = typedValue.data;
        // One-element arrays hold the collapsed flag and the current animator, so the listener can
        // share and change them across offset callbacks.
        final boolean[] isCollapsed = {false};
        final ValueAnimator[] colorAnimator = {null};
        appBar.addOnOffsetChangedListener(new AppBarColorListener(this, isCollapsed, colorAnimator, surfaceColor, containerHighColor, 14));

        // getSystemService can return null; then both sensor fields stay null and no listener is
        // ever registered.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (sensorManager != null) {
            // SENSOR_DELAY_GAME gives a fast update rate for a moving dial. A missing sensor is
            // skipped, and if either one is missing its flag never sets, so the heading never
            // updates.
            if (accelerometer != null) sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            if (magnetometer != null) sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (sensorManager != null) {
            // Unregisters from every sensor at once. The buffers and flags keep their last values,
            // so after onResume the first new event already recomputes the heading.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            // Copies the three axes into the buffer rather than keeping event.values.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        // Both readings must have arrived at least once before any heading is computed.
        if (hasGravity && hasGeomagnetic) {
            updateHeading(gravity, geomagnetic);
        }
    }

    // 由重力与地磁向量求方位角（0 = 北，顺时针）
    public final boolean updateHeading(float[] gravityValues, float[] magneticValues) {
        float[] rotation = new float[9];
        // getRotationMatrix returns false when it cannot build a matrix, as in free fall; the
        // views then keep their last values.
        if (!SensorManager.getRotationMatrix(rotation, null, gravityValues, magneticValues)) {
            return false;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // orientation[0] is the azimuth in radians, from -π to π, which becomes -180 to 180
        // degrees.
        float degrees = (float) Math.toDegrees(orientation[0]);
        // Shifts the value into [0, 360): -90 becomes 270, while 45 stays 45.
        azimuth = (degrees + 360f) % 360f;
        // Shows whole degrees, formatted with Locale.US so the output does not change with the
        // device locale.
        degreeText.setText(String.format(java.util.Locale.US, "%.0f°", azimuth));
        directionText.setText(directionName(azimuth));
        // The dial turns opposite to the heading, so its marks stay aligned with the real
        // directions.
        dialView.setRotation(-azimuth);
        return true;
    }

    // 八个方位，每个占 45°
    public final String directionName(float degrees) {
        String[] names = getResources().getStringArray(R.array.sz_compass_directions);
        // Adding 22.5 centres each 45° sector on its direction, and % 360 wraps the top sector
        // back to north. For 350: 372.5 % 360 = 12.5, index 0. For 100: 122.5 / 45 = 2.72, index
        // 2. For degrees in [0, 360) the index is 0 to 7, so the array needs eight entries in that
        // order.
        int index = (int) (((degrees + 22.5f) % 360f) / 45f);
        return names[index];
    }

    /**
     * Accuracy changes are ignored; headings come from whatever values arrive.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
