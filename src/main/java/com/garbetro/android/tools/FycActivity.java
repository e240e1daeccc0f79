/*
 * Controls a floating dot overlay drawn over other apps by a TiltBubbleView. The overlay and its
 * WindowManager live in static fields, so the dots outlive this activity, and a later onCreate
 * restores the switch and both sliders from the running view. setOverlayEnabled adds the view,
 * registers it for the linear-acceleration sensor and starts its frame callbacks, and on disable
 * it undoes all of these. The overlay-permission result, the switch, the sliders and back
 * navigation go to separate listener objects created in onCreate.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

import app.core.AppBarColorListener;
import app.core.CallbackDispatcher;
import app.core.CheckChangeListener;
import app.core.ClickHandler2;
import app.core.SliderChangeListener2;
import app.core.TiltBubbleView;

/** 防晕车: floats moving dots over other apps that follow the phone's motion, so the eyes see what the body feels. */
public class FycActivity extends AppCompatActivity {

    /**
     * These are static so a new instance of this screen finds the same overlay; a null dotOverlay
     * means no dots are showing.
     */
    public static WindowManager windowManager;
    public static TiltBubbleView dotOverlay;
    public AppBarLayout appBar;
    public MaterialToolbar toolbar;
    public MaterialSwitch motionCuesSwitch;
    public Slider stiffnessSlider;
    public Slider radiusSlider;
    public int primaryColor;
    public ActivityResultLauncher<Intent> overlayPermissionLauncher;

    /** Shows or removes the dot overlay and starts or stops following the motion sensor. */
    public final void setOverlayEnabled(boolean enabled) {
        // Both branches check the current state, so enabling twice or disabling when nothing shows
        // does nothing.
        if (enabled && dotOverlay == null) {
            // The view is built on the application context, so the overlay does not keep this
            // activity alive after it closes. Slider values are copied in before the view is
            // shown.
            TiltBubbleView view = new TiltBubbleView(getApplicationContext(), primaryColor);
            view.stiffness = stiffnessSlider.getValue();
            view.circleRadius = radiusSlider.getValue();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    Build.VERSION.SDK_INT >= 26
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            windowManager.addView(view, params);
            view.sensorManager.registerListener(view, view.linearAccelerationSensor, SensorManager.SENSOR_DELAY_GAME);
            view.running = true;
            // The frame clock is reset just before the first frame callback, so the first time
            // step is measured from now and not from some old value.
            view.lastFrameTime = System.nanoTime();
            Choreographer.getInstance().postFrameCallback(view);
            dotOverlay = view;
        } else if (!enabled && dotOverlay != null) {
            TiltBubbleView view = dotOverlay;
            // running is cleared first, so a callback that is already queued sees it as stopped
            // before the sensor and frame callback are removed. The window is removed last, and
            // then the field is cleared.
            view.running = false;
            view.sensorManager.unregisterListener(view);
            Choreographer.getInstance().removeFrameCallback(view);
            windowManager.removeView(view);
            dotOverlay = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean night = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        getWindow().setStatusBarColor(0);
        setContentView(R.layout.activity_fyc);
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // registerForActivityResult is called during onCreate, as androidx requires, before the
        // activity is started.
        overlayPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(11, this)::onResult);

        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        primaryColor = value.data;
        // The shared TypedValue is overwritten by each resolveAttribute, so primaryColor has
        // already been copied out.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, value, true);
        int surfaceContainerHighColor = value.data;
        getTheme().resolveAttribute(R.attr.colorSurface, value, true);
        int surfaceColor = value.data;

        appBar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        motionCuesSwitch = findViewById(R.id.switch_motion_cues);
        stiffnessSlider = findViewById(R.id.slider_stiffness);
        radiusSlider = findViewById(R.id.slider_radius);
        toolbar.setNavigationOnClickListener(new ClickHandler2(11, this));
        appBar.addOnOffsetChangedListener(new AppBarColorListener(this, new boolean[]{false}, new ValueAnimator[1], surfaceColor, surfaceContainerHighColor, 2));
        // The title is fully opaque white at night and black otherwise, following the night bit
        // read at the start of onCreate.
        toolbar.setTitleTextColor(night ? 0xFFFFFFFF : 0xFF000000);

        // Each range is set before its value, so the starting value lies inside the range. The
        // defaults are a stiffness of 2 in 0.5–5 and a radius of 12 in 4–40, unless a running
        // overlay supplies its own values.
        stiffnessSlider.setValueFrom(0.5f);
        stiffnessSlider.setValueTo(5f);
        stiffnessSlider.setValue(dotOverlay != null ? dotOverlay.stiffness : 2f);
        radiusSlider.setValueFrom(4f);
        radiusSlider.setValueTo(40f);
        radiusSlider.setValue(dotOverlay != null ? dotOverlay.circleRadius : 12f);
        // The listeners are attached after the initial setValue calls, so restoring the values
        // does not reach them.
        stiffnessSlider.addOnChangeListener(new SliderChangeListener2(0));
        radiusSlider.addOnChangeListener(new SliderChangeListener2(1));

        // The switch is set before its listener is attached, so reflecting an existing overlay
        // does not call setOverlayEnabled again.
        motionCuesSwitch.setChecked(dotOverlay != null);
        motionCuesSwitch.setOnCheckedChangeListener(new CheckChangeListener(3, this));
    }
}
