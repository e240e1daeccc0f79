/*
 * Displays a local PDF as a vertical list of rendered pages and can save a single page as a PNG in
 * the shared downloads area. onCreate builds the whole screen in code, shows a loading dialog and
 * hands the source path to loadExecutor. Work that follows comes back through mainHandler.
 * renderPage is the one place pages turn into bitmaps, and it and onDestroy share pdfRenderer and
 * fileDescriptor under renderLock. The last viewed page is stored under a per-document preference
 * key whenever the activity pauses or is destroyed.
 */
package com.garbetro.android.tools;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.core.WindowInsetsHelper;
import app.core.EdgeToEdgeHelper;
import app.core.Preconditions2;
import app.core.TaskRunner2;
import app.core.ScrollDispatcher;
import app.core.ViewUtils;
import app.core.ShapeAppearanceBuilder;
import app.core.AppStateChecker;
import app.core.HttpClientBuilder;
import app.core.ThemeColors;
import app.core.HttpClient;
import app.core.HttpCall;
import app.core.DispatchTask;
import app.core.MessageTask;
import app.core.ResultTask;
import app.core.AppUtils3;
import app.core.ReaderActionRunnable;
import app.core.ReaderClickListener;
import app.core.BitmapLruCache;
import app.core.Api35InsetsController;
import app.core.PercentCornerSize;
import app.core.ImmersiveStatusBarHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;

public class SmartEduReaderActivity extends AppCompatActivity {

    /**
     * Always 0, assigned once in the static initializer.
     */
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    public int appBarColor;
    public int screenWidthPx;
    public int statusBarHeight;
    public int navigationBarHeight;
    public int onSurfaceColor;
    public int onPrimaryColor;
    public int primaryColor;
    public int surfaceColor;
    public int onSurfaceVariantColor;

    public SharedPreferences preferences;

    public float density;

    public TextView pageIndicator;
    public RecyclerView pageList;

    /**
     * Volatile so onDestroy sees a call set on another thread; it is cancelled and cleared when
     * the activity is destroyed.
     */
    public volatile HttpCall renderTask;

    public LinearLayoutManager layoutManager;

    public Dialog progressDialog;

    public ExtendedFloatingActionButton saveButton;

    /**
     * Both are opened elsewhere and closed together in onDestroy under renderLock, renderer first.
     */
    public ParcelFileDescriptor fileDescriptor;
    public PdfRenderer pdfRenderer;

    /**
     * Two separate LRU caches, sized in onCreate; savePage reads bitmapCache by page index and
     * never recycles a bitmap it finds there.
     */
    public BitmapLruCache thumbnailCache;
    public BitmapLruCache bitmapCache;

    /**
     * Single-thread executors run their tasks one at a time in submission order; keeping saves on
     * their own executor means a save does not queue behind loading work.
     */
    public final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

    public final ExecutorService saveExecutor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Guards pdfRenderer and fileDescriptor so a page render and the close in onDestroy never
     * overlap.
     */
    public final Object renderLock = new Object();

    public final HttpClient httpClient;

    public String documentTitle;
    /**
     * Stays empty until onCreate has a source path, and savePosition does nothing while it is
     * empty.
     */
    public String lastPageKey;

    /**
     * The page index that savePosition stores on pause and destroy.
     */
    public int currentPage;

    /**
     * Volatile flags read by work on other threads; savePage writes a file only while saveAllowed
     * is true.
     */
    public volatile boolean saveAllowed;
    public volatile boolean destroyed;

    /**
     * Upper bound for page indexes; renderPage rejects indexes at or above it, and savePosition
     * clamps to pageCount - 1.
     */
    public int pageCount;

    public SmartEduReaderActivity() {
        // Builds the HTTP client with no proxy, a connect timeout of 15 and a read timeout of 60,
        // then sets the defaults that onCreate may replace.
        HttpClientBuilder builder = new HttpClientBuilder();
        Proxy proxy = Proxy.NO_PROXY;
        builder.noProxy();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(15L);
        builder.readTimeout(60L);
        httpClient = new HttpClient(builder);
        // Fallback title used when the intent carries no non-empty title extra.
        documentTitle = Preconditions2.decodeText(1821588222, "");
        lastPageKey = "";
        currentPage = 0;
        saveAllowed = false;
        destroyed = false;
        pageCount = 0;
    }

