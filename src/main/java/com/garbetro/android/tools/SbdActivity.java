/*
 * Drives a blinking torch screen: a speed slider, start and stop buttons, and torch state kept in
 * public fields that listener and runnable objects share through the activity. At creation a
 * background task is queued on a single-thread executor, the window is made edge to edge, theme
 * colours are read and the first camera id is chosen for torch control. TorchBlinker runnables are
 * posted on a main-looper Handler, and stopTorch clears the flags, drops pending blink callbacks
 * and turns the torch off. It is called from both onPause and onDestroy. The static
 * isEnvironmentFlagged check combines system properties, network interface names and
 * NetworkUtil.isOnline.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ActivityExitTask2;
import app.core.Api35InsetsController;
import app.core.AppBarAnimListener;
import app.core.AppUtils2;
import app.core.ClickHandler4;
import app.core.EdgeToEdgeHelper;
import app.core.NetworkUtil;
import app.core.SliderChangeListener3;
import app.core.TorchBlinker;
import app.core.VariantDispatcher;
import app.core.ViewCompatHelper;
import app.core.ViewRegistry;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;

public class SbdActivity extends AppCompatActivity {
    public static final int unsetValue = 0;
    /**
     * torchOn, running and speedLevel are read and written by the listeners and TorchBlinker tasks
     * built with `this`. speedLevel starts at 100 until the slider listener changes it.
     */
    public boolean torchOn = false;
    public boolean running = false;
    public int speedLevel = 100;

    public CameraManager cameraManager;
    public String cameraId;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so submitted tasks run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public int surfaceColor;
    public int backgroundColor;

    public Slider speedSlider;
    public TextView speedText;
    public MaterialButton startButton;
    public MaterialButton stopButton;

    // 系统属性、已启用网卡名称与网络状态任一命中即返回 true
    public static boolean isEnvironmentFlagged() {
        // Checks run in a fixed order and the method returns at the first hit. System.getProperty
        // returns null for an unset key, so either property merely existing counts as a hit,
        // whatever its value.
        try {
            String firstProperty = System.getProperty(AppUtils2.decodeText(1693385031, ""));
            String secondProperty = System.getProperty(AppUtils2.decodeText(1693178942, ""));
            if (firstProperty != null || secondProperty != null) {
                return true;
            }
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                while (interfaces.hasMoreElements()) {
                    NetworkInterface nif = interfaces.nextElement();
                    // Only interfaces that are up are compared. equals is called on the decoded
                    // constant, so a null interface name simply fails to match.
                    if (nif.isUp()) {
                        String name = nif.getName();
                        if (AppUtils2.decodeText(1510662612, "").equals(name) || AppUtils2.decodeText(1510475223, "").equals(name) || AppUtils2.decodeText(1510648570, "").equals(name)) {
                            return true;
                        }
                    }
                }
            }
            // With no earlier hit, the result is whatever NetworkUtil.isOnline returns.
            boolean isNetworkAvailable = NetworkUtil.isOnline();
            return isNetworkAvailable;
        } catch (Exception ignored) {
        }
        // Reached only when an exception, such as a SocketException from getNetworkInterfaces, is
        // caught.
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.setup(this);
        super.onCreate(savedInstanceState);

        // Queued before the layout is set, so it runs on the executor thread alongside the rest of
        // onCreate.
        ActivityExitTask2 detectionTask = new ActivityExitTask2(this, 0);
        executor.execute(detectionTask);

        // 透明状态栏与导航栏
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);

        // 按系统版本选择状态栏控制器，并按日/夜间模式设置图标颜色
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper viewController = new WindowInsetsHelper(decorView);
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers insetsController;
        if (sdk >= 35) {
            insetsController = new Api35InsetsController(window, viewController);
        } else if (sdk >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, viewController);
        } else if (sdk >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, viewController);
        } else {
            insetsController = new WindowFlagsController(window, viewController);
        }
        boolean isLight = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        insetsController.setLightStatusBars(isLight);
        insetsController.setLightNavigationBars(isLight);

        setContentView(R.layout.activity_sbd);

        // 获取主题颜色
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, value, true);
        surfaceColor = value.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, value, true);
        // A resolved value of 0 falls back to the surface colour. For example, data 0 gives
        // backgroundColor equal to surfaceColor, while any non-zero colour is kept as is.
        backgroundColor = value.data != unsetValue ? value.data : surfaceColor;

        // 初始化闪光灯
        cameraManager = (CameraManager) getSystemService(AppUtils2.decodeText(1950702898, ""));
        // getSystemService may return null, in which case cameraId stays null and stopTorch skips
        // setTorchMode.
        if (cameraManager != null) {
            try {
                String[] ids = cameraManager.getCameraIdList();
                // Only the first id is used. An empty list leaves cameraId null, and a
                // CameraAccessException from getCameraIdList shows the toast instead.
                if (ids.length > 0) cameraId = ids[0];
            } catch (Exception e) {
                Toast.makeText(this, AppUtils2.decodeText(1305524976, ""), Toast.LENGTH_SHORT).show();
            }
        }

        // 控件初始化
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        View nestedScroll = findViewById(R.id.scroll_view);

        speedText = findViewById(R.id.tv_speed);
        speedSlider = findViewById(R.id.slider_speed);
        startButton = findViewById(R.id.btn_start);
        stopButton = findViewById(R.id.btn_stop);

        // CollapsingToolbar 标题初始化
        collapsingToolbar.setTitle(AppUtils2.decodeText(1484627076, ""));
        // Both title states use the default typeface, so expanding and collapsing does not change
        // the font.
        collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT);
        collapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT);

        // Toolbar 导航点击
        toolbar.setNavigationOnClickListener(new ClickHandler4(this, 0));

        // 窗口 Insets 适配
        VariantDispatcher insetsListener = new VariantDispatcher(14);
        WeakHashMap map = ViewRegistry.viewMap;
        // The dispatcher, created with the integer 14, is attached to the nested scroll view to
        // receive window insets.
        ViewCompatHelper.setOnApplyWindowInsetsListener(nestedScroll, insetsListener);

        // Slider 监听
        speedSlider.addOnChangeListener(new SliderChangeListener3(this, 4));

        // 按钮事件
        startButton.setOnClickListener(new ClickHandler4(this, 1));
        stopButton.setOnClickListener(new ClickHandler4(this, 2));

        // AppBar 颜色切换监听
        final boolean[] scrolledState = {false};
        final ValueAnimator[] scrolledAnimator = {null};
        // The arrays carry the scrolled flag and the running animator between offset callbacks,
        // and the listener also gets the activity itself.
        appBarLayout.addOnOffsetChangedListener(new AppBarAnimListener(this, scrolledState, scrolledAnimator, 6));
    }

    // 闪光灯任务
    public final TorchBlinker turnOffTask = new TorchBlinker(this, 0);
    public final TorchBlinker blinkTask = new TorchBlinker(this, 1);

    // Activity 生命周期
    @Override
    public final void onDestroy() {
        // stopTorch removes pending blinkTask callbacks, and this line removes turnOffTask, so
        // neither runnable fires after destruction.
        super.onDestroy();
        stopTorch();
        mainHandler.removeCallbacks(turnOffTask);
    }

    @Override
    public final void onPause() {
        // Stops the torch whenever the screen leaves the foreground, so the flash is not left on
        // in the background.
        super.onPause();
        stopTorch();
    }

    public final void stopTorch() {
        // Flags are cleared before callbacks are removed and the torch is switched off; any
        // exception from setTorchMode is swallowed, so the method always reaches its end.
        torchOn = false;
        running = false;
        mainHandler.removeCallbacks(blinkTask);
        try {
            if (cameraManager != null && cameraId != null) cameraManager.setTorchMode(cameraId, false);
        } catch (Exception ignored) {
        }
    }
}
