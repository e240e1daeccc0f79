/*
 * Shows a full-screen back camera preview with a protractor view laid over it, plus a close button
 * and an angle label. The camera is opened only by startCamera, which onCreate, onResume,
 * surfaceCreated and surfaceChanged call once camera permission is granted. Its guard on the
 * previewing flag and the holder's surface keeps a second open from happening while a preview
 * runs. onPause and surfaceDestroyed stop and release the camera and clear both fields, so a later
 * call can reopen it. The permission result goes to a CallbackDispatcher built with code 18 and
 * this activity.
 */
package com.garbetro.android.tools;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.garbetro.android.R;

import app.core.AppUtils2;
import app.core.Api35InsetsController;
import app.core.ArrayUtils;
import app.core.CallbackDispatcher;
import app.core.ClickHandler2;
import app.core.ProtractorView;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.FavoritesStore;

/**
 * Implements SurfaceHolder.Callback so the preview surface's lifecycle can start and stop the
 * camera alongside the activity lifecycle.
 */
public class LjqActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    public static final int NONE = 0;

    public static final int DEFAULT_MODE = 0;

    /**
     * Non-null only between a successful Camera.open() and the release in onPause or
     * surfaceDestroyed.
     */
    public Camera camera;
    public SurfaceView surfaceView;
    public FrameLayout protractorContainer;
    /**
     * Set true only after startPreview returns, and back to false whenever the camera is released.
     */
    public boolean previewing = false;
    public TextView angleText;
    public SurfaceHolder surfaceHolder;

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED.
     */
    public final ActivityResultLauncher<String> permissionRequester =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CallbackDispatcher(18, this)::onResult);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        FavoritesStore.setDecorFitsSystemWindows(getWindow(),false);
        
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // 按系统版本选择窗口控制实现
        int sdkInt = Build.VERSION.SDK_INT;
        ViewHelpers immersiveHelper;
        // Picks the controller by API level: 35 and up, 30 to 34, and everything below 30 all use
        // WindowFlagsController.
        if (sdkInt >= 35) {
            immersiveHelper = new Api35InsetsController(window, insetsHelper);
        } else if (sdkInt >= 30) {
            immersiveHelper = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdkInt >= 26) {
            immersiveHelper = new WindowFlagsController(window, insetsHelper);
        } else {
            immersiveHelper = new WindowFlagsController(window, insetsHelper);
        }
        // The same flag value is applied whichever controller was chosen.
        immersiveHelper.setSystemUiFlags(519);
        immersiveHelper.enableLegacyMode();
        
        setContentView(R.layout.activity_ljq);
        
        surfaceView = findViewById(R.id.surface_view);
        protractorContainer = findViewById(R.id.protractor_container);
        angleText = findViewById(R.id.tv_angle);
        ImageView closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new ClickHandler2(17, this));
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        
        // 将自定义量角器添加到容器中
        ProtractorView protractorView = new ProtractorView(this, this);
        protractorContainer.addView(protractorView);
        
        // Request camera permission
        if (ArrayUtils.checkPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            permissionRequester.launch("android.permission.CAMERA");
        }
    }

    public final void startCamera() {
        // Stops a second Camera.open() while a preview is already running.
        if (previewing || surfaceHolder.getSurface() == null) {
            return;
        }

        try {
            // Camera.open() returns null when the device has no back-facing camera; then nothing
            // is set up and previewing stays false.
            camera = Camera.open();
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                // Sets the focus mode only when the supported list contains it, because
                // setParameters throws on a value the camera rejects.
                if (parameters.getSupportedFocusModes().contains(AppUtils2.decodeText(1812007511, ""))) {
                    parameters.setFocusMode(AppUtils2.decodeText(1812007511, ""));
                }
                camera.setParameters(parameters);
                // Rotates the preview by 90 degrees for display.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                previewing = true;
            }
        } catch (Exception e) {
            // Any failure while opening or configuring the camera ends in this short toast instead
            // of a crash.
            Toast.makeText(this, AppUtils2.decodeText(1771203981, ""), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Releasing on pause lets other apps use the camera; clearing both fields lets onResume
        // open it again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (ArrayUtils.checkPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        if (ArrayUtils.checkPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        
        try {
            // Exceptions here are ignored, including the case where no camera was ever opened.
            camera.stopPreview();
        } catch (Exception e) {
            // ignore
        }
        
        startCamera();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Same cleanup as onPause; the null check makes this a no-op when onPause has already
        // released the camera.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
        }
    }
}
