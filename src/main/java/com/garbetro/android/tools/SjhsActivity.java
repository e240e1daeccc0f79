/*
 * Sets up a screen that reads an input string and a title from the launching intent, makes the
 * system bars transparent through an insets controller chosen by SDK level, draws two icons into
 * bitmaps at runtime, and then starts a request through submitRequest. Work is split between
 * mainHandler, which runs tasks on the UI thread, and a single-thread executor, so background
 * ActivityTask7 jobs run one at a time in the order they are submitted. Click, insets and app-bar
 * listeners receive this activity, whose public fields hold the bound views and the resolved
 * colors.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ActivityMessage;
import app.core.ActivityTask7;
import app.core.AppBarAnimListener;
import app.core.AppUtils2;
import app.core.EdgeToEdgeHelper;
import app.core.Api35InsetsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.FavoritesStore;
import app.core.NetworkUtil;
import app.core.SjhsClickListener;
import app.core.TaskDispatcher2;
import app.core.VariantDispatcher;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

public class SjhsActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Stays empty unless onCreate accepts the intent extra; while it is empty, submitRequest only
     * shows a toast and queues no task.
     */
    public String inputText = "";
    public String titleText = AppUtils2.decodeText(532920515, "");
    public String pendingText = "";
    public MaterialCardView resultCard;
    public ImageView resultImage;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, whichever thread
     * posts it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread: jobs submitted here run one after another, in the order onCreate and
     * submitRequest queue them.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final TaskDispatcher2 cleanupTask = new TaskDispatcher2(
            29,
            this
    );
    public boolean isNightMode;
    public int cardColor;
    public int surfaceColor;
    public int onSurfaceColor;

    /**
     * Returns true as soon as either of two system properties is set, or as soon as an interface
     * that is up has a name equal to one of four decoded names. If neither check matches, the
     * result equals NetworkUtil.hasConnectivity(). Any exception thrown along the way makes it
     * return false.
     */
    public static boolean isProxyOrVpnActive() {
        try {
            String httpProxy = System.getProperty(AppUtils2.decodeText(1693385031, ""));
            String httpsProxy = System.getProperty(AppUtils2.decodeText(1693178942, ""));

            if (httpProxy != null || httpsProxy != null) {
                return true;
            }

            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                while (interfaces.hasMoreElements()) {
                    NetworkInterface iface = interfaces.nextElement();
                    // Interfaces that are down are skipped, even when their name matches.
                    if (!iface.isUp()) continue;
                    String name = iface.getName();

                    if (AppUtils2.decodeText(1510662612, "").equals(name) ||
                            AppUtils2.decodeText(1510475223, "").equals(name) ||
                            AppUtils2.decodeText(1510648570, "").equals(name) ||
                            AppUtils2.decodeText(1672507825, "").equals(name)) {
                        return true;
                    }
                }
            }

            if (!NetworkUtil.hasConnectivity()) {
                return false;
            }

            return true;
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Checks inputText before doing any work. Otherwise one ActivityTask7 variant is posted to the
     * UI thread and another goes to the executor; because they run on different threads, this
     * method sets no order between them.
     */
    public final void submitRequest() {
        if (inputText.isEmpty()) {
            Toast.makeText(this, AppUtils2.decodeText(1501712345, ""), Toast.LENGTH_SHORT).show();
            return;
        }

        mainHandler.post(new ActivityTask7(this, 0));
        executor.execute(new ActivityTask7(this, 6));
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates: at density 2.75,
     * 5dp is 13.75 + 0.5 = 14.25, giving 14.
     */
    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        // Submitted before the task that submitRequest queues at the end of onCreate, so on the
        // single-thread executor it finishes first.
        executor.execute(new ActivityTask7(this, 4));
        String intentInput = getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
        // The extra is accepted only when it is non-null, non-empty and equal to neither of two
        // decoded values; otherwise inputText keeps its empty default.
        if (intentInput != null && !intentInput.isEmpty()
                && !intentInput.equals(AppUtils2.decodeText(395294964, ""))
                && !intentInput.equals(AppUtils2.decodeText(1957500281, ""))) {
            inputText = intentInput;
        }

        String intentTitle = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        if (intentTitle != null && !intentTitle.isEmpty()) {
            titleText = intentTitle;
        }
        FavoritesStore.setLightStatusBar(getWindow(), false);
        // A color of 0 is fully transparent, so content shows through the status and navigation
        // bars.
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);
        Window window = getWindow();
        View decorView = window.getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        // Picks one ViewHelpers implementation by SDK level: 35 and up, 30 to 34, 26 to 29, or
        // anything older. A device on API 31, for example, gets WindowInsetsControllerImpl.
        ViewHelpers controller = Build.VERSION.SDK_INT >= 35
                ? new Api35InsetsController(window, insetsHelper)
                : Build.VERSION.SDK_INT >= 30
                ? new WindowInsetsControllerImpl(window, insetsHelper)
                : Build.VERSION.SDK_INT >= 26
                ? new ImmersiveStatusBarHelper(window, insetsHelper)
                : new WindowFlagsController(window, insetsHelper);
        // 0x30 masks the night bits of uiMode. 32 (0x20) means night mode is on; 16 (off) and 0
        // (undefined) are both treated as day, and both controller calls then get true.
        int nightModeFlags = getResources().getConfiguration().uiMode & 0x30;
        isNightMode = (nightModeFlags == 32);
        controller.setEdgeToEdge(!isNightMode);
        controller.onStateChanged(!isNightMode);
        setContentView(R.layout.activity_sjhs);
        // One TypedValue is reused for three lookups, so each data value is copied out before the
        // next resolveAttribute call overwrites it.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        surfaceColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true);
        cardColor = typedValue.data;
        // A 0 here means the attribute resolved to transparent or empty data, so the card takes
        // the surface color instead.
        if (cardColor == 0) {
            cardColor = surfaceColor;
        }
        getTheme().resolveAttribute(R.attr.colorOnSurface, typedValue, true);
        onSurfaceColor = typedValue.data;

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBar = findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        View scrollView = findViewById(R.id.scroll_view);
        resultCard = findViewById(R.id.result_card);
        resultImage = findViewById(R.id.result_img);
        collapsingToolbar.setTitle(titleText);
        collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT);
        collapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT);
        toolbar.setNavigationOnClickListener(new SjhsClickListener(this, 0));

        // Download icon: vertical arrow over a base line
        ImageView btnDownload = findViewById(R.id.btn_download);
        // The icon is a 24dp square. Its shape coordinates use the rounded dpToPx, while its
        // stroke width uses the unrounded float.
        int iconSizePx = dpToPx(24.0F);
        Bitmap bitmap = Bitmap.createBitmap(iconSizePx, dpToPx(24.0F), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(onSurfaceColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(scaleDpToPxFloat(2.0F));
        paint.setStrokeCap(Paint.Cap.ROUND);

        // One Path holds three separate strokes started by moveTo: a shaft from (12,5) to (12,16),
        // a chevron meeting the shaft at (12,16), and a base line at y 20 from x 5 to 19, all in
        // dp.
        Path path = new Path();
        path.moveTo(dpToPx(12.0F), dpToPx(5.0F));
        path.lineTo(dpToPx(12.0F), dpToPx(16.0F));

        path.moveTo(dpToPx(7.0F), dpToPx(11.0F));
        path.lineTo(dpToPx(12.0F), dpToPx(16.0F));
        path.lineTo(dpToPx(17.0F), dpToPx(11.0F));

        path.moveTo(dpToPx(5.0F), dpToPx(20.0F));
        path.lineTo(dpToPx(19.0F), dpToPx(20.0F));
        paint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawPath(path, paint);

        btnDownload.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        btnDownload.setOnClickListener(new SjhsClickListener(this, 1));

        // Next button icon: circular arrow
        MaterialCardView fabNext = findViewById(R.id.fab_next);
        ImageView fabIcon = findViewById(R.id.fab_icon);
        TypedValue valueB = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorOnPrimary, valueB, true);
        int colorOnPrimary = valueB.data;

        int size = dpToPx(24.0F);
        Bitmap bitmapB = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvasB = new Canvas(bitmapB);
        Paint paintB = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintB.setColor(colorOnPrimary);
        paintB.setStyle(Paint.Style.STROKE);
        paintB.setStrokeWidth(scaleDpToPxFloat(2.0F));
        paintB.setStrokeCap(Paint.Cap.ROUND);
        paintB.setStrokeJoin(Paint.Join.ROUND);
        RectF rect = new RectF(
                scaleDpToPxFloat(5.0F),
                scaleDpToPxFloat(5.0F),
                scaleDpToPxFloat(19.0F),
                scaleDpToPxFloat(19.0F)
        );
        // Android measures angles clockwise from three o'clock, so starting at -45 (upper right)
        // and sweeping 270 ends at 225 (upper left). This leaves a 90 degree gap at the top of the
        // 14dp circle centered at (12,12).
        canvasB.drawArc(rect, -45.0F, 270.0F, false, paintB);
        // This vertical line and the next horizontal one meet at (19,5), forming a corner mark at
        // the upper right, next to the arc's open end.
        canvasB.drawLine(
                scaleDpToPxFloat(19.0F),
                scaleDpToPxFloat(5.0F),
                scaleDpToPxFloat(19.0F),
                scaleDpToPxFloat(11.0F),
                paintB
        );
        canvasB.drawLine(
                scaleDpToPxFloat(13.0F),
                scaleDpToPxFloat(5.0F),
                scaleDpToPxFloat(19.0F),
                scaleDpToPxFloat(5.0F),
                paintB
        );
        fabIcon.setImageDrawable(new BitmapDrawable(getResources(), bitmapB));
        fabNext.setOnClickListener(new SjhsClickListener(this, 2));
        VariantDispatcher padding = new VariantDispatcher(
                20
        );
        ViewCompatHelper.setInsetsListener(scrollView, padding);
        // One-element arrays give the app-bar listener state it can change across offset
        // callbacks, while the locals themselves stay final.
        final boolean[] isCollapsed = {false};
        final ValueAnimator[] colorAnimator = {null};
        appBar.addOnOffsetChangedListener(new AppBarAnimListener(this, isCollapsed, colorAnimator, 7));
        // Runs last, after every view and listener is bound; with an empty inputText it only shows
        // the toast.
        submitRequest();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending cleanupTask posts are dropped first; then clearPendingCallbacks queues one more
        // message on the same handler.
        mainHandler.removeCallbacks(cleanupTask);
        clearPendingCallbacks();
    }

    /**
     * Same conversion as dpToPx but without rounding: 5dp at density 2.75 gives 13.75, where
     * dpToPx gives 14. Used for stroke widths and the arc bounds.
     */
    public final float scaleDpToPxFloat(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return dp * density;
    }

    /**
     * Posts an ActivityMessage to mainHandler instead of removing anything; it runs on the UI
     * thread after whatever is already queued.
     */
    public final void clearPendingCallbacks() {
        mainHandler.post(new ActivityMessage(4));
    }
}