    /**
     * Digests the UTF-8 bytes of the input with the algorithm named by the decoded text and
     * formats each byte as an unsigned value in 0..255. If anything throws, it returns the decimal
     * absolute hash code of the input instead.
     */
    public static String hexDigest(String v) {
        try {
            byte[] digest = MessageDigest
                    .getInstance(
                            Preconditions2.decodeText(1586482471, "")
                    )
                    .digest(
                            v.getBytes(
                                    StandardCharsets.UTF_8
                            )
                    );

            StringBuilder builder = new StringBuilder();

            for (byte b : digest) {
                String format = Preconditions2.decodeText(1512903270, "");
                // Masking with 0xff turns a signed byte such as -1 into 255 before it is
                // formatted.
                builder.append(String.format(format, b & 0xff));
            }

            return builder.toString();
        } catch (Exception e) {
            return String.valueOf(Math.abs(v.hashCode()));
        }
    }

    /**
     * Writes the given page as a PNG into the downloads folder, rendering it first
     * when no cached bitmap is available, and reports the result on the main thread.
     */
    public static void savePage(SmartEduReaderActivity activity, int page, String message) {
        // The cast is unchecked, so the cache must hold Bitmap values keyed by page index.
        Bitmap current = (Bitmap) activity.bitmapCache.get(page);

        boolean success = false;
        boolean rendered;

        // A live cached bitmap is used as-is and is left for the cache to own; rendered stays
        // false so it is not recycled here.
        if (current != null && !current.isRecycled()) {
            rendered = false;
        } else {
            String loadingText = Preconditions2.decodeText(256750256, "");
            AppStateChecker.show(new MessageTask(message, loadingText));

            // Renders at twice the screen width, capped at 2160 px: a 720 px screen gives 1440 and
            // a 1440 px screen gives 2160. renderPage then raises anything under 320.
            current = activity.renderPage(
                    page,
                    Math.min(
                            activity.screenWidthPx * 2,
                            2160
                    )
            );

            rendered = true;
        }

        // Without permission or without a bitmap the method skips the write, recycles only a
        // bitmap it rendered itself, and posts action 2 instead of a result.
        if (activity.saveAllowed && current != null) {
            AppStateChecker.setProgress(50);

            // Characters matching the decoded pattern become underscores, and the title is cut to
            // 32 characters. The page number is stored 1-based, so index 4 is written as 5.
            String safeTitle = activity.documentTitle.replaceAll(
                    Preconditions2.decodeText(1995969071, ""),
                    "_"
            );

            String fileName = ViewUtils.appendDecoded(
                    "",
                    1044868903,
                    ViewUtils.newBuilder(safeTitle.length() > 32 ? safeTitle.substring(0, 32) : safeTitle)
                            .append(Preconditions2.decodeText(1513887930, ""))
                            .append(page + 1)
            );

            try {
                boolean compress;

                // API 29 and up write through MediaStore.Downloads; older versions write a file
                // directly under the public downloads directory.
                if (Build.VERSION.SDK_INT >= 29) {
                    ContentValues values = new ContentValues();

                    values.put(
                            Preconditions2.decodeText(954151888, ""),
                            fileName
                    );

                    values.put(
                            Preconditions2.decodeText(778844786, ""),
                            Preconditions2.decodeText(296422754, "")
                    );

                    values.put(
                            Preconditions2.decodeText(607690671, ""),
                            Environment.DIRECTORY_DOWNLOADS +
                                    Preconditions2.decodeText(1116551900, "")
                    );

                    // This column is set to 1 before the bytes are written and reset to 0 by the
                    // update after the stream closes.
                    values.put(
                            Preconditions2.decodeText(1786899861, ""),
                            Integer.valueOf(1)
                    );

                    ContentResolver resolver = activity.getContentResolver();

                    Uri uri = resolver.insert(
                            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                            values
                    );

                    // A null insert result or a null stream counts as failure, and no exception is
                    // thrown.
                    if (uri != null) {
                        try (
                                OutputStream outputStream =
                                        resolver.openOutputStream(uri)
                        ) {
                            if (outputStream != null) {
                                compress = current.compress(
                                        Bitmap.CompressFormat.PNG,
                                        100,
                                        outputStream
                                );

                                outputStream.flush();
                            } else {
                                compress = false;
                            }
                        }

                        // Clearing the values means the update changes only the one column, not
                        // the name, type or path set earlier.
                        values.clear();

                        values.put(
                                Preconditions2.decodeText(1786899861, ""),
                                Integer.valueOf(0)
                        );

                        resolver.update(
                                uri,
                                values,
                                null,
                                null
                        );
                    } else {
                        compress = false;
                    }
                } else {
                    // Older devices use a named subfolder of the public downloads directory,
                    // created if it is missing; mkdirs failing is not checked, so the open that
                    // follows throws and the catch leaves success false.
                    File directory = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS
                            ),
                            Preconditions2.decodeText(1695120909, "")
                    );

                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    File file = new File(
                            directory,
                            fileName
                    );

                    try (
                            FileOutputStream outputStream =
                                    new FileOutputStream(file)
                    ) {
                        compress = current.compress(
                                Bitmap.CompressFormat.PNG,
                                100,
                                outputStream
                        );

                        outputStream.flush();
                    }
                }

                // Progress jumps to 100 only when compress reports success; a failed write stays
                // at 50.
                if (compress) {
                    AppStateChecker.setProgress(100);
                }

                success = compress;
            } catch (Exception e) {
                // leaves success as false
            } finally {
                // Runs after success or failure, so a bitmap rendered just for this save is always
                // released, while a cached one is kept.
                if (rendered && !current.isRecycled()) {
                    current.recycle();
                }
            }

