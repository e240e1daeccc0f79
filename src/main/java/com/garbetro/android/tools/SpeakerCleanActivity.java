/*
 * Runs a timed speaker-cleaning session. startClean marks the session running, records its start
 * time, restarts the main-thread progress ticker and starts a worker thread with the current pulse
 * bounds and step. stopClean clears the flag, cancels the ticker, releases the AudioTrack and
 * either shows the finished state or restores the idle labels. The volatile running flag and the
 * audioTrack field are shared between the UI thread and other threads, and releaseTrack tears the
 * track down under the activity's lock. Any session is stopped from onPause, and stopClean also
 * runs from onDestroy.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.core.AppBarColorAnimator;
import app.core.VariantDispatcher;
import app.core.WindowInsetsHelper;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.ViewHelpers;
import app.core.MultiCallback;
import app.core.FavoritesStore;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.ClickListenerAdapter;
import app.core.WindowInsetsControllerImpl;
import app.core.SpeakerSliderListener;
import app.core.Api35InsetsController;
import app.core.SpeakerWaveRunnable;
import app.core.DispatchRunnable;
import app.core.ViewCompatHelper;

/**
 * 扬声器除尘
 */
public class SpeakerCleanActivity extends AppCompatActivity {

    public static final int STATE_IDLE = 0;

    /**
     * Pulse defaults passed by value to the worker in startClean and shown, truncated to whole
     * numbers, by refreshLabels.
     */
    public float minPulse     = 165f;
    public float maxPulse     = 220f;
    public float pulseStep    = 6f;
    public int   durationSeconds = 15;

    /**
     * Read across threads: volatile makes the false written by stopClean visible to other threads,
     * including the worker started in startClean, which receives this activity.
     */
    public volatile boolean running   = false;
    /**
     * Used from more than one thread; releaseTrack releases it and sets it back to null under the
     * activity's monitor.
     */
    public          AudioTrack audioTrack;
    /**
     * Bound to the main looper, so anything it runs, including the progress ticker, executes on
     * the UI thread.
     */
    public final    Handler handler   = new Handler(Looper.getMainLooper());
    public          TextView statusText;
    public          TextView hintText;
    public          TextView pulseValueText;
    public          TextView durationValueText;
    public          LinearProgressIndicator waveProgress;
    public          ExtendedFloatingActionButton toggleButton;
    public          ChipGroup modeChipGroup;
    public          com.google.android.material.slider.Slider pulseSlider;
    public          com.google.android.material.slider.Slider durationSlider;
    /**
     * Wall-clock milliseconds at which the current session began; set by startClean.
     */
    public long startTime = 0;

    /**
     * A single ticker instance, so removeCallbacks in startClean and stopClean cancels exactly
     * what was posted.
     */
    public final DispatchRunnable progressTicker = new DispatchRunnable(0, this);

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
        // Chooses the system-bar controller by API level: 35 and up uses Api35InsetsController, 30
        // to 34 WindowInsetsControllerImpl, 26 to 29 ImmersiveStatusBarHelper, anything older
        // WindowFlagsController; an API 31 device, for example, takes the second branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) controller = new Api35InsetsController(w, compat);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) controller = new WindowInsetsControllerImpl(w, compat);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) controller = new ImmersiveStatusBarHelper(w, compat);
        else controller = new WindowFlagsController(w, compat);
        // Masks uiMode down to its night bits; only UI_MODE_NIGHT_YES counts as dark, so an
        // undefined night mode is treated as light.
        boolean deviceIsDark = (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        boolean appIsLight = !deviceIsDark;
        controller.setLightStatusBars(appIsLight);
        controller.setStatusBarTranslucent(appIsLight);
        setContentView(R.layout.activity_speaker_clean);
        ViewCompatHelper.setOnApplyWindowInsetsListener(findViewById(R.id.scroll_view), new VariantDispatcher(21));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ClickListenerAdapter(this, 0));

        // ── 绑定视图 ──────────────────────────────────
        statusText        = findViewById(R.id.tv_clean_status);
        hintText          = findViewById(R.id.tv_clean_hint);
        pulseValueText    = findViewById(R.id.tv_pulse_val);
        durationValueText = findViewById(R.id.tv_duration_val);
        waveProgress      = findViewById(R.id.progress_wave);
        toggleButton      = findViewById(R.id.fab_toggle_clean);
        modeChipGroup     = findViewById(R.id.chip_group_mode);
        pulseSlider       = findViewById(R.id.slider_pulse);
        durationSlider    = findViewById(R.id.slider_duration);

