/*
 * Shows a three-column grid of results that are fetched one task at a time on a background thread,
 * with pull-to-refresh, pull-up load-more and an animated empty state. onCreate builds the screen:
 * it draws the empty-state and back icons into bitmaps, attaches ListingListener instances in
 * modes 0–3 for insets, refresh and load-more, shows a loading dialog and submits the first
 * FetchTask. Later loads go through loadData, which the query and the loading flag gate, and which
 * submits FetchTask3 to the same executor. finishRefreshing closes both indicators and copies
 * noMoreData to the footer, and updateEmptyState swaps the list for the empty view when items is
 * empty.
 */
package com.garbetro.android.tools;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.ClickHandler2;
import app.core.EdgeToEdgeHelper;
import app.core.FetchTask;
import app.core.FetchTask3;
import app.core.ListingListener;
import app.core.MultiTypeAdapter;
import app.core.NetworkUtil;
import app.core.Preconditions2;
import app.core.ViewRegistry;
import app.core.ViewUtils;
import app.core.ViewCompatHelper;

public class TxdqActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TabLayout tabLayout;
    public MultiTypeAdapter adapter;
    /**
     * Only its emptiness is read here: updateEmptyState chooses between the list and the empty
     * view from it.
     */
    public final ArrayList items = new ArrayList<>();

    /**
     * A single thread, so FetchTask and FetchTask3 jobs never overlap and run in the order they
     * were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the main looper, so work posted through it can touch views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LinearLayout emptyView;
    public TextView emptyText;

    public ObjectAnimator emptyAnimator;

    /**
     * Starts empty, and loadData submits nothing while it stays empty.
     */
    public String query = "";

    public int page = 0;

    /**
     * Set by loadData just before a fetch is submitted; while it is true, further loadData calls
     * only close the indicators.
     */
    public boolean loading = false;

    /**
     * finishRefreshing copies this to the footer on every call.
     */
    public boolean noMoreData = false;

    /**
     * Display width in pixels, captured once in onCreate.
     */
    public int screenWidth;

    /**
     * Concurrent maps, so the executor thread and the main thread can both use them.
     */
    public final ConcurrentHashMap resultCache = new ConcurrentHashMap<>();

    public final ConcurrentHashMap iconCache = new ConcurrentHashMap<>();

    public final ConcurrentHashMap stateCache = new ConcurrentHashMap<>();

    /**
     * isFailed only chooses which message the empty view shows; everything else depends on whether
     * items is empty.
     */
    public final void updateEmptyState(boolean isFailed) {
        if (items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            if (isFailed) {
                emptyText.setText(AppUtils2.decodeText(7740044, ""));
            } else {
                emptyText.setText(AppUtils2.decodeText(2032789405, (""))
                );
            }

            // The fade runs only when the view is not fully opaque, so repeated calls while the
            // empty view is already shown do not restart it.
            if (emptyView.getAlpha() < 1f) {
                emptyView.setAlpha(0f);
                emptyView.animate()
                        .alpha(1f)
                        .setDuration(400)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
            }

            // Created once and reused, looping forever from 0 to -10dp and back with REVERSE mode
            // over 2.5s per pass.
            if (emptyAnimator == null) {
                emptyAnimator = ObjectAnimator.ofFloat(emptyView, AppUtils2.decodeText(1825111519, ""), 0f, -dpToPx(10f), 0f);
                emptyAnimator.setDuration(2500);
                emptyAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                emptyAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                emptyAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            }
            // Guarding with isRunning keeps repeated calls from restarting the loop from its first
            // frame.
            if (!emptyAnimator.isRunning()) {
                emptyAnimator.start();
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // cancel can stop the loop partway through, so translationY is reset to 0 and the view
            // is not left shifted for its next appearance.
            if (emptyAnimator != null) {
                emptyAnimator.cancel();
            }
            emptyView.setTranslationY(0f);
        }
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28; 3.5dp at density 2 gives
        // 7.5, which becomes 7.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the window is configured before the activity's content is
        // set up.
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);

        // When this check returns true, the activity closes before any view or listener is
        // created, and refreshLayout stays null.
        if (NetworkUtil.isDetected()) {
            finish();
            return;
        }

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int resourceId = getResources().getIdentifier(AppUtils2.decodeText(1934902217, ""), AppUtils2.decodeText(1603146022, ""), (AppUtils2.decodeText(378841208, "")));
        if (resourceId > 0) {
            getResources().getDimensionPixelSize(resourceId);
        }

        getWindow().setStatusBarColor(Color.TRANSPARENT);

        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        boolean isNightMode = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        // Lay out behind the system bars; dark status bar icons only in light mode.
        getWindow().getDecorView().setSystemUiVisibility((isNightMode ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        setContentView(R.layout.activity_txdq);

        AppBarLayout appBar = findViewById(R.id.app_bar);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        tabLayout = findViewById(R.id.tab_layout);
        emptyView = findViewById(R.id.empty_view);
        emptyText = findViewById(R.id.empty_text);
        ImageView iconView = findViewById(R.id.empty_icon);

        Integer attrColor = Preconditions2.resolveColor(this, R.attr.colorOnSurfaceVariant);
        int tintColor = attrColor != null ? attrColor : Color.GRAY;

        // The empty-state icon is drawn at 96dp. At density 3 that is 288px: a circle centred at
        // (129.6, 120.96) with radius 72, and a round-capped line from (178.56, 172.8) to (244.8,
        // 239.04).
        int size = dpToPx(96);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint strokePaint = ViewUtils.createPaint(Paint.ANTI_ALIAS_FLAG, tintColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(3.5f));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        Path path = new Path();
        float cx = size * 0.45f;
        float cy = size * 0.42f;
        float r = size * 0.25f;
        canvas.drawCircle(cx, cy, r, strokePaint);
        path.moveTo(size * 0.62f, size * 0.6f);
        path.lineTo(size * 0.85f, size * 0.83f);
        canvas.drawPath(path, strokePaint);

        // The same Paint is switched to FILL for the "?" glyph, so it keeps the tint and
        // anti-aliasing. CENTER alignment puts the glyph on the circle's x, and its baseline is at
        // 53% of the height.
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setTextSize(dpToPx(36));
        strokePaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setTypeface(Typeface.DEFAULT_BOLD);

        canvas.drawText("?", cx, size * 0.53f, strokePaint);

        iconView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        LinearLayout titleBar = findViewById(R.id.title_bar);

        ListingListener titleBarListener = new ListingListener(this, 0);
        WeakHashMap map = ViewRegistry.views;
        ViewCompatHelper.setInsetsListener(titleBar, titleBarListener);
        // The title bar and the list take their insets through separate ListingListener modes, 0
        // and 1.
        ViewCompatHelper.setInsetsListener(recyclerView, new ListingListener(this, 1));

        ImageView backBtn = findViewById(R.id.back_btn);
        Integer onSurfaceAttr = Preconditions2.resolveColor(this, R.attr.colorOnSurface);
        int onSurfaceColor = onSurfaceAttr != null ? onSurfaceAttr : Color.BLACK;

        // A 24dp back arrow: two strokes meet at (5,12) to form the chevron, and a separate
        // subpath draws the shaft from (5,12) to (19,12).
        int iconSize = dpToPx(24);
        Bitmap backBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas backCanvas = new Canvas(backBitmap);

        Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setColor(onSurfaceColor);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(dpToPx(2));
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setStrokeJoin(Paint.Join.ROUND);

        Path backPath = new Path();
        backPath.moveTo(dpToPx(11), dpToPx(6));
        backPath.lineTo(dpToPx(5), dpToPx(12));
        backPath.lineTo(dpToPx(11), dpToPx(18));
        backPath.moveTo(dpToPx(5), dpToPx(12));
        backPath.lineTo(dpToPx(19), dpToPx(12));

        backCanvas.drawPath(backPath, backPaint);
        backBtn.setImageDrawable(new BitmapDrawable(getResources(), backBitmap));

        backBtn.setOnClickListener(new ClickHandler2(25, this));

        // The parsed color is only a fallback, and the theme's colorPrimary replaces it whenever
        // that attribute resolves.
        int accentColor = Color.parseColor(AppUtils2.decodeText(1243448090, ""));
        Integer primaryColor = Preconditions2.resolveColor(this, R.attr.colorPrimary);
        if (primaryColor != null) accentColor = primaryColor;
        Integer surfaceAttr = Preconditions2.resolveColor(this, R.attr.colorSurface);
        int surfaceColor = surfaceAttr != null ? surfaceAttr : Color.WHITE;
        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(accentColor);
        header.setPrimaryColor(surfaceColor);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setAccentColor(accentColor);
        // A finish duration of 0 closes the load-more footer at once when finishLoadMore is
        // called.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // With auto load-more off, load-more fires only when the user pulls up past the footer,
        // never just from scrolling to the end.
        refreshLayout.setEnableAutoLoadMore(false);
        // Both values tune the pull gesture: how far relative to the header height a pull must go
        // to trigger a refresh, and how much a drag is damped.
        refreshLayout.setHeaderTriggerRate(0.45f);
        refreshLayout.setDragRate(0.85f);

        refreshLayout.setOnRefreshListener(new ListingListener(this, 2));
        refreshLayout.setOnLoadMoreListener(new ListingListener(this, 3));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        adapter = new MultiTypeAdapter(15, this);
        recyclerView.setAdapter(adapter);

        // The dialog is shown before the first fetch is queued.
        AppUtils.showLoadingDialog(this);

        executor.execute(new FetchTask(this, 0));
    }

    public final void loadData(boolean isRefresh) {
        // An empty query or a fetch still in progress ends the request, but finishRefreshing still
        // runs so a refresh or load-more indicator the user started does not keep spinning.
        if (TextUtils.isEmpty(query) || loading) {
            finishRefreshing();
            return;
        }
        // Set before the task is submitted, so a second gesture that arrives while the task is
        // queued is rejected.
        loading = true;

        executor.execute(new FetchTask3(3, this, isRefresh));
    }

    public final void finishRefreshing() {
        // refreshLayout is null when onCreate finished early, so this guard makes the method a
        // no-op then.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (noMoreData) {
                refreshLayout.setNoMoreData(true);
            } else {
                // Clearing the flag explicitly re-enables load-more in the footer after a refresh
                // that follows reaching the end.
                refreshLayout.setNoMoreData(false);
            }
        }
    }
}
