/*
 * Drives an on-screen meter from live microphone recording while the screen is in the foreground.
 * The permission launcher is registered when the object is built. onCreate sets up the window,
 * views and app bar listener, then either starts recording or asks for RECORD_AUDIO.
 * startRecording writes audio to a cache temp file and hands the MediaRecorder to the MeterView.
 * onPause stops and releases the recorder and deletes the file, and onResume starts a new
 * recording when permission is granted, so each recording runs from start-up or resume until the
 * next pause.
 */
package com.garbetro.android.tools;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import java.io.File;
import java.io.IOException;

import app.core.MultiCallback;
import app.core.AppBarColorListener;
import app.core.ArrayUtils;
import app.core.BackClickListener;
import app.core.EdgeToEdgeHelper;
import app.core.Api35InsetsController;
import androidx.activity.result.ActivityResultLauncher;
import app.core.ImmersiveStatusBarHelper;
import app.core.MeterView;
import app.core.PickImageContract;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.FavoritesStore;

import static app.core.StringDecoder.decodeText;

public class ZyjcActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;

    public AppBarLayout appBarLayout;
    public MediaRecorder recorder;
    public MeterView meterView;
    public TextView decibelView, noiseLevelView;
    public FrameLayout meterContainer;
    public File recordingFile;
    public boolean isRecording = false;
    /**
     * Registered in the constructor because AndroidX requires result launchers to be registered
     * before the activity is started.
     */
    public final ActivityResultLauncher permissionLauncher;

    public ZyjcActivity() {
        permissionLauncher = registerForActivityResult(new PickImageContract(4),
                new MultiCallback(17, this));
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT); getWindow().setNavigationBarColor(Color.TRANSPARENT);
        Window window = getWindow(); WindowInsetsHelper helper = new WindowInsetsHelper(getWindow().getDecorView());
        ViewHelpers imp = Build.VERSION.SDK_INT >= 35 ? new Api35InsetsController(window, helper) : Build.VERSION.SDK_INT >= 30 ? new WindowInsetsControllerImpl(window, helper) : Build.VERSION.SDK_INT >= 26 ? new ImmersiveStatusBarHelper(window, helper) : new WindowFlagsController(window, helper);
        // lightStatus is false only when the night-mode bits (uiMode & 48) equal 32, meaning night
        // mode is on.
        boolean lightStatus = (getResources().getConfiguration().uiMode & 48) != 32;
        imp.setEdgeToEdge(lightStatus); imp.onStateChanged(lightStatus);
        setContentView(R.layout.activity_zyjc);
        appBarLayout = findViewById(R.id.appbar);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this, 2));
        decibelView = findViewById(R.id.tv_decibel);
        noiseLevelView = findViewById(R.id.tv_noise_level);
        meterContainer = findViewById(R.id.meter_container);
        // The meter is created in code and added to the container, and it gets its recorder later
        // in startRecording.
        meterView = new MeterView(this, this);
        meterContainer.addView(meterView);


        TypedValue typedValue = new TypedValue();
        // typedValue is reused, so each color is copied into a local before the next attribute is
        // resolved.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true); int containerColor = typedValue.data; getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true); int surfaceColor = typedValue.data;

        boolean[] sb = {false}; ValueAnimator[] ant = {null};
        appBarLayout.addOnOffsetChangedListener(new AppBarColorListener(this, sb, ant, surfaceColor, containerColor, 15));

        // With permission already granted, recording starts at once; otherwise the request goes
        // through the launcher and its callback handles the result.
        if (ArrayUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED) {
            startRecording();
        } else {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
        }
    }

    @Override public final void onResume() {
        super.onResume();
        // Restarts recording after onPause stopped it; on the first resume after onCreate started
        // recording, isRecording is already true and nothing happens.
        if (!isRecording && ArrayUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) startRecording();
    }

    // Records microphone input to a temp file so the meter can sample its amplitude.
    public final void startRecording() {
        // Keeps a second call from creating another recorder over the running one.
        if (isRecording) return;
        try {
            // MediaRecorder needs source, output format, encoder and output file set in this order
            // before prepare and start, or it throws IllegalStateException.
            recorder = new MediaRecorder(); recorder.setAudioSource(MediaRecorder.AudioSource.MIC); recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP); recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Each start creates a new temp file in the cache directory, which onPause deletes.
            recordingFile = File.createTempFile(decodeText(464101734, ""), decodeText(1512715326, ""), getCacheDir());
            recorder.setOutputFile(recordingFile.getAbsolutePath());
            recorder.prepare(); recorder.start(); isRecording = true;
            noiseLevelView.setText(decodeText(1238968283, ""));
            meterView.recorder = recorder; meterView.invalidate();
        } catch (IOException | IllegalStateException e) {
            noiseLevelView.setText(decodeText(785997240, ""));
        }
    }

    @Override public final void onPause() {
        super.onPause();
        if (recorder != null && isRecording) {
            // Any exception from stop or release is ignored, so the state reset below still runs.
            try { recorder.stop(); recorder.release(); } catch (Exception ignored) {}
            recorder = null; isRecording = false;
        }
        // The file is deleted whenever one was created, even if recording never started.
        if (recordingFile != null && recordingFile.exists()) recordingFile.delete();
    }
}
