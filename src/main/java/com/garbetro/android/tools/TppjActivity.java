/*
 * Merges a picked list of images into one bitmap, either stacked vertically, placed side by side
 * or laid out in a grid, with adjustable spacing and rounded corners. onCreate draws the window
 * edge to edge, picks an insets controller by SDK level, binds the views and attaches listener
 * objects built with a reference to this activity. Its public fields imageUris, layoutMode,
 * spacing and cornerRadius hold the state, and composeImages reads them when it builds the output.
 * compose hands the work to a BitmapLoadTask on a single-thread executor. onDestroy drops queued
 * main-thread posts, recycles previewBitmap and stops the executor.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.MultiCallback;
import app.core.Api35InsetsController;
import app.core.AppBarColorListener;
import app.core.AppUtils;
import app.core.BitmapLoadTask;
import app.core.CheckedChangeDispatcher;
import app.core.ClickListener;
import app.core.EdgeToEdgeHelper;
import androidx.activity.result.ActivityResultLauncher;
import app.core.PickImageContract;
import app.core.ScreenshotTask;
import app.core.SliderValueListener;
import app.core.VariantDispatcher;
import app.core.ViewHelpers;
import app.core.WindowInsetsHelper;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;

public class TppjActivity extends AppCompatActivity {
    /**
     * These three constants read DEFAULT_STATE before the static block assigns it, because static
     * initializers run in text order. They get the int default 0, which equals the value the block
     * sets later.
     */
    public static final int DEFAULT_COLOR = TppjActivity.DEFAULT_STATE;
    public static final int DEFAULT_VALUE = TppjActivity.DEFAULT_STATE;
    public static final int defaultMode = TppjActivity.DEFAULT_STATE;

    public static final int DEFAULT_STATE;

    // ─── Views ───────────────────────────────────────────────────────────────
    public AppBarLayout appBar;
    public MaterialToolbar toolbar;
    public ImageView previewImage;

    public LinearLayout emptyLayout;
    public MaterialCardView previewCard;
    public MaterialButtonToggleGroup orientationToggle;

    public Slider spacingSlider, radiusSlider;

    // ─── Data ────────────────────────────────────────────────────────────────
    public final ArrayList<Uri> imageUris = new ArrayList<>();
    // 1 = vertical, 2 = horizontal, 3 = grid
    public int layoutMode = 1;
    /**
     * Gap in output pixels between neighbouring images; n images get n−1 gaps, and 0 packs them
     * edge to edge.
     */
    public int spacing = 0;
    /**
     * Corner radius in output pixels; only values above 0 turn on the clip path in composeImages.
     */
    public int cornerRadius = 0;

    // Thread infrastructure
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts to the main looper; onDestroy clears everything still queued here.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last preview result; onDestroy recycles it unless it is already recycled.
     */
    public Bitmap previewBitmap = null;

    public final ScreenshotTask screenshotTask = new ScreenshotTask(TppjActivity.this, 0);
    /**
     * Registered during construction, since registerForActivityResult must be called before the
     * activity reaches the started state; picker results go to MultiCallback.
     */
    public final ActivityResultLauncher launcher =
        registerForActivityResult(new PickImageContract(1), new MultiCallback(12, this));

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so nothing posted earlier runs
        // after destruction.
        mainHandler.removeCallbacksAndMessages(null);
        if (previewBitmap != null && !previewBitmap.isRecycled())
            previewBitmap.recycle();
        // shutdown lets an already queued job finish but rejects new submissions.
        executor.shutdown();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.setup(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers controller;
        // One controller per API range: 35 and up, 30 to 34, 26 to 29, and below 26; all four
        // share the ViewHelpers interface used below.
        if (sdk >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (sdk >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdk >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }
        // The flag is true in day mode and false in night mode, and both controller calls receive
        // the same value.
        boolean isNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        boolean shouldUseLightContent = !isNightMode;
        controller.setEdgeToEdge(shouldUseLightContent);
        controller.onStateChanged(shouldUseLightContent);

        setContentView(R.layout.activity_tppj);

        // Bind views
        appBar           = findViewById(R.id.appbar);
        toolbar          = findViewById(R.id.toolbar);
        previewImage     = findViewById(R.id.iv_preview);
        emptyLayout      = findViewById(R.id.layout_empty);
        previewCard      = findViewById(R.id.card_preview);
        orientationToggle = findViewById(R.id.toggle_orientation);
        spacingSlider    = findViewById(R.id.slider_spacing);
        radiusSlider     = findViewById(R.id.slider_radius);

        toolbar.setNavigationOnClickListener(new ClickListener(this, 2));

        spacingSlider.setLabelFormatter(
            new VariantDispatcher(26));
        radiusSlider.setLabelFormatter(
            new VariantDispatcher(27));

        // One TypedValue is reused because each resolved color is copied into an int right after
        // resolveAttribute; both colors go to the app bar listener.
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true);
        int colorContainerHigh = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        int colorSurface = tv.data;

        // Single-element arrays act as mutable holders that the listener can update between offset
        // callbacks.
        final boolean[] isScrolled = {false};
        final ValueAnimator[] appBarAnimator = {null};
        appBar.addOnOffsetChangedListener(
            new AppBarColorListener(this, isScrolled, appBarAnimator, colorSurface, colorContainerHigh, 11));
        findViewById(R.id.fab_add).setOnClickListener(new ClickListener(this, 0));
        findViewById(R.id.fab_save).setOnClickListener(new ClickListener(this, 1));

        // Toggle orientation/grid
        orientationToggle.addOnButtonCheckedListener(
            new CheckedChangeDispatcher(4, this));

        spacingSlider.addOnChangeListener(
            new SliderValueListener(this, 0));

        radiusSlider.addOnChangeListener(
            new SliderValueListener(this, 1));
    }

    /**
     * Returns at once when no image is picked. The loading dialog appears only when share is
     * false, and the task receives the same flag.
     */
    public final void compose(boolean share) {
        if (imageUris.isEmpty()) return;
        if (!share) {
            AppUtils.showLoadingDialog(this);
        }

        executor.execute(new BitmapLoadTask(TppjActivity.this, share, 0));
    }

    /**
     * Decodes every picked Uri, sizes the canvas from layoutMode and spacing, draws each image
     * into its slot, then recycles the source. Returns null when nothing decodes, and lets
     * FileNotFoundException from openInputStream reach the caller. When limitSize is true, each
     * decode is downsampled until its longest side is at most maxSize.
     */
    public final Bitmap composeImages(int maxSize, boolean limitSize) throws FileNotFoundException {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (Uri uri : imageUris) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            if (limitSize) {
                // The first pass decodes bounds only, filling outWidth and outHeight without
                // allocating pixels.
                opts.inJustDecodeBounds = true;
                InputStream is = getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(getContentResolver().openInputStream(uri),
                    null, opts);
                int maxDim = Math.max(opts.outWidth, opts.outHeight);

                int sampleSize = 1;
                // Doubles the sample size until the longest side fits. For example, a 4000px side
                // with maxSize 1080 goes 1, 2, 4 and decodes at 1000px.
                while (maxDim / sampleSize > maxSize) {
                    sampleSize *= 2;
                }
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = sampleSize;
            }

            InputStream is2 = getContentResolver().openInputStream(uri);
            Bitmap b = BitmapFactory.decodeStream(is2, null, opts);
            // Streams that fail to decode give null and are skipped, so layout counts only images
            // that decoded.
            if (b != null) bitmaps.add(b);
        }

        if (bitmaps.isEmpty()) return null;

        int totalWidth = 0, totalHeight = 0;
        // In grid mode the column count is the ceiling of the square root, so 5 images give 3
        // columns; the other modes use 1.
        int cols = layoutMode == 3 ? (int) Math.ceil(Math.sqrt(bitmaps.size())) : 1;

        if (layoutMode == 1) { // Vertical
            for (Bitmap b : bitmaps) totalWidth = Math.max(totalWidth, b.getWidth());
            for (Bitmap b : bitmaps) totalHeight += b.getHeight() + spacing;
            // Removes the trailing gap added after the last image, leaving n−1 gaps.
            totalHeight -= spacing;
        } else if (layoutMode == 2) { // Horizontal
            for (Bitmap b : bitmaps) totalHeight = Math.max(totalHeight, b.getHeight());
            for (Bitmap b : bitmaps) totalWidth += b.getWidth() + spacing;
            totalWidth -= spacing;
        } else if (layoutMode == 3) { // Grid
            int maxW = 0, maxH = 0;
            for (Bitmap b : bitmaps) {
                maxW = Math.max(maxW, b.getWidth());
                maxH = Math.max(maxH, b.getHeight());
            }
            // Rows round up, so 5 images over 3 columns give 2 rows.
            int rows = (int) Math.ceil((float) bitmaps.size() / cols);
            int cellSize = maxW;
            // Every cell is as wide as the widest image and as tall as the tallest. For example, 3
            // columns with maxW 500 and spacing 10 give 3·500 + 2·10 = 1520px.
            totalWidth = cellSize * cols + (cols - 1) * spacing;
            totalHeight = maxH * rows + (rows - 1) * spacing;
        }

        // ARGB_8888 keeps an alpha channel, so the transparent background and the clipped corners
        // stay see-through.
        Bitmap result = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Transparent background
        canvas.drawColor(Color.TRANSPARENT);
        // Bitmap filtering smooths the scaling that every layout mode applies when drawing into
        // dst.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        int offsetX = 0, offsetY = 0;
        int rowMaxHeight = 0;

        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap b = bitmaps.get(i);

            int drawW = b.getWidth();
            int drawH = b.getHeight();

            if (layoutMode == 3) {
                // Recovers the cell size from the totals, which works out to exactly maxW by maxH,
                // so each image is stretched to fill its cell.
                drawW = (totalWidth - (cols - 1) * spacing) / cols;
                int rows = (int) Math.ceil((float) bitmaps.size() / cols);
                drawH = (totalHeight - (rows - 1) * spacing) / rows;
            } else if (layoutMode == 1) {
                // Vertical: scale to fit the total result width
                float scale = (float) totalWidth / b.getWidth();
                // For example, a 500×300 image in a 1000px-wide result scales by 2 and is drawn at
                // 1000×600.
                drawH = (int) (b.getHeight() * scale);
                drawW = totalWidth;
            } else if (layoutMode == 2) {
                // Horizontal: scale to fit the total result height
                float scale = (float) totalHeight / b.getHeight();
                // For example, a 400×200 image in a 600px-tall result scales by 3 and is drawn at
                // 1200×600.
                drawW = (int) (b.getWidth() * scale);
                drawH = totalHeight;
            }

            RectF dst = new RectF(offsetX, offsetY, offsetX + drawW, offsetY + drawH);

            if (cornerRadius > 0) {
                // save and restore keep the rounded clip to this one image; without restore the
                // clip would also cut every later draw.
                canvas.save();
                Path path = new Path();
                path.addRoundRect(dst, (float) cornerRadius, (float) cornerRadius, Path.Direction.CW);
                canvas.clipPath(path);
                canvas.drawBitmap(b, null, dst, paint);
                canvas.restore();
            } else {
                canvas.drawBitmap(b, null, dst, paint);
            }

            if (layoutMode == 1) {
                offsetY += drawH + spacing;
            } else if (layoutMode == 2) {
                offsetX += drawW + spacing;
            } else if (layoutMode == 3) {
                // Moves one cell to the right, and after every cols-th image returns to x 0 and
                // drops by the row height plus spacing. In grid mode every drawH is maxH, so
                // rowMaxHeight always equals it.
                rowMaxHeight = Math.max(rowMaxHeight, drawH);
                offsetX += drawW + spacing;
                if ((i + 1) % cols == 0) {
                    offsetX = 0;
                    offsetY += rowMaxHeight + spacing;
                    rowMaxHeight = 0;
                }
            }

            // Each source is freed as soon as it is drawn, so the bitmaps list holds only recycled
            // bitmaps after the loop.
            b.recycle(); // Proactively release original memory
        }

        return result;
    }

}
