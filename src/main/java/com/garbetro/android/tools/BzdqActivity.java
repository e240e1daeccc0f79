/*
 * A two-column grid screen with pull-to-refresh and drag-to-load-more, which shows an animated
 * placeholder when its item list is empty. onCreate sets the window to draw behind the system bars
 * and draws the placeholder and back-arrow icons into bitmaps in code. It then passes the activity
 * itself to listeners, the adapter and background tasks, shows a loading dialog and queues
 * ActivityTask2 on a single-thread executor. Later fetches go through loadData, which refuses to
 * start while savedCode is empty or a load is marked in progress. finishRefreshing stops both
 * refresh indicators and copies noMoreData into the layout.
 */
package com.garbetro.android.tools;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.content.res.Configuration;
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

import app.core.ActivityRefreshListener;
import app.core.ActivityTask2;
import app.core.AppUtils;
import app.core.ClickHandler2;
import app.core.EdgeToEdgeHelper;
import app.core.FetchTask3;
import app.core.MultiTypeAdapter;
import app.core.NetworkUtil;
import app.core.TextDecoder;
import app.core.ViewCompatHelper;
import app.core.ViewUtils;

public class BzdqActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public TabLayout tabLayout;
    public LinearLayout emptyView;
    public TextView emptyText;
    /**
     * Backing list for the grid; updateEmptyState decides between the list and the placeholder
     * only by whether this is empty.
     */
    public final ArrayList<Object> items = new ArrayList<>();

    /**
     * A single worker thread runs tasks one at a time in submission order, so the ActivityTask2
     * queued in onCreate runs before any FetchTask3 that loadData queues later.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Read from private preferences in onCreate; while it is empty, loadData only ends the refresh
     * indicators.
     */
    public String savedCode = "";

    public int page = 0;
    /**
     * Set by loadData before it queues a fetch; while true, further loadData calls are turned
     * away.
     */
    public boolean loading = false;
    /**
     * finishRefreshing copies this into the refresh layout's footer on every call.
     */
    public boolean noMoreData = false;

    /**
     * Concurrent maps, so the executor thread and the main thread can read and write them without
     * extra locking.
     */
    public final ConcurrentHashMap<String, String> requestCache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Bitmap> imageCache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> itemCache = new ConcurrentHashMap<>();

    /**
     * Created on the first empty state and reused afterward, so repeated calls never stack
     * animators.
     */
    public ObjectAnimator emptyAnimator;

    /**
     * isError only changes the message text; whether the placeholder shows depends solely on items
     * being empty.
     */
    public final void updateEmptyState(boolean isError) {
        if (items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            if (isError) {
                emptyText.setText(TextDecoder.decodeText(7740044, ""));
            } else {
                emptyText.setText(TextDecoder.decodeText(2032518937, ""));
            }

            // Fades in only when not already fully opaque, so calling this again while the
            // placeholder is visible does not restart the fade.
            if(emptyView.getAlpha() < 1f) {
                emptyView.setAlpha(0f);
                emptyView.animate()
                        .alpha(1f)
                        .setDuration(400)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
            }

            // A vertical bob from 0 down to minus 10dp and back, reversed and repeated forever; at
            // density 2.0, dpToPx(10) is 20, so the view moves between 0 and -20px.
            if (emptyAnimator == null) {
                emptyAnimator = ObjectAnimator.ofFloat(emptyView,
                        TextDecoder.decodeText(1825111519, ""),
                        0f, -dpToPx(10), 0f);

                emptyAnimator.setDuration(2500);
                emptyAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                emptyAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                emptyAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            }

            // Skipping start while running keeps repeated calls from snapping the bob back to its
            // first frame.
            if(!emptyAnimator.isRunning()) {
                emptyAnimator.start();
            }

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Cancel leaves the view wherever the animation stopped, so the translation is reset
            // to keep a stale offset from showing next time.
            if(emptyAnimator != null) emptyAnimator.cancel();
            emptyView.setTranslationY(0);
        }
    }

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel: 3.5dp at density 2.75 is 9.625,
     * plus 0.5 gives 10.125, so 10px.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);

        // Returning before setContentView leaves every view field null; finishRefreshing checks
        // refreshLayout for exactly this case.
        if (NetworkUtil.isBlocked()) {
            finish();
            return;
        }

        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier(TextDecoder.decodeText(1934902217, ""), TextDecoder.decodeText(1603146022, ""), TextDecoder.decodeText(378841208, ""));
        // getIdentifier returns 0 when nothing matches, so the height then stays 0.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        SharedPreferences sharedPreferences = getSharedPreferences(TextDecoder.decodeText(833962136, ""), MODE_PRIVATE);
        savedCode = sharedPreferences.getString(TextDecoder.decodeText(1204189267, ""), "");

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        View decorView = getWindow().getDecorView();
        // Lays content out under the status bar; dark status-bar icons are requested only outside
        // night mode.
        int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isNightMode = (currentNightMode == Configuration.UI_MODE_NIGHT_YES);

        if (!isNightMode) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(systemUiVisibility);

        setContentView(R.layout.activity_bzdq);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        tabLayout = findViewById(R.id.tab_layout);

        emptyView = findViewById(R.id.empty_view);
        emptyText = findViewById(R.id.empty_text);

        ImageView emptyIcon = findViewById(R.id.empty_icon);

        Integer onSurfaceVariant = ViewUtils.resolveAttrColor(this, R.attr.colorOnSurfaceVariant);
        // Gray stands in when the theme attribute cannot be resolved.
        int iconColor = (onSurfaceVariant != null) ? onSurfaceVariant : Color.GRAY;

        // Empty-state icon: a magnifier with a question mark
        int size = dpToPx(96);
        // Shapes are placed as fractions of size, so they scale with it; at size 288 the lens
        // centre is (129.6, 120.96) with radius 72, and the handle runs from (178.56, 172.8),
        // about 71px from the centre and so on the rim, to (244.8, 239.04).
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = ViewUtils.createPaint(Paint.ANTI_ALIAS_FLAG, iconColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(3.5f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        float s = size;
        Path path = new Path();

        canvas.drawCircle(s * 0.45f, s * 0.42f, s * 0.25f, paint);

        path.moveTo(s * 0.62f, s * 0.60f);
        path.lineTo(s * 0.85f, s * 0.83f);
        canvas.drawPath(path, paint);

        // Same paint and colour, switched to fill for the glyph; x matches the lens centre and
        // 0.53 is the text baseline, a little below the lens centre.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dpToPx(36));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        canvas.drawText("?", s * 0.45f, s * 0.53f, paint);

        emptyIcon.setImageDrawable(new BitmapDrawable(getResources(), bitmap));

        LinearLayout titleBar = findViewById(R.id.title_bar);
        WeakHashMap viewMap = ViewCompatHelper.viewMap;
        // The same listener class is given the distinct integers 0 to 3 across its uses in this
        // method, together with the activity.
        ViewCompatHelper.setOnApplyWindowInsetsListener(titleBar, new ActivityRefreshListener(this, 0));
        ViewCompatHelper.setOnApplyWindowInsetsListener(recyclerView, new ActivityRefreshListener(this, 1));

        // Back arrow icon
        ImageView backButton = findViewById(R.id.back_btn);
        Integer onSurfaceColor = ViewUtils.resolveAttrColor(this, R.attr.colorOnSurface);
        int backBtnColor = (onSurfaceColor != null) ? onSurfaceColor : Color.BLACK;

        int backBtnSize = dpToPx(24);
        Bitmap backBitmap = Bitmap.createBitmap(backBtnSize, backBtnSize, Bitmap.Config.ARGB_8888);
        Canvas backCanvas = new Canvas(backBitmap);
        Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setColor(backBtnColor);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(dpToPx(2));
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setStrokeJoin(Paint.Join.ROUND);
        Path backPath = new Path();
        // Coordinates are in dp on a 24dp square: a chevron from (11,6) to (5,12) to (11,18), then
        // moveTo opens a second subpath for the shaft from (5,12) to (19,12).
        backPath.moveTo(dpToPx(11), dpToPx(6));
        backPath.lineTo(dpToPx(5), dpToPx(12));
        backPath.lineTo(dpToPx(11), dpToPx(18));
        backPath.moveTo(dpToPx(5), dpToPx(12));
        backPath.lineTo(dpToPx(19), dpToPx(12));
        backCanvas.drawPath(backPath, backPaint);
        backButton.setImageDrawable(new BitmapDrawable(getResources(), backBitmap));
        backButton.setOnClickListener(new ClickHandler2(4, this));

        int surfaceColor = Color.WHITE;
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, and it runs
        // before the theme's primary colour is checked.
        int colorPrimary = Color.parseColor(TextDecoder.decodeText(1243448090, ""));

        Integer primaryColor = ViewUtils.resolveAttrColor(this, R.attr.colorPrimary);
        if (primaryColor != null) colorPrimary = primaryColor;

        Integer surface = ViewUtils.resolveAttrColor(this, R.attr.colorSurface);
        if (surface != null) surfaceColor = surface;

        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(colorPrimary);
        header.setPrimaryColor(surfaceColor);
        header.setPadding(0, dpToPx(14), 0, dpToPx(14));
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setAccentColor(colorPrimary);
        // Zero finish duration ends the footer's loading state at once.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // With auto load-more off, loading more starts only when the user drags past the end; the
        // header trigger rate and drag rate set the pull distance needed and how far content
        // follows the finger.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setHeaderTriggerRate(0.45f);
        refreshLayout.setDragRate(0.85f);

        refreshLayout.setOnRefreshListener(new ActivityRefreshListener(this, 2));
        refreshLayout.setOnLoadMoreListener(new ActivityRefreshListener(this, 3));

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiTypeAdapter(3, this);
        recyclerView.setAdapter(adapter);

        // The first task runs on the executor, off the main thread, while the dialog is up.
        AppUtils.showLoadingDialog(this);
        executor.execute(new ActivityTask2(this, 0));
    }

    /**
     * isInitialLoad is passed through to FetchTask3. On refusal the indicators are still finished,
     * so a pull gesture never stays spinning.
     */
    public final void loadData(boolean isInitialLoad) {
        if (TextUtils.isEmpty(savedCode) || loading) {
            finishRefreshing();
            return;
        }
        loading = true;

        executor.execute(new FetchTask3(2, this, isInitialLoad));
    }

    /**
     * Finishes both header and footer whichever gesture was active; writing false re-enables the
     * footer after a list that had run out is refreshed.
     */
    public final void finishRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if(noMoreData) {
                refreshLayout.setNoMoreData(true);
            }else{
                refreshLayout.setNoMoreData(false);
            }
        }
    }
}
