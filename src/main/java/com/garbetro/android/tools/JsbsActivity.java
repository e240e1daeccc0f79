/*
 * Runs a step-counter screen that shows session steps, a derived distance value and a derived
 * calorie value, and spawns particles in a custom view on each increase. onCreate sets up
 * edge-to-edge bars and views. On API 29 and above without the activity-recognition grant it shows
 * a non-cancelable dialog; otherwise checkSensors looks up step sensors and hands off to
 * registerSensors. Sensor events from either sensor funnel into addSteps, which is the only writer
 * of displayedSteps and the text fields. The listening flag is shared between registerSensors,
 * onResume and onDestroy so the activity registers at most once per listening period and
 * unregisters on destroy.
 */
package com.garbetro.android.tools;

import android.Manifest;
import android.content.pm.PackageManager;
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
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.core.AlertBuilder;
import app.core.AppBarColorListener;
import app.core.Api35InsetsController;
import app.core.ArrayUtils;
import app.core.CallbackDispatcher;
import app.core.CircularProgressView;
import app.core.DialogClickListener;
import app.core.DialogParams;
import app.core.ClickHandler2;
import app.core.EdgeToEdgeHelper;
import app.core.ImmersiveStatusBarHelper;
import app.core.Margins;
import app.core.TextDecoder;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.FavoritesStore;

public class JsbsActivity extends AppCompatActivity implements SensorEventListener {
    public static final int DEFAULT_COUNT = 0;

    public static final int INITIAL_STATE = 0;

    public TextView stepsText, statusText, distanceText, caloriesText;
    public SensorManager sensorManager;
    public Sensor stepCounterSensor, stepDetectorSensor;
    /**
     * True while this activity is registered with the sensor manager; it keeps the onCreate and
     * onResume paths from registering twice.
     */
    public boolean listening = false;
    public CircularProgressView stepEngineView;
    public AppBarLayout appBar;

    /**
     * -1 means no step-counter reading has arrived yet; the first reading becomes the baseline so
     * the session starts at zero.
     */
    public int baseSteps = -1;
    /**
     * Running total shown on screen, fed by both sensors; the step counter only adds the part that
     * the detector has not already counted.
     */
    public int displayedSteps = 0;

    public FrameLayout stepEngineContainer;

    /**
     * Must be registered during construction, before the activity is started, which is why it is
     * created in the constructor rather than in onCreate.
     */
    public final ActivityResultLauncher<String> permissionLauncher;

