/*
 * Builds a screen that draws repeated text over a picked image and saves the result as a PNG.
 * onCreate sets up edge-to-edge bars and theme colours, finds the views, and hands this activity
 * to listener objects for the toolbar, buttons, text field, toggle group and three sliders, so
 * those objects can reach its public fields. schedulePreviewRefresh debounces redraw requests on
 * the main handler. decodeSampledBitmap loads a downscaled image from a content Uri,
 * drawTiledWatermark renders tiled, rotated text onto a copy, and saveBitmapToDownloads writes a
 * PNG and posts the outcome to the main thread. onDestroy clears the handler, animator and
 * executor.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.WeakHashMap;

import app.core.ActivityClickListener4;
import app.core.EdgeToEdgeHelper;
import app.core.ActivityTask;
import app.core.Api35InsetsController;
import app.core.AnimatorUtils;
import app.core.AppBarColorAnimator2;
import app.core.AppUtils;
import app.core.BackgroundTask;
import app.core.CheckedChangeDispatcher;
import app.core.DispatchRunnable;
import app.core.HtmlBuilder;
import androidx.activity.result.ActivityResultLauncher;
import app.core.ImmersiveStatusBarHelper;
import app.core.NetworkUtil;
import app.core.PickImageContract;
import app.core.PickResultCallback;
import app.core.StringDecoder;
import app.core.SwitchingTextWatcher;
import app.core.TpjsySliderListener;
import app.core.FavoritesStore;
import app.core.VariantDispatcher;
import app.core.ViewUtils;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;

public class TpjsyActivity extends AppCompatActivity {

    /**
     * Set to 0 in the static block; it is the size slider's index and the variant of the task
     * posted by schedulePreviewRefresh.
     */
    public static final int DEFAULT_INT;

    public MaterialCardView previewCard;
    public ImageView previewImage;
    public TextInputLayout inputLayout;
    public TextInputEditText inputEdit;
    public MaterialButtonToggleGroup toggleGroup;
    public TextView sizeLabel;
    public TextView rotationLabel;
    public TextView alphaLabel;
    public SmartRefreshLayout refreshLayout;

    public Slider sizeSlider;
    public Slider rotationSlider;
    public Slider alphaSlider;
    public MaterialButton selectButton;
    public MaterialButton saveButton;

    /**
     * Null until an image is loaded, and schedulePreviewRefresh does nothing while it is null.
     */
    public Bitmap sourceBitmap = null;
    public Bitmap previewBitmap = null;
    public int surfaceColor;
    public int surfaceContainerColor;

    /**
     * Bound to the main looper, so posted refreshes and save results run on the UI thread;
     * onDestroy removes everything still queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so submitted tasks run one at a time in submission order; onDestroy calls
     * shutdownNow, which interrupts a running task and drops queued ones.
     */
    public final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public final java.util.concurrent.atomic.AtomicInteger counter = new java.util.concurrent.atomic.AtomicInteger(0);
    /**
     * volatile so a write on one thread is seen by the others without locking.
     */
    public volatile boolean stopped = false;
    public final DispatchRunnable dispatchRunnable = new DispatchRunnable(6, this);
    public ValueAnimator animator;

    /**
     * Starts as white and is shown on colorIndicator in onCreate.
     */
    public int backgroundColor = Color.WHITE;
    public View colorPickerButton;
    public MaterialCardView colorIndicator;

    public String text = "";
    /**
     * Last task posted by schedulePreviewRefresh, kept so the next call can remove it before it
     * runs.
     */
    public ActivityTask pendingRefresh;

    /**
     * Registered as a field initializer, during construction and before the activity starts, which
     * the Activity Result API requires.
     */
    public final ActivityResultLauncher pickImageLauncher =
            registerForActivityResult(new PickImageContract(0), new PickResultCallback(this));

    static {
        DEFAULT_INT = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.initialize(this);
        super.onCreate(savedInstanceState);

        // The warmup task is submitted first, so with one worker thread anything submitted later
        // waits for it to finish.
        ActivityTask warmupTask = new ActivityTask(this, 1);
        executor.execute(warmupTask);

        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        // Transparent bar colours let the layout show behind the status and navigation bars.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // 按系统版本选择窗口 inset 控制实现
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        // Branches are tested newest first: API 35 and up gets Api35InsetsController, 30 to 34
        // WindowInsetsControllerImpl, 26 to 29 WindowFlagsController, and anything lower
        // ImmersiveStatusBarHelper.
        ViewHelpers controller;
        if (sdkInt >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (sdkInt >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdkInt >= 26) {
            controller = new WindowFlagsController(window, insetsHelper);
        } else {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        }
        // 非夜间模式时使用浅色系统栏
        boolean isLightTheme = !((getResources().getConfiguration().uiMode & 0x30) == 32);
        controller.setLightStatusBars(isLightTheme);
        controller.onStateChanged(isLightTheme);

        setContentView(R.layout.activity_tpjsy);

        // 获取Material主题颜色
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        surfaceColor = typedValue.data;

        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true);
        // A data value of 0, which is also fully transparent black, falls back to surfaceColor.
        surfaceContainerColor = typedValue.data != 0 ? typedValue.data : surfaceColor;

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        View scrollView = findViewById(R.id.scroll_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        previewCard = findViewById(R.id.card_preview);
        previewImage = findViewById(R.id.img_preview);
        inputLayout = findViewById(R.id.input_layout);
        inputEdit = findViewById(R.id.input_edit);
        colorPickerButton = findViewById(R.id.btn_color_picker);
        colorIndicator = findViewById(R.id.color_indicator);
        toggleGroup = findViewById(R.id.toggle_group);
        sizeLabel = findViewById(R.id.tv_size_label);
        rotationLabel = findViewById(R.id.tv_rotation_label);
        alphaLabel = findViewById(R.id.tv_alpha_label);
        sizeSlider = findViewById(R.id.slider_size);
        rotationSlider = findViewById(R.id.slider_rotation);
        alphaSlider = findViewById(R.id.slider_alpha);
        selectButton = findViewById(R.id.btn_select);
        saveButton = findViewById(R.id.btn_save);

        collapsingToolbar.setTitle(StringDecoder.decode(623528612, ""));
        collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT);
        collapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT);
        // The same listener class gets a distinct int per view: 0 for navigation, then 1, 2 and 3
        // for the select, save and colour buttons.
        toolbar.setNavigationOnClickListener(new ActivityClickListener4(this, 0));

        refreshLayout.setEnablePureScrollMode(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);

        VariantDispatcher insetsListener = new VariantDispatcher(25);
        WeakHashMap map = ViewCompatHelper.viewMap;
        ViewCompatHelper.setInsetsListener(scrollView, insetsListener);

        colorIndicator.setCardBackgroundColor(backgroundColor);

        selectButton.setOnClickListener(new ActivityClickListener4(this, 1));
        saveButton.setOnClickListener(new ActivityClickListener4(this, 2));
        colorPickerButton.setOnClickListener(new ActivityClickListener4(this, 3));

        // Styling failures are swallowed so the rest of onCreate still wires up the listeners.
        try {
            AnimatorUtils.applyInputStyle(inputLayout, inputEdit);
        } catch (Exception e) { }

        inputEdit.addTextChangedListener(new SwitchingTextWatcher(20, this));

        toggleGroup.addOnButtonCheckedListener(new CheckedChangeDispatcher(2, this));

        // The second argument tells the shared listener class which slider it serves: 0 size, 1
        // rotation, 2 alpha.
        sizeSlider.addOnChangeListener(new TpjsySliderListener(this, DEFAULT_INT));
        rotationSlider.addOnChangeListener(new TpjsySliderListener(this, 1));
        alphaSlider.addOnChangeListener(new TpjsySliderListener(this, 2));

        // A one-element array gives the offset listener a flag it can change across callbacks; it
        // starts false.
        final boolean[] toolbarVisible = {false};

        appBarLayout.addOnOffsetChangedListener(new AppBarColorAnimator2(this, toolbarVisible, 2));
    }

    /**
     * Debounces redraws: each call removes the task still waiting from the previous call and posts
     * a new one 40 ms out, so a burst of calls less than 40 ms apart ends in a single run 40 ms
     * after the last call.
     */
    public final void schedulePreviewRefresh() {
        if (sourceBitmap == null) return;
        if (pendingRefresh != null) {
            mainHandler.removeCallbacks(pendingRefresh);
        }
        pendingRefresh = new ActivityTask(this, DEFAULT_INT);
        mainHandler.postDelayed(pendingRefresh, 40);
    }

    /**
     * Reads the image bounds first, then decodes with a power-of-two sample size; returns null if
     * the resolver gives no stream, and I/O errors propagate to the caller.
     */
    public final Bitmap decodeSampledBitmap(Uri uri) throws IOException {
        final int MAX = 1080;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass consumes its stream, so a second stream is opened below for the real
        // decode.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            BitmapFactory.decodeStream(in, null, options);
        }
        int h = options.outHeight, w = options.outWidth;
        // 按 2 的倍数加大采样率，限制解码后的尺寸
        int sample = 1;
        // Example: 4000×3000 gives halves 2000 and 1500, both at least 1080, so sample becomes 2;
        // then 1000 and 750 fail the test, leaving 2 and a 2000×1500 result. Sampling stops once
        // either half drops below 1080, so a 5000×1000 image keeps sample 1 at full size.
        if (h > MAX || w > MAX) {
            int halfH = h / 2;
            int halfW = w / 2;
            while ((halfH / sample) >= MAX && (halfW / sample) >= MAX) {
                sample *= 2;
            }
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        // ARGB_8888 asks for alpha plus 8 bits per channel in the decoded pixels.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try (InputStream in2 = getContentResolver().openInputStream(uri)) {
            if (in2 == null) return null;
            return BitmapFactory.decodeStream(in2, null, options);
        }
    }

    @Override
    public final void onDestroy() {
        // Cancels a running animator, dismisses the loading dialog, drops every pending
        // main-handler post including a queued refresh or save result, and interrupts the
        // executor.
        super.onDestroy();
        if (animator != null && animator.isRunning()) animator.cancel();
        AppUtils.dismissLoadingDialog();
        mainHandler.removeCallbacksAndMessages(null);
        executor.shutdownNow();
    }

    /**
     * Returns true if either of two decoded system properties is set, or if any interface that is
     * up has one of three decoded names; otherwise it defers to NetworkUtil.isDetected. Any
     * exception yields false, and no activity state is touched.
     */
    public static boolean isNetworkFlagged() {
        try {
            String firstProperty = System.getProperty(StringDecoder.decode(1693385031, ""));
            String secondProperty = System.getProperty(StringDecoder.decode(1693178942, ""));
            if (firstProperty != null || secondProperty != null) return true;
            java.util.Enumeration<java.net.NetworkInterface> interfaces =
                    java.net.NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when no interfaces are found, hence the check.
            if (interfaces != null) {
                while (interfaces.hasMoreElements()) {
                    java.net.NetworkInterface nif = interfaces.nextElement();
                    if (nif.isUp()) {
                        String name = nif.getName();
                        if (StringDecoder.decode(1510662612, "").equals(name)
                                || StringDecoder.decode(1510475223, "").equals(name)
                                || StringDecoder.decode(1510648570, "").equals(name)) {
                            return true;
                        }
                    }
                }
            }
            return NetworkUtil.isDetected();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Writes the bitmap as PNG into Downloads, through MediaStore on Android 10 and later and as a
     * plain file in a subfolder of the public Downloads directory before that. success becomes
     * true only when compress reports success; a null Uri, a null stream or any exception leaves
     * it false. The outcome is posted to the main handler in every case.
     */
    public static void saveBitmapToDownloads(TpjsyActivity tpjsyActivity, String fileName, Bitmap bitmap) {
        boolean success = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put(StringDecoder.decode(954151888, ""), fileName);
                values.put(StringDecoder.decode(778844786, ""), StringDecoder.decode(296422754, ""));
                values.put(StringDecoder.decode(607690671, ""),
                        android.os.Environment.DIRECTORY_DOWNLOADS + StringDecoder.decode(1888406521, ""));
                // This decoded key is set to 1 before the write and set back to 0 by the update
                // below, after try-with-resources has closed the stream.
                values.put(StringDecoder.decode(1786899861, ""), 1);

                android.content.ContentResolver resolver = tpjsyActivity.getContentResolver();
                android.net.Uri uri = resolver.insert(android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    boolean compressed = false;
                    try (OutputStream out = resolver.openOutputStream(uri)) {
                        if (out != null) {
                            // PNG is lossless, so the quality value 100 has no effect on the
                            // output.
                            compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                        }
                    }
                    values.clear();
                    values.put(StringDecoder.decode(1786899861, ""), 0);
                    resolver.update(uri, values, null, null);
                    success = compressed;
                }
            } else {
                java.io.File downloadsDir = new java.io.File(
                        android.os.Environment.getExternalStoragePublicDirectory(
                                android.os.Environment.DIRECTORY_DOWNLOADS),
                        StringDecoder.decode(243866216, ""));
                if (!downloadsDir.exists()) downloadsDir.mkdirs();
                java.io.File imageFile = new java.io.File(downloadsDir, fileName);
                boolean compressed;
                try (java.io.FileOutputStream fos = new java.io.FileOutputStream(imageFile)) {
                    compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
                // Only a file that compressed successfully is passed to the media scanner, along
                // with the decoded MIME type.
                if (compressed) {
                    android.media.MediaScannerConnection.scanFile(tpjsyActivity.getApplicationContext(),
                            new String[]{imageFile.getAbsolutePath()},
                            new String[]{StringDecoder.decode(296422754, "")}, null);
                }
                success = compressed;
            }
        } catch (Exception ignored) {}
        final boolean finalSuccess = success;
        // Posted even on failure, carrying the file name and the result flag.
        tpjsyActivity.mainHandler.post(new BackgroundTask(10, tpjsyActivity, fileName, finalSuccess));
    }

    /**
     * Copies src into a new bitmap of the same size and config, then draws the text in a grid
     * rotated about the image centre; src itself is left unchanged.
     */
    public static Bitmap drawTiledWatermark(Bitmap src, String text, int textColor,
                                            int alpha, float sizeMultiplier, float rotation) {
        int width = src.getWidth();
        int height = src.getHeight();

        Bitmap.Config config = src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap watermarked = Bitmap.createBitmap(width, height, config);

        Canvas canvas = new Canvas(watermarked);
        canvas.drawBitmap(src, 0, 0, null);

        Paint paint = HtmlBuilder.createPaint(1, textColor);
        // Clamps alpha into 0 to 255, so for example 300 becomes 255 and -5 becomes 0.
        alpha = Math.max(0, Math.min(255, alpha));
        paint.setAlpha(alpha);

        // Text size scales with image width relative to 1080: a width of 2160 with a multiplier of
        // 10 gives 2160/1080 × 10 × 4 = 80 px.
        float scaledTextSize = width / 1080f * sizeMultiplier * 4f;
        paint.setTextSize(scaledTextSize);

        // A limit of -1 keeps trailing empty strings, so "A\n" yields two lines and the blank one
        // still takes up a line height.
        String[] lines = text.split("\n", -1);

        float maxLineWidth = 0f;
        for (String line : lines) {
            maxLineWidth = Math.max(maxLineWidth, paint.measureText(line));
        }

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Full line height from ascent to descent, used both to space lines within a block and to
        // size stepY.
        float lineHeight = fm.descent - fm.ascent;

        // 以对角线为边长平铺，旋转后仍能覆盖整张图片
        double diagonal = Math.sqrt((double) height * height + (double) width * width);
        int diagCoverX = (int) diagonal;
        int diagCoverY = (int) diagonal;

        // save and restore bracket the rotation, so the canvas matrix is back to normal after
        // drawing.
        canvas.save();
        canvas.rotate(rotation, width / 2f, height / 2f);

        // The horizontal step is 1.5 times the widest line, and the vertical step is 1.2 line
        // heights per line for multi-line text or 3.5 line heights for one line. The 50 px floor
        // keeps both loops finite when empty text or a zero multiplier makes widths and heights 0.
        float stepX = Math.max(50f, maxLineWidth * 1.5f);
        float stepY = lines.length > 1 ? Math.max(50f, lines.length * 1.2f * lineHeight)
                : Math.max(50f, lineHeight * 3.5f);

        // Example: for 1080×1920 the diagonal is about 2202.9, truncated to 2202, so startX =
        // (1080−2202)/2 = −561 and startY = (1920−2202)/2 = −141. The grid spans a 2202-pixel
        // square centred on the image.
        int startX = (width - diagCoverX) / 2;
        int startY = (height - diagCoverY) / 2;

        for (float x = startX; x <= startX + diagCoverX; x += stepX) {
            for (float y = startY; y <= startY + diagCoverY; y += stepY) {
                float lineY = y;
                for (String line : lines) {
                    // y is the baseline of the block's first line, and each following line drops
                    // by lineHeight.
                    canvas.drawText(line, x, lineY, paint);
                    lineY += lineHeight;
                }
            }
        }
        canvas.restore();

        return watermarked;
    }
}