        // 滚动时顶栏颜色联动
        AppBarLayout speakerCleanAppBar = findViewById(R.id.app_bar);
        // resolveAttribute with resolveRefs set to true follows theme references, so tv.data holds
        // the resolved colour value handed to the offset listener.
        final int speakerCleanColorSurface; {
            TypedValue tv = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
            speakerCleanColorSurface = tv.data;
        }
        final int speakerCleanColorSurfaceContainer; {
            TypedValue tv = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorSurfaceContainer, tv, true);
            speakerCleanColorSurfaceContainer = tv.data;
        }

        // One-element arrays give the listener mutable holders it can update across callbacks:
        // whether the bar is in its scrolled state, and the animator currently running.
        final boolean[] mScrolledSpeakerClean = {false};
        final ValueAnimator[] mTopBarAnimSpeakerClean = {null};
        speakerCleanAppBar.addOnOffsetChangedListener(new AppBarColorAnimator(mScrolledSpeakerClean, mTopBarAnimSpeakerClean,
            speakerCleanColorSurface, speakerCleanColorSurfaceContainer, 26));

        // ── Chip 模式通知 ─────────────────────────────
        modeChipGroup.setOnCheckedStateChangeListener(new MultiCallback(4, this));

        // ── Slider 变化通知 ───────────────────────────
        pulseSlider.addOnChangeListener(new SpeakerSliderListener(this, 0));

        durationSlider.addOnChangeListener(new SpeakerSliderListener(this, 1));

        // ── 最大音量 ──────────────────────────────────
        findViewById(R.id.btn_max_volume).setOnClickListener(new ClickListenerAdapter(this, 1));

        // ── 核心：除尘开关 ────────────────────────────
        toggleButton.setOnClickListener(new ClickListenerAdapter(this, 2));

        // Fills the status and hint labels once every view is bound, replacing whatever text the
        // layout sets.
        refreshLabels();
    }

    /**
     * Builds the status line from decoded fragments around the pulse bounds. The bounds are cast
     * to int, which truncates: a minPulse of 165.9 shows as 165. stopClean calls this again to
     * restore the idle texts.
     */
    public final void refreshLabels() {
        statusText.setText(AppUtils2.decodeText(1782650692, "") + (int) minPulse + AppUtils2.decodeText(1513888149, "") + (int) maxPulse + AppUtils2.decodeText(1513889605, ""));
        hintText.setText(AppUtils2.decodeText(1828024692, ""));
    }

    /**
     * Synchronized so only one thread tears the track down at a time. Pause, flush and stop run
     * only while the track is playing. Release runs in every case, and any Throwable is swallowed.
     * The field is then set to null, so later calls do nothing, for example onDestroy after
     * onPause.
     */
    public final synchronized void releaseTrack() { if (audioTrack != null) { try { if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) { audioTrack.pause(); audioTrack.flush(); audioTrack.stop(); } audioTrack.release(); } catch (Throwable ignored) {} audioTrack = null; } }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs even when no session is active; then it only resets the button, the progress bar
        // and the labels, since releaseTrack skips a null track.
        stopClean(false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Ends an active session when the activity leaves the foreground, releasing the track and
        // setting running to false for the worker.
        if (running) stopClean(false);
    }

    public final void startClean() {
        // Set before the thread is started at the end of this method, so the worker sees true from
        // its first read.
        running = true;
        startTime = System.currentTimeMillis();

        // 按钮 → 停止状态
        toggleButton.setText(AppUtils2.decodeText(2081750534, ""));

        // 重置进度条
        waveProgress.setProgress(0);

        // 启动进度条刷新
        handler.removeCallbacks(progressTicker);
        // Removing the ticker first keeps at most one pending copy of it, even if startClean is
        // called twice without a stop in between.
        handler.post(progressTicker);

        // The three floats are copied into the call, so slider changes after this point don't
        // alter this run's arguments; the thread gets a decoded name.
        new Thread(new SpeakerWaveRunnable(this, minPulse, maxPulse, pulseStep), AppUtils2.decodeText(268341886, "")).start();
    }

    public final void stopClean(boolean finished) {
        // Cleared first, so other threads see the session as over before the track is released.
        running = false;
        handler.removeCallbacks(progressTicker);
        releaseTrack();

        // 按钮 → 开始状态
        toggleButton.setText(AppUtils2.decodeText(1991411969, ""));

        // finished true sets the bar to 100, shows the completion texts and passes a message to
        // FavoritesStore.postToMainThread; otherwise, as from onPause and onDestroy, the bar
        // returns to 0 and the idle labels are restored.
        if (finished) {
            waveProgress.setProgress(100);
            statusText.setText(AppUtils2.decodeText(1345701043, ""));
            hintText.setText(AppUtils2.decodeText(595922888, ""));
            FavoritesStore.postToMainThread(this, AppUtils2.decodeText(370421198, ""));
        } else {
            waveProgress.setProgress(0);
            refreshLabels();
        }
    }

}
