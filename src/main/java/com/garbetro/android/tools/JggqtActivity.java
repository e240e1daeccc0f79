/*
 * Builds a grid-slicing screen inside a transparent, edge-to-edge window: a toolbar, an image
 * preview with a dashed grid overlay, a grid-size slider and select and slice buttons. Picking an
 * image goes through a GetContent launcher whose result is passed to a CallbackDispatcher holding
 * this activity. Clicks, slider changes and app bar offsets go to listener objects that each
 * receive the activity and an integer. The public fields they can reach are the shared state:
 * imageUri, bitmap, gridSize, a single-thread executor and a main-thread Handler. onDestroy
 * recycles the bitmap and shuts the executor down.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.Api35InsetsController;
import app.core.AppBarColorListener;
import app.core.CallbackDispatcher;
import app.core.EdgeToEdgeHelper;
import app.core.ImmersiveStatusBarHelper;
import app.core.IndexedLabelFormatter;
import app.core.JggqtClickListener;
import app.core.SliderChangeListener3;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.FavoritesStore;

public class JggqtActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS = 0;
    public MaterialToolbar toolbar;
    public AppBarLayout appBar;
    public MaterialCardView previewCard;
    public GridImageView previewImage;
    public FrameLayout previewContainer;
    public TextView gridLabel;
    public Slider gridSlider;
    public MaterialButton selectButton, sliceButton;
    
    public Uri imageUri = null;
    public Bitmap bitmap = null;
    /**
     * Starts at the same value as GridImageView.gridSize, so the field and the overlay agree
     * before the slider first moves.
     */
    public int gridSize = 3; // 初始 3x3
    /**
     * With one worker thread, submitted tasks run one at a time in submission order; onDestroy
     * stops it from taking new ones.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread, where views may be
     * touched.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Registered in a field initializer, which runs before the activity is created, as
     * registration requires; GetContent takes a MIME type string and yields a Uri, or null when
     * the user backs out.
     */
    public final ActivityResultLauncher<String> pickImageLauncher = registerForActivityResult(
        new ActivityResultContracts.GetContent(),
        new CallbackDispatcher(15, this)::onResult
    );

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the window is configured before any content is attached.
        EdgeToEdgeHelper.safeEnableEdgeToEdge(this);
        
        super.onCreate(savedInstanceState);
        
        // With the decor not fitting system windows, content draws behind the status and
        // navigation bars, and the transparent bar colors below let it show through.
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        
        ViewHelpers controller;
        // Picks one controller per API band: 35 and up, 30 to 34, 26 to 29, and anything older.
        if (Build.VERSION.SDK_INT >= 35) {
            controller = new Api35InsetsController(getWindow(), new WindowInsetsHelper(getWindow().getDecorView()));
        } else if (Build.VERSION.SDK_INT >= 30) {
            controller = new WindowInsetsControllerImpl(getWindow(), new WindowInsetsHelper(getWindow().getDecorView()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            controller = new ImmersiveStatusBarHelper(getWindow(), new WindowInsetsHelper(getWindow().getDecorView()));
        } else {
            controller = new WindowFlagsController(getWindow(), new WindowInsetsHelper(getWindow().getDecorView()));
        }
        // Only UI_MODE_NIGHT_YES counts as dark, so an undefined night mode is treated as light.
        boolean isLight = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                != android.content.res.Configuration.UI_MODE_NIGHT_YES;
        controller.setEdgeToEdge(isLight);
        controller.onStateChanged(isLight);
        
        // Must come before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.activity_jggqt);

                                appBar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        previewCard = findViewById(R.id.card_preview);
        previewContainer = findViewById(R.id.container_preview);
        gridLabel = findViewById(R.id.tv_grid_label);
        gridSlider = findViewById(R.id.slider_grid);
        selectButton = findViewById(R.id.btn_select);
        sliceButton = findViewById(R.id.btn_slice);

        toolbar.setNavigationOnClickListener(new JggqtClickListener(this, 0));

        gridSlider.setLabelFormatter(new IndexedLabelFormatter(23));

        // Created in code rather than the layout; adjustViewBounds with FIT_CENTER keeps the
        // image's aspect ratio, so it may not fill the container, which is why onDraw maps the
        // image bounds.
        previewImage = new GridImageView(this);
        previewImage.setAdjustViewBounds(true);
        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        previewImage.setOnClickListener(new JggqtClickListener(this, 1));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        previewContainer.addView(previewImage, lp);

        // Colors used to animate the app bar background
        TypedValue tv = new TypedValue();
        // tv is reused, so each tv.data is copied into a local before the next resolveAttribute
        // overwrites it.
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true);
        int finalScrolledColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        int mInitialSurfaceColor = tv.data;

        // One-element arrays let the listener keep mutable expanded state and the running animator
        // across offset callbacks.
        final boolean[] mIsExpanded = {false};
        final ValueAnimator[] mSurfaceColorAnimator = {null};

        appBar.addOnOffsetChangedListener(new AppBarColorListener(this, mIsExpanded, mSurfaceColorAnimator, mInitialSurfaceColor, finalScrolledColor, 4));

        selectButton.setOnClickListener(new JggqtClickListener(this, 2));
        sliceButton.setOnClickListener(new JggqtClickListener(this, 3));

        gridSlider.addOnChangeListener(new SliderChangeListener3(this, 2));
    }

    public static class GridImageView extends androidx.appcompat.widget.AppCompatImageView {
        public int gridSize = 3;
        /**
         * Reused on every draw so onDraw allocates no RectF.
         */
        public final android.graphics.RectF drawRect = new android.graphics.RectF();
        public final android.graphics.Paint gridPaint;

        public GridImageView(android.content.Context context) {
            super(context);
            gridPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            gridPaint.setColor(android.graphics.Color.WHITE);
            gridPaint.setStyle(android.graphics.Paint.Style.STROKE);
            // Sizes scale with density: at density 2 the stroke is 3px, dashes 10px and gaps 8px.
            gridPaint.setStrokeWidth(1.5f * getContext().getResources().getDisplayMetrics().density);
            float dashLen = 5f * getContext().getResources().getDisplayMetrics().density;
            float gapLen = 4f * getContext().getResources().getDisplayMetrics().density;
            gridPaint.setPathEffect(new android.graphics.DashPathEffect(new float[]{dashLen, gapLen}, 0));
            gridPaint.setShadowLayer(4f, 0f, 0f, android.graphics.Color.argb(150, 0, 0, 0));

            // The shadow layer on a stroked line is only reliably drawn with software rendering,
            // so the view opts out of hardware acceleration.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        public final void onDraw(android.graphics.Canvas canvas) {
            super.onDraw(canvas);
            // Fewer than two cells means no interior lines; the image itself is still drawn by
            // super.onDraw.
            if (gridSize < 2) return;

            float w, h, l = 0, t = 0;
            Drawable d = getDrawable();
            if (d != null) {
                float dw = d.getIntrinsicWidth();
                float dh = d.getIntrinsicHeight();
                // Map the drawable bounds into view coordinates
                android.graphics.RectF rect = drawRect;
                rect.set(0, 0, dw, dh);
                // Maps the image's own bounds through the image matrix to where it sits on screen:
                // a 1000x500 image in a 400x400 view with FIT_CENTER scales by 0.4 to 400x200,
                // with top at 100.
                getImageMatrix().mapRect(rect);
                w = rect.width();
                h = rect.height();
                l = rect.left;
                t = rect.top;
            } else {
                // With no image, the grid covers the whole view from its top-left corner.
                w = getWidth();
                h = getHeight();
            }

            // For gridSize 3 and w 400, cw is about 133.3, giving vertical lines at l+133.3 and
            // l+266.7.
            float cw = w / gridSize;
            float ch = h / gridSize;

            // Draws gridSize-1 lines in each direction; the outer edges are left undrawn.
            for (int i = 1; i < gridSize; i++) {
                canvas.drawLine(l + i * cw, t, l + i * cw, t + h, gridPaint);
                canvas.drawLine(l, t + i * ch, l + w, t + i * ch, gridPaint);
            }
        }

        public void setGridSize(int size) {
            this.gridSize = size;
            // Forces onDraw to run again with the new grid.
            invalidate();
        }
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The isRecycled check keeps the bitmap from being recycled twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // shutdown lets queued tasks finish but rejects new submissions.
        executor.shutdown();
    }
}