            // The file name and outcome are posted to the main thread as task 9, and the return
            // skips the no-permission path below.
            activity.mainHandler.post(new ResultTask(9, activity, fileName, success));
            return;
        }

        if (rendered && current != null && !current.isRecycled()) {
            current.recycle();
        }

        activity.mainHandler.post(new ReaderActionRunnable(activity, 2));
    }

    /**
     * Returns true only for an existing file of at least 1024 bytes whose first four bytes are the
     * ASCII characters %PDF.
     */
    public static boolean isPdfFile(File file) {
        if (!file.exists() || file.length() < 1024L) {
            return false;
        }

        try (
                FileInputStream inputStream =
                        new FileInputStream(
                                file
                        )
        ) {
            byte[] header = new byte[4];

            // A short read, for example only 2 bytes, counts as not a PDF rather than checking a
            // partly filled header.
            if (inputStream.read(header) != 4) {
                return false;
            }

            return header[0] == '%'
                    && header[1] == 'P'
                    && header[2] == 'D'
                    && header[3] == 'F';
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Renders one page at the requested width into a new bitmap owned by the caller, or returns
     * null when no renderer is open, the index is out of range, or rendering throws.
     */
    public final Bitmap renderPage(
            int pageIndex,
            int requestedWidth
    ) {
        // Holding renderLock keeps onDestroy from closing the renderer mid-render, and it also
        // means only one page is open at a time, which PdfRenderer requires.
        synchronized (renderLock) {
            if (pdfRenderer == null) {
                return null;
            }

            if (pageIndex < 0 || pageIndex >= pageCount) {
                return null;
            }

            try (
                    PdfRenderer.Page page =
                            pdfRenderer.openPage(
                                    pageIndex
                            )
            ) {
                // Width is at least 320 px; height follows the page aspect ratio. For a 595 x 842
                // page at width 1440: 842 / 595 * 1440 = 2037.8, rounded to 2038.
                int bitmapWidth = Math.max(
                        320,
                        requestedWidth
                );

                // Both max calls stop a zero page width from dividing by zero and a zero result
                // from reaching createBitmap, which rejects sizes below 1.
                int bitmapHeight = Math.max(
                        1,
                        Math.round(
                                (float) page.getHeight() /
                                        Math.max(
                                                1,
                                                page.getWidth()
                                        ) *
                                        bitmapWidth
                        )
                );

                Bitmap bitmap = Bitmap.createBitmap(
                        bitmapWidth,
                        bitmapHeight,
                        Bitmap.Config.ARGB_8888
                );

                // The new bitmap is transparent, and render draws only the page content, so
                // without this fill unpainted areas would not be white.
                bitmap.eraseColor(
                        Color.WHITE
                );

                page.render(
                        bitmap,
                        null,
                        null,
                        PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                );

                return bitmap;
            } catch (Exception e) {
                // The try-with-resources has already closed the page before this null is returned.
                return null;
            }
        }
    }

    /**
     * Persists the page only once preferences exist, the per-document key is set and the page
     * count is known. The index is clamped to 0..pageCount-1, so 15 in a 10-page file is stored as
     * 9 and -1 as 0. apply writes asynchronously.
     */
    public final void savePosition(int page) {
        if (preferences == null) {
            return;
        }

        if (TextUtils.isEmpty(lastPageKey)) {
            return;
        }

        if (pageCount > 0) {
            page = Math.max(
                    0,
                    Math.min(
                            pageCount - 1,
                            page
                    )
            );
            preferences.edit()
                    .putInt(
                            lastPageKey,
                            page
                    )
                    .apply();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge setup is applied before super.onCreate.
        EdgeToEdgeHelper.apply(
                this
        );

        super.onCreate(
                savedInstanceState
        );

        preferences = getSharedPreferences(
                Preconditions2.decodeText(127351520, ""),
                MODE_PRIVATE
        );

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        density = metrics.density;
        screenWidthPx = metrics.widthPixels;

        // Looks up the platform's status bar height resource by name; if it is not found, a 24 dp
        // fallback is used, while a missing navigation bar resource gives 0.
        int statusBarResId = getResources().getIdentifier(
                Preconditions2.decodeText(28180311, ""),
                Preconditions2.decodeText(1603146022, ""),
                Preconditions2.decodeText(378841208, "")
        );

        statusBarHeight = statusBarResId > 0
                ? getResources().getDimensionPixelSize(statusBarResId)
                : dpToPx(24);

        int navBarResId = getResources().getIdentifier(
                Preconditions2.decodeText(1934902217, ""),
                Preconditions2.decodeText(1603146022, ""),
                Preconditions2.decodeText(378841208, "")
        );

        navigationBarHeight = navBarResId > 0
                ? getResources().getDimensionPixelSize(navBarResId)
                : 0;

        // Each theme attribute that does not resolve falls back to a fixed color: decoded values
        // for primary, surface and app bar, white for the two on-colors, and light gray for the
        // variant.
        int defaultPrimary = Color.parseColor(Preconditions2.decodeText(1149296327, ""));
        Integer primary = ThemeColors.resolveColor(this, R.attr.colorPrimary);
        primaryColor = primary != null ? primary.intValue() : defaultPrimary;

        Integer onPrimary = ThemeColors.resolveColor(this, R.attr.colorOnPrimary);
        onPrimaryColor = onPrimary != null ? onPrimary.intValue() : Color.WHITE;

        int defaultSurface = Color.parseColor(Preconditions2.decodeText(1272808924, ""));
        Integer surface = ThemeColors.resolveColor(this, R.attr.colorSurface);
        surfaceColor = surface != null ? surface.intValue() : defaultSurface;

        int defaultAppBar = Color.parseColor(Preconditions2.decodeText(1234057489, ""));
        Integer appBar = ThemeColors.resolveColor(this, R.attr.colorSurfaceContainerHigh);
        appBarColor = appBar != null ? appBar.intValue() : defaultAppBar;

        Integer onSurface = ThemeColors.resolveColor(this, R.attr.colorOnSurface);
        onSurfaceColor = onSurface != null ? onSurface.intValue() : Color.WHITE;

        Integer onSurfaceVariant = ThemeColors.resolveColor(this, R.attr.colorOnSurfaceVariant);
        onSurfaceVariantColor = onSurfaceVariant != null ? onSurfaceVariant.intValue() : Color.LTGRAY;

        // Content is laid out behind the transparent system bars, which is why the top bar and
        // list add statusBarHeight and navigationBarHeight as padding.
        AppUtils3.setDecorFitsSystemWindows(
                getWindow(),
                false
        );

        getWindow().setStatusBarColor(
                Color.TRANSPARENT
        );

        getWindow().setNavigationBarColor(
                Color.TRANSPARENT
        );

        // Light bar icons are requested only when night mode is off, so the icons stay readable on
        // the surface colors.
        boolean isDarkMode =
                (getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES;

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);

        // pick the controller implementation for the running API level
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers insetsController;
        if (sdk >= 35) {
            insetsController = new Api35InsetsController(window, insetsHelper);
        } else if (sdk >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdk >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            insetsController = new WindowFlagsController(window, insetsHelper);
        }

        insetsController.setLightStatusBars(
                !isDarkMode
        );

        insetsController.setLightNavigationBars(
                !isDarkMode
        );

        // maxMemory() / 1024 is the heap limit in KiB. With a 256 MB limit that is 262144, giving
        // 32768 for the thumbnail cache (one eighth) and 43690 for the bitmap cache (one sixth).
        // The floors are 8192 and 12288.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024L);

        thumbnailCache = new BitmapLruCache(
                Math.max(
                        8 * 1024,
                        cacheSize / 8
                ),
                0
        );

        bitmapCache = new BitmapLruCache(
                Math.max(
                        12 * 1024,
                        cacheSize / 6
                ),
                1
        );

        String passedTitle = getIntent().getStringExtra(
                Preconditions2.decodeText(1198240661, "")
        );

        // The intent title replaces the default only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(passedTitle)) {
            documentTitle = passedTitle;
        }

        LinearLayout root = new LinearLayout(
                this
        );

        root.setOrientation(
                LinearLayout.VERTICAL
        );

        root.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        root.setBackgroundColor(
                surfaceColor
        );

        LinearLayout topBar = new LinearLayout(
                this
        );

        topBar.setOrientation(
                LinearLayout.HORIZONTAL
        );

        topBar.setGravity(
                Gravity.CENTER_VERTICAL
        );

        topBar.setBackgroundColor(
                appBarColor
        );

        // Top padding equal to the status bar height pushes the toolbar below it, and the bar's
        // height adds the same amount on top of 56 dp.
        topBar.setPadding(
                0,
                statusBarHeight,
                dpToPx(16),
                0
        );

        topBar.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dpToPx(56) + statusBarHeight
                )
        );

        Toolbar toolbar = new Toolbar(
                this
        );

        // Zero width with weight 1 lets the toolbar take all space left after the page indicator.
        toolbar.setLayoutParams(
                new LinearLayout.LayoutParams(
                        0,
                        dpToPx(56),
                        1
                )
        );

        toolbar.setTitle(
                documentTitle
        );

        toolbar.setTitleTextColor(
                onSurfaceColor
        );

        toolbar.setNavigationIcon(
                R.drawable.abc_ic_ab_back_material
        );
        // setTint is applied only when the icon resource actually loaded.
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setTint(onSurfaceColor);
        }

        toolbar.setNavigationOnClickListener(
                new ReaderClickListener(this, 0)
        );

        topBar.addView(
                toolbar
        );

        pageIndicator = new TextView(
                this
        );

        pageIndicator.setTextSize(
                12.5f
        );

        pageIndicator.setTextColor(
                onSurfaceVariantColor
        );

        topBar.addView(
                pageIndicator
        );

        root.addView(
                topBar
        );

        FrameLayout contentFrame = new FrameLayout(
                this
        );

        // Zero height with weight 1 makes the content frame fill everything below the top bar.
        contentFrame.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0,
                        1
                )
        );

        pageList = new RecyclerView(
                this
        );

        pageList.setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        layoutManager = new LinearLayoutManager(
                LinearLayoutManager.VERTICAL
        );

        pageList.setLayoutManager(
                layoutManager
        );

        // The bottom padding of 88 dp plus the navigation bar lets the last page scroll clear of
        // the floating button and the bar; clipToPadding(false) keeps pages drawn inside that
        // padding.
        pageList.setPadding(
                0,
                dpToPx(6),
                0,
                dpToPx(88) + navigationBarHeight
        );

        pageList.setClipToPadding(
                false
        );

        // Attaches a ScrollDispatcher with code 5 that holds this activity.
        pageList.OOo0(
                new ScrollDispatcher(5, this)
        );

        contentFrame.addView(
                pageList
        );

        saveButton = new ExtendedFloatingActionButton(
                this
        );

        saveButton.setText(
                Preconditions2.decodeText(411600338, "")
        );

        // magnifier icon: a circle with a short handle
        int iconSize = dpToPx(24);
        Bitmap iconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(iconBitmap);
        Paint paint = ViewUtils.newPaint(1, onPrimaryColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(2));
        paint.setStrokeCap(Paint.Cap.ROUND);
        Path path = new Path();
        path.addCircle(dpToPx(10.5f), dpToPx(10.5f), dpToPx(5.5f), Path.Direction.CW);
        path.moveTo(dpToPx(15), dpToPx(15));
        path.lineTo(dpToPx(20), dpToPx(20));
        canvas.drawPath(path, paint);

        saveButton.setIcon(
                new BitmapDrawable(
                        getResources(),
                        iconBitmap
                )
        );

        saveButton.setSoundEffectsEnabled(
                false
        );

        saveButton.setHapticFeedbackEnabled(
                false
        );

        // A 50% corner size on every corner rounds the button's short ends into a pill shape.
        ShapeAppearanceBuilder shapeBuilder = saveButton.getShapeAppearanceModel().toBuilder();
        shapeBuilder.setAllCornerSizes(
                new PercentCornerSize(
                        0.5f
                )
        );
        saveButton.setShapeAppearanceModel(
                shapeBuilder.build()
        );

        saveButton.setBackgroundColor(
                primaryColor
        );

        saveButton.setTextColor(
                onPrimaryColor
        );

        saveButton.setIconTint(
                ColorStateList.valueOf(
                        onPrimaryColor
                )
        );

        // The button starts hidden and takes no layout space.
        saveButton.setVisibility(
                View.GONE
        );

        FrameLayout.LayoutParams fabParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

        fabParams.gravity =
                Gravity.BOTTOM | Gravity.END;

        // Bottom margin of 24 dp plus the navigation bar height keeps the button above the bar
        // when drawn edge to edge.
        fabParams.setMargins(
                0,
                0,
                dpToPx(16),
                dpToPx(24) + navigationBarHeight
        );

        saveButton.setOnClickListener(
                new ReaderClickListener(this, 1)
        );

        contentFrame.addView(
                saveButton,
                fabParams
        );

        root.addView(
                contentFrame
        );

        setContentView(
                root
        );

        String sourcePath = getIntent().getStringExtra(
                Preconditions2.decodeText(580048300, "")
        );

        // Without a source path the activity closes before lastPageKey is set, so the savePosition
        // calls in onPause and onDestroy do nothing.
        if (TextUtils.isEmpty(sourcePath)) {
            finish();
            return;
        }

        // The key combines a decoded prefix with the digest of the path, so each source path keeps
        // its own last page.
        lastPageKey =
                Preconditions2.decodeText(1575256784, "") +
                        hexDigest(sourcePath);

        destroyed = false;

        String loadingMessage = Preconditions2.decodeText(1767471143, "");
        ReaderActionRunnable cancelAction = new ReaderActionRunnable(this, 0);
        // Shows a blocking loading dialog whose cancel action is ReaderActionRunnable code 0 for
        // this activity.
        AppStateChecker.show(
                new DispatchTask(
                        this,
                        loadingMessage,
                        cancelAction,
                        19
                )
        );

        // Loading runs on the single load thread as TaskRunner2 code 10 with the source path, so
        // onCreate returns without waiting for the file.
        loadExecutor.execute(
                new TaskRunner2(
                        10,
                        this,
                        sourcePath
                )
        );
    }

    @Override
    public final void onDestroy() {
        // Set first so work on other threads that reads this volatile flag can see the activity is
        // going away.
        destroyed = true;

        // Reads the volatile field once and clears it before cancelling, so the cancel acts on one
        // snapshot and a failing cancel is ignored.
        HttpCall call = renderTask;
        renderTask = null;

        if (call != null) {
            try {
                call.cancel();
            } catch (Exception ignored) {
            }
        }

        // The position is stored before super.onDestroy, while preferences and the key are still
        // in place.
        savePosition(
                currentPage
        );

        super.onDestroy();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Cached page bitmaps are evicted, and the shared progress UI is dismissed.
        bitmapCache.evictAll();
        AppStateChecker.dismiss();

        // shutdownNow drops queued tasks and interrupts running ones, and
        // removeCallbacksAndMessages(null) discards every pending post, such as a save result.
        loadExecutor.shutdownNow();
        saveExecutor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);

        // Taking renderLock waits for any render in progress; then the renderer is closed before
        // the descriptor it reads from.
        synchronized (renderLock) {
            try {
                if (pdfRenderer != null) {
                    pdfRenderer.close();
                }

                if (fileDescriptor != null) {
                    fileDescriptor.close();
                }
            } catch (Exception ignored) {
            }

            // Cleared even if close threw, so any later renderPage call returns null instead of
            // using a closed renderer.
            pdfRenderer = null;
            fileDescriptor = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Saving on every pause keeps the position even if onDestroy is never called.
        savePosition(
                currentPage
        );
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel for positive values: 24 dp at
     * density 2.75 is 66.0 + 0.5, which gives 66, and 56 dp gives 154.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