    public JsbsActivity() {
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        this.permissionLauncher = registerForActivityResult(contract, new CallbackDispatcher(16, this)::onResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        ViewHelpers controller;
        // Picks one of four bar controllers by SDK level (35+, 30+, 26+, older); each is given the
        // same window and insets helper.
        if (Build.VERSION.SDK_INT >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }
        // Light mode is any state other than night-yes, including an undefined night mode, and
        // then both bars are asked for a light appearance.
        boolean isLightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        controller.setLightStatusBars(isLightMode);
        controller.setLightNavigationBars(isLightMode);
        setContentView(R.layout.activity_jsbs);
        appBar = findViewById(R.id.appbar);
        MaterialToolbar topAppBar = findViewById(R.id.toolbar);
        topAppBar.setNavigationOnClickListener(new ClickHandler2(15, this));
        stepsText = findViewById(R.id.tv_steps);
        statusText = findViewById(R.id.tv_status);
        distanceText = findViewById(R.id.tv_distance);
        caloriesText = findViewById(R.id.tv_calories);
        stepEngineContainer = findViewById(R.id.step_engine_container);
        // The engine view is built in code and attached to the container from the layout; addSteps
        // later reads its size, tick and dots.
        stepEngineView = new CircularProgressView(this, this);
        stepEngineContainer.addView(stepEngineView);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true);
        int colorSurfaceContainer = typedValue.data; // 折叠/滚动状态颜色
        // The same TypedValue is reused, so the first colour must be copied out before this second
        // resolve overwrites data.
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        int colorSurface = typedValue.data; // 展开状态颜色
        // Single-element arrays act as mutable holders that the offset listener can read and write
        // across callbacks.
        final boolean[] isCollapsed = {false};
        final android.animation.ValueAnimator[] colorAnimator = {null};
        appBar.addOnOffsetChangedListener(new AppBarColorListener(this, isCollapsed, colorAnimator, colorSurface, colorSurfaceContainer, 6));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Runtime activity-recognition permission exists only from API 29, so older devices go
            // straight to checkSensors.
            if (ArrayUtils.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                AlertBuilder builder = new AlertBuilder(this, 0).setTitle(TextDecoder.decodeText(287668067, ""));
                String message = TextDecoder.decodeText(163657571, "");
                DialogParams params = builder.params;
                params.message = message;
                // Not cancelable, so the dialog can only be closed through its positive or
                // negative button listener.
                params.cancelable = false;
                builder.setPositiveButton(TextDecoder.decodeText(1513492628, ""), new DialogClickListener(this, 0));
                builder.setNegativeButton(TextDecoder.decodeText(1513154652, ""), new DialogClickListener(this, 1));
                builder.show();
            } else {
                checkSensors();
            }
        } else {
            checkSensors();
        }
    }

    public final void checkSensors() {
        sensorManager = (SensorManager) getSystemService(TextDecoder.decodeText(272420269, ""));
        if (sensorManager != null) {
            stepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            stepDetectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        // Fails only when neither sensor exists; a device with just one of the two still registers
        // for the one it has.
        if (stepCounterSensor == null && stepDetectorSensor == null) {
            statusText.setText(TextDecoder.decodeText(787406369, ""));
            Toast.makeText(this, TextDecoder.decodeText(1819939511, ""), Toast.LENGTH_LONG).show();
        } else {
            registerSensors();
        }
    }

    public final void registerSensors() {
        // No-op while already listening or without a sensor manager; this makes repeated calls
        // from onCreate and onResume harmless.
        if (!listening && sensorManager != null) {
            if (stepCounterSensor != null) {
                sensorManager.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_FASTEST);
            }
            if (stepDetectorSensor != null) {
                sensorManager.registerListener(this, stepDetectorSensor, SensorManager.SENSOR_DELAY_FASTEST);
            }
            listening = true;
            statusText.setText(TextDecoder.decodeText(751443499, ""));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 29+ registration in onResume happens only once the permission is granted, so
        // returning from a denied request does not register.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ArrayUtils.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
                registerSensors();
            }
        } else {
            registerSensors();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // The counter reports a float total since boot; it is truncated to an int before the
            // baseline subtraction.
            int totalStepsSinceBoot = (int) event.values[0];
            if (baseSteps == -1) {
                baseSteps = totalStepsSinceBoot;
            }
            // Example: first event 5000 sets baseSteps 5000 and gives 0; a later event 5003 gives
            // 3.
            int stepsInSession = totalStepsSinceBoot - baseSteps;

            // Only the excess over what is already shown is added. If the detector already added 2
            // and the counter says 3, diff is 1, so steps are not counted twice; a smaller counter
            // value is ignored.
            if (stepsInSession > displayedSteps) {
                int diff = stepsInSession - displayedSteps;
                addSteps(diff);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            // A detector event carrying 1.0 means one step, and each such event adds exactly one.
            if (event.values[0] == 1.0f) {
                addSteps(1);
            }
        }
    }

    public final void addSteps(int n) {
        // Zero or negative input returns before any view update, so callers may pass an unchecked
        // difference.
        if (n <= 0) return;
        displayedSteps += n;
        stepsText.setText(String.valueOf(displayedSteps));

        // Distance is 0.7 per step divided by 1000, and calories are 0.04 per step; for 1000 steps
        // the formats receive 0.7 and 40.0.
        distanceText.setText(String.format(TextDecoder.decodeText(747137426, ""), (displayedSteps * 0.7) / 1000.0));
        caloriesText.setText(String.format(TextDecoder.decodeText(1773405299, ""), displayedSteps * 0.04));

        // The view's tick tracks the last step total drawn, so the difference is how many new
        // steps arrived since the last call.
        int ticksToProcess = displayedSteps - stepEngineView.tick;
        stepEngineView.tick = displayedSteps;

        // A width of zero means the view has not been laid out, so no particles are added until
        // its centre can be computed.
        if (stepEngineView.getWidth() > 0 && ticksToProcess > 0) {
            float centerX = stepEngineView.getWidth() / 2f;
            float centerY = stepEngineView.getHeight() / 2f;
            // Math.random is in [0,1), so 5 to 8 particles, speed in [4,12) and size in [4,10).
            int particleCount = 5 + (int) (Math.random() * 4);
            for (int i = 0; i < particleCount; i++) {
                float angle = (float) (Math.random() * Math.PI * 2);
                float speed = 4f + (float) (Math.random() * 8);
                float vx = (float) Math.cos(angle) * speed;
                float vy = (float) Math.sin(angle) * speed;
                float size = 4f + (float) (Math.random() * 6);

                // The particle keeps the centre x in bottom, the centre y in top, velocity in left
                // and right, size in height, and 255 in width.
                Margins dot = new Margins();
                dot.bottom = centerX;
                dot.top = centerY;
                dot.left = vx;
                dot.right = vy;
                dot.height = size;
                dot.width = 255f;
                stepEngineView.dots.add(dot);
            }
        }

        // Cancelling first restarts the pop from scale 1.3 on every step instead of letting
        // animations overlap.
        stepsText.animate().cancel();
        stepsText.setScaleX(1.3f);
        stepsText.setScaleY(1.3f);
        stepsText.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator())
                .start();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterListener(this) drops both sensors at once; clearing the flag keeps state
        // consistent with the manager.
        if (listening && sensorManager != null) {
            sensorManager.unregisterListener(this);
            listening = false;
        }
    }
}
