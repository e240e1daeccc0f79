/*
 * Runs a screen that loads one picked image into sourceBitmap and offers a text field, a color
 * button and a size slider, each wired to a listener object built with a reference to this
 * activity. schedulePreview debounces preview work by posting a TaskRunnable 150 ms ahead on the
 * main handler and replacing any pending one. loadBitmap decodes a Uri downsampled by a power of
 * two near 1080px. saveBitmap writes a PNG through MediaStore on Android 10 and later, or to a
 * file under public Downloads below that, then posts the outcome back to the main thread.
 * onDestroy cancels the animator, dismisses the loading dialog, clears queued posts and interrupts
 * the single-thread executor.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.ActionClickListener;
import app.core.AnimatorUtils;
import app.core.Api35InsetsController;
import app.core.AppBarColorAnimator2;
import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.BackgroundTask;
import app.core.DispatchRunnable;
import app.core.EdgeToEdgeHelper;
import app.core.ImagePickCallback;
import androidx.activity.result.ActivityResultLauncher;
import app.core.NetworkUtil;
import app.core.PickImageContract;
import app.core.SliderChangeListener3;
import app.core.SwitchingTextWatcher;
import app.core.TaskRunnable;
import app.core.VariantDispatcher;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.ViewUtils;
import app.core.WindowInsetsHelper;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;

public class TpwzhActivity extends AppCompatActivity {
    /**
     * Reads DEFAULT_STATE before the static block assigns it, so it gets the int default 0, which
     * is also the value the block sets.
     */
    public static final int UNSET_COLOR = TpwzhActivity.DEFAULT_STATE;

    public static final int DEFAULT_STATE;

    // ─── Views ───────────────────────────────────────────────────────────────
    public MaterialCardView previewCard;
    public ImageView previewImage;
    public TextInputLayout inputLayout;
    public TextInputEditText inputEdit;
    public View colorPickerButton;
    public MaterialCardView colorIndicator;
    public TextView sizeLabel;
    public Slider sizeSlider;
    public MaterialButton selectButton;
    public MaterialButton saveButton;

    public SmartRefreshLayout refreshLayout;

    // ─── State ───────────────────────────────────────────────────────────────
    public Bitmap sourceBitmap = null;
    public int[]  pixels       = null;
    public Bitmap resultBitmap = null;

    // Color indicator
    public int indicatorColor = Color.BLACK;

    // ─── Threading ───────────────────────────────────────────────────────────
    public final Handler              mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs submitted jobs one at a time in submission order.
     */
    public final ExecutorService      executor    = Executors.newSingleThreadExecutor();
    public final AtomicInteger        taskCounter = new AtomicInteger(0);
    /**
     * The pending debounced runnable is kept so that schedulePreview can remove it before posting
     * a new one.
     */
    public TaskRunnable        previewTask = null;
    public ValueAnimator              animator    = null;
    /**
     * Marked volatile so a write on the executor thread becomes visible to the main thread without
     * locking.
     */
    public volatile boolean           busy        = false;

    // ─── 图片选择器 ───────────────────────────────────────────────────────────
    public final ActivityResultLauncher launcher = registerForActivityResult(new PickImageContract(0), new ImagePickCallback(TpwzhActivity.this));

    /**
     * Theme colors resolved in onCreate; containerColor falls back to surfaceColor when its
     * attribute resolves to 0.
     */
    public int surfaceColor;
    public int containerColor;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancel any in-flight background work to prevent leaks
        if (animator != null && animator.isRunning()) animator.cancel();
        AppUtils.dismissLoadingDialog();
        mainHandler.removeCallbacksAndMessages(null);
        // shutdownNow interrupts a running job and discards queued ones, unlike shutdown.
        executor.shutdownNow();
    }

    public final DispatchRunnable scrollCallback = new DispatchRunnable(7, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.setup(this);
        super.onCreate(savedInstanceState);
        // Queued before any view exists; because the executor is single-threaded, it runs ahead of
        // every later submission.
        TaskRunnable warmUp = new TaskRunnable(TpwzhActivity.this, 0);
        executor.execute(warmUp);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers controller;
        if (sdk >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (sdk >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdk >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }
        boolean isNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        boolean shouldUseLightContent = !isNightMode;
        controller.setEdgeToEdge(shouldUseLightContent);
        controller.onStateChanged(shouldUseLightContent);
        setContentView(R.layout.activity_tpwzh);
        // One TypedValue is reused because each color is copied into a field right after
        // resolveAttribute.
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        surfaceColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true);
        containerColor = (tv.data != 0) ? tv.data : surfaceColor;
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBar = findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);

        // 1. 绑定视图
        View scrollView = findViewById(R.id.scroll_view);
        refreshLayout   = findViewById(R.id.refreshLayout); // 重要：绑定刷新布局

        previewCard   = findViewById(R.id.card_preview);
        previewImage  = findViewById(R.id.img_preview);
        inputLayout   = findViewById(R.id.input_layout);
        inputEdit     = findViewById(R.id.input_edit);
        colorPickerButton = findViewById(R.id.btn_color_picker);
        colorIndicator    = findViewById(R.id.color_indicator);
        sizeLabel         = findViewById(R.id.tv_size_label);
        sizeSlider        = findViewById(R.id.slider_size);
        selectButton      = findViewById(R.id.btn_select);
        saveButton        = findViewById(R.id.btn_save);

        // 2. 顶栏管理
        collapsingToolbar.setTitle(AppUtils2.decodeText(627515562, "")); // 设置折叠顶栏文字
        collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT); // 展开时字体
        collapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT); // 折叠后字体
        toolbar.setNavigationOnClickListener(new ActionClickListener(this, 0));

        // 3. SmartRefreshLayout 配置
        // a. 设置为“纯滚动模式”
        refreshLayout.setEnablePureScrollMode(true);
        // b. 开启越界拖动与回弹
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);

        // 4. Window insets for scroll view
        ViewCompatHelper.setOnApplyWindowInsetsListener(scrollView,
            new VariantDispatcher(28));

        colorIndicator.setCardBackgroundColor(indicatorColor);

        selectButton.setOnClickListener(new ActionClickListener(this, 1));
        saveButton.setOnClickListener(new ActionClickListener(this, 2));
        colorPickerButton.setOnClickListener(new ActionClickListener(this, 3));

        // Styling errors are swallowed, so the screen still opens with the field's default look.
        try {
            AnimatorUtils.styleTextField(inputLayout, inputEdit);
        } catch (Exception ignored) {}

        inputEdit.addTextChangedListener(new SwitchingTextWatcher(21, this));

        sizeSlider.addOnChangeListener(
            new SliderChangeListener3(this, 6));

        final boolean[] isScrolled = {false};
        appBar.addOnOffsetChangedListener(
            new AppBarColorAnimator2(this, isScrolled, 3));
    }

    /**
     * Shows the preview card only when it is GONE, animating the parent's layout change when the
     * parent is a ViewGroup. Calls made while the card is VISIBLE or INVISIBLE change nothing.
     */
    public final void showPreview() {
        if (previewCard.getVisibility() == View.GONE) {
            if (previewCard.getParent() instanceof ViewGroup) {
                ViewUtils.beginDelayedTransition(
                    (ViewGroup) previewCard.getParent());
            }
            previewCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until a source bitmap exists. Each call removes the previous pending task and
     * posts a new one 150 ms later, so a burst of calls leads to one run, 150 ms after the last
     * call.
     */
    public final void schedulePreview() {
        if (sourceBitmap == null) return;
        if (previewTask != null) mainHandler.removeCallbacks(previewTask);
        previewTask = new TaskRunnable(this, 1);
        mainHandler.postDelayed(previewTask, 150);
    }

    /**
     * Writes bitmap as a PNG under Downloads and always posts a BackgroundTask with the filename
     * and a success flag to the main thread. Any exception is swallowed and leaves success false.
     */
    public static void saveBitmap(TpwzhActivity act, String filename, Bitmap bitmap) {
        boolean success = false;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 适配 Android 10 (Q) 及以上
                ContentValues values = new ContentValues();
                values.put(AppUtils2.decodeText(954151888, ""), filename);
                values.put(AppUtils2.decodeText(778844786, ""), AppUtils2.decodeText(296422754, ""));
                values.put(AppUtils2.decodeText(607690671, ""),
                    Environment.DIRECTORY_DOWNLOADS + AppUtils2.decodeText(1892393455, ""));
                // This key is set to 1 before the write and set back to 0 through update on the
                // same uri once the stream has closed.
                values.put(AppUtils2.decodeText(1786899861, ""), 1);

                ContentResolver resolver = act.getContentResolver();
                // When insert returns null, nothing is written and success stays false.
                Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

                if (uri != null) {
                    try (OutputStream fos = resolver.openOutputStream(uri)) {
                        if (fos != null) {
                            // PNG is lossless and ignores the quality argument.
                            success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        }
                    }
                    values.clear();
                    values.put(AppUtils2.decodeText(1786899861, ""), 0);
                    resolver.update(uri, values, null, null);
                }
            } else {
                File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    AppUtils2.decodeText(247918750, ""));
                // If mkdirs fails, opening the FileOutputStream throws, and the catch below leaves
                // success false.
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                File file = new File(downloadDir, filename);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }

                // Only a successful write is scanned, which adds the new file to media queries.
                if (success) {
                    MediaScannerConnection.scanFile(act.getApplicationContext(),
                        new String[]{file.getAbsolutePath()}, new String[]{AppUtils2.decodeText(296422754, "")}, null);
                }
            }
        } catch (Exception ignored) {
        }

        final boolean finalSuccess = success;
        act.mainHandler.post(new BackgroundTask(12, act, filename, finalSuccess));
    }

    /**
     * Returns true when either of two system properties is set, or when an interface that is up
     * has one of three names. Otherwise it returns the NetworkUtil.isOnline result. Any exception
     * gives false.
     */
    public static boolean matchesNetworkEnvironment() {
        try {
            String firstProperty = System.getProperty(AppUtils2.decodeText(1693385031, ""));
            String secondProperty = System.getProperty(AppUtils2.decodeText(1693178942, ""));
            if (firstProperty != null || secondProperty != null) return true;

            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    // Interfaces that are down are skipped before their names are compared.
                    if (!networkInterface.isUp()) continue;
                    String name = networkInterface.getName();
                    if (AppUtils2.decodeText(1510662612, "").equals(name) || AppUtils2.decodeText(1510475223, "").equals(name) || AppUtils2.decodeText(1510648570, "").equals(name)) {
                        return true;
                    }
                }
            }

            if (!NetworkUtil.isOnline()) {
                return false;
            }
            return true;

        } catch (Exception ignored) {}
        return false;
    }

    /**
     * Two passes: read the bounds, choose a power-of-two sample size, then decode again. Returns
     * null when the resolver gives no stream or the data does not decode.
     */
    public final Bitmap loadBitmap(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        options.inJustDecodeBounds = true;
        // A consumed stream cannot be rewound, so each pass opens its own stream, and
        // try-with-resources closes both.
        try (InputStream boundsStream = getContentResolver().openInputStream(uri)) {
            if (boundsStream == null) return null;
            BitmapFactory.decodeStream(boundsStream, null, options);
        }
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        // Downsample by powers of two while both halves stay at least 1080px
        if (outHeight > 1080 || outWidth > 1080) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            // For example, a 4000×3000 image has halves 2000 and 1500; sample 1 passes both
            // checks, then 1500/2 = 750 fails, so sample 2 decodes it at 2000×1500.
            while (halfHeight / sampleSize >= 1080 && halfWidth / sampleSize >= 1080) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        // Asks for ARGB_8888 so the decoded bitmap keeps full color and alpha.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try (InputStream stream = getContentResolver().openInputStream(uri)) {
            if (stream == null) return null;
            return BitmapFactory.decodeStream(stream, null, options);
        }
    }

}
