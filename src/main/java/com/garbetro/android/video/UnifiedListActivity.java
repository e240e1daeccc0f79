/*
 * Shows a titled list screen with a collapsing app bar, pull-to-refresh and an animated empty
 * state. onCreate makes the window edge-to-edge through an insets helper chosen by SDK level,
 * reads title and subtitle from intent extras, draws the empty-state and toolbar icons into
 * bitmaps at runtime, and wires the RecyclerView to a MultiTypeAdapter. The first onResume submits
 * one task to a single-thread executor, and the dataLoaded flag stops later resumes from
 * submitting it again. updateEmptyState shows either the list or the empty layout, depending on
 * whether the shared items list is empty, and starts or cancels a repeating float animation to
 * match. Separate ListActivityHandler instances receive menu clicks, window insets and refresh
 * events.
 */
package com.garbetro.android.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppBarColorAnimator;
import app.core.Api35InsetsController;
import app.core.ClickHandler2;
import app.core.DispatchTask3;
import app.core.ImmersiveStatusBarHelper;
import app.core.ListActivityHandler;
import app.core.MultiTypeAdapter;
import app.core.Preconditions2;
import app.core.StringPool;
import app.core.ViewHelpers;
import app.core.ViewUtils;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.ViewCompatHelper;
import app.core.FavoritesStore;

public class UnifiedListActivity extends AppCompatActivity {

    /**
     * Pooled defaults that onCreate replaces with intent extras; an empty extra falls back to
     * another pooled string.
     */
    public String title = StringPool.get(1952537403, "");
    public String subtitle = StringPool.get(1107898505, "");

    public MultiTypeAdapter adapter;
    /**
     * Raw list shared with the adapter and read by updateEmptyState to pick which view to show.
     */
    public final ArrayList items = new ArrayList<>();

    public ImageView emptyIcon;
    public View emptyLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Created lazily the first time the empty state shows, then reused; it is cancelled, with
     * translationY reset to 0, when items appear or the activity is destroyed.
     */
    public ObjectAnimator emptyAnimator;

    /**
     * One worker thread, so submitted tasks run in order and off the main thread; mainHandler is
     * the route back to the UI thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set before the task is submitted, so repeated onResume calls submit it only once per
     * activity instance.
     */
    public boolean dataLoaded = false;

    public static void start(Context context, String title, String subtitle) {
        Intent intent = new Intent(context, UnifiedListActivity.class);
        // These extra keys must match the keys onCreate reads, or the screen falls back to its
        // defaults.
        intent.putExtra(StringPool.get(1554562127, ""), title);
        intent.putExtra(StringPool.get(1510609197, ""), subtitle);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content draws behind the transparent bars, and the insets listener set on the list near
        // the end of onCreate supplies the padding.
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper WindowInsetsHelper = new WindowInsetsHelper(decorView);

        int sdkInt = Build.VERSION.SDK_INT;
        ViewHelpers hlp;

        // Picks one helper per API band: 35 and up, 30 to 34, 26 to 29, and below 26; SDK 33, for
        // example, gets WindowInsetsControllerImpl.
        if (sdkInt >= 35) {
            hlp = new Api35InsetsController(window, WindowInsetsHelper);
        } else if (sdkInt >= 30) {
            hlp = new WindowInsetsControllerImpl(window, WindowInsetsHelper);
        } else if (sdkInt >= 26) {
            hlp = new ImmersiveStatusBarHelper(window, WindowInsetsHelper);
        } else {
            hlp = new WindowFlagsController(window, WindowInsetsHelper);
        }

        // Both helper calls receive true in day mode and false in night mode.
        boolean isNightMode = (getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        boolean drawSystemBarBackground = !isNightMode;

        hlp.setEdgeToEdge(drawSystemBarBackground);
        hlp.onStateChanged(!isNightMode);

        // The layout must be inflated before any findViewById call below.
        setContentView(R.layout.activity_unified_list);

        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra(StringPool.get(1554562127, ""));
            if (TextUtils.isEmpty(title)) title = StringPool.get(1952966931, "");
            subtitle = intent.getStringExtra(StringPool.get(1510609197, ""));
            if (TextUtils.isEmpty(subtitle)) subtitle = StringPool.get(1107898505, "");
        }

        // toolbar, refreshLayout and recyclerView are used without null checks, so the layout must
        // contain them; collapsingToolbar, appBar and emptyIcon are optional.
        Toolbar toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBar = (AppBarLayout) findViewById(R.id.appbar);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.iv_empty_icon);

        toolbar.setNavigationOnClickListener(new ClickHandler2(26, this));

        if (collapsingToolbar != null) {
            collapsingToolbar.setTitle(title);
        }

        // Falls back to gray when the theme attribute cannot be resolved and null comes back.
        Integer attrOnSurfaceVariant = Preconditions2.getThemeAttrColor(this, R.attr.colorOnSurfaceVariant);
        int emptyIconColor = attrOnSurfaceVariant != null ? attrOnSurfaceVariant : Color.GRAY;
        ImageView icon = emptyIcon;

        if (icon != null) {
            // Empty-state icon: an open box outline drawn at runtime
            int sizePx = dpToPx(100);
            // Bitmap is 100dp square, and every path coordinate below is on the same 100dp grid,
            // so the drawing scales with density; at density 2.0 the bitmap is 200px.
            Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            Paint paint = ViewUtils.createPaint(1, emptyIconColor);
            paint.setStyle(Paint.Style.STROKE);
            // Stroke width is converted directly as a float, so unlike dpToPx it is not truncated.
            paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.2f, getResources().getDisplayMetrics()));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);

            Path path = new Path();

            // Open-top rectangle from x 18 to 82, a rim line from x 10 to 90 at y 45, then a
            // trapezoid rising to y 32.
            path.moveTo(dpToPx(18), dpToPx(45));
            path.lineTo(dpToPx(18), dpToPx(78));
            path.lineTo(dpToPx(82), dpToPx(78));
            path.lineTo(dpToPx(82), dpToPx(45));
            path.moveTo(dpToPx(10), dpToPx(45));
            path.lineTo(dpToPx(90), dpToPx(45));
            path.moveTo(dpToPx(18), dpToPx(45));
            path.lineTo(dpToPx(28), dpToPx(32));
            path.lineTo(dpToPx(72), dpToPx(32));
            path.lineTo(dpToPx(82), dpToPx(45));

            path.moveTo(dpToPx(42), dpToPx(58));

            // Curve from (42,58) to (58,58) whose control point at y 66 bends it downward; two
            // short vertical strokes at x 36 and 64 follow.
            path.quadTo(dpToPx(50), dpToPx(66), dpToPx(58), dpToPx(58));

            path.moveTo(dpToPx(36), dpToPx(22));
            path.lineTo(dpToPx(36), dpToPx(16));
            path.moveTo(dpToPx(64), dpToPx(22));
            path.lineTo(dpToPx(64), dpToPx(16));

            canvas.drawPath(path, paint);

            icon.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        }

        Integer attrOnSurface = Preconditions2.getThemeAttrColor(this, R.attr.colorOnSurface);
        int menuIconColor = attrOnSurface != null ? attrOnSurface : Color.WHITE;

        // Toolbar action with a trash-can icon drawn at runtime
        MenuItem menuItem = toolbar.getMenu().add(0, 1001, 0, StringPool.get(1513181954, ""));
        // 24dp grid; fractional coordinates such as 6.5 lose their fraction in dpToPx's int cast,
        // so at density 1.0 they land on 6px.
        int menuSizePx = dpToPx(24);
        Bitmap b3 = Bitmap.createBitmap(menuSizePx, menuSizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas3 = new Canvas(b3);
        Paint paint3 = ViewUtils.createPaint(1, menuIconColor);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.8f, getResources().getDisplayMetrics()));
        paint3.setStrokeCap(Paint.Cap.ROUND);
        paint3.setStrokeJoin(Paint.Join.ROUND);

        Path path2 = new Path();
        path2.moveTo(dpToPx(5), dpToPx(7));
        path2.lineTo(dpToPx(19), dpToPx(7));
        path2.moveTo(dpToPx(9), dpToPx(7));
        path2.lineTo(dpToPx(9), dpToPx(5));
        path2.lineTo(dpToPx(15), dpToPx(5));
        path2.lineTo(dpToPx(15), dpToPx(7));
        path2.moveTo(dpToPx(6.5f), dpToPx(7));
        path2.lineTo(dpToPx(7.5f), dpToPx(19));
        path2.lineTo(dpToPx(16.5f), dpToPx(19));
        path2.lineTo(dpToPx(17.5f), dpToPx(7));
        path2.moveTo(dpToPx(10), dpToPx(10));
        path2.lineTo(dpToPx(10), dpToPx(16));
        path2.moveTo(dpToPx(14), dpToPx(10));
        path2.lineTo(dpToPx(14), dpToPx(16));

        canvas3.drawPath(path2, paint3);
        menuItem.setIcon(new BitmapDrawable(getResources(), b3));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Each listener role gets its own ListActivityHandler instance built on this activity.
        toolbar.setOnMenuItemClickListener(new ListActivityHandler(this));

        // A single TypedValue is reused, so colorCollapsed must be copied out before the second
        // resolveAttribute overwrites tv.data.
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true);
        final int colorCollapsed = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        final int colorExpanded = tv.data;
        // One-element arrays give the offset listener mutable state that lasts across callbacks:
        // the collapsed flag and the animator currently running.
        final boolean[] isCollapsed = {false};
        final ValueAnimator[] animRef = {null};

        if (appBar != null) {
            appBar.addOnOffsetChangedListener(new AppBarColorAnimator(isCollapsed, animRef, colorExpanded, colorCollapsed, 28));
        }

        // Color.parseColor throws IllegalArgumentException on a malformed string; colorPrimary
        // replaces this accent when the theme defines it.
        int accent = Color.parseColor(StringPool.get(1243448090, ""));
        Integer attrPrimary = Preconditions2.getThemeAttrColor(this, R.attr.colorPrimary);
        if (attrPrimary != null) accent = attrPrimary;

        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(accent);
        header.setPadding(0, dpToPx(14), 0, dpToPx(14));
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setAccentColor(accent);
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setHeaderTriggerRate(0.45f);
        refreshLayout.setDragRate(0.85f);
        // Only pull-to-refresh is active, and load-more is off, so the footer is configured but
        // never shown.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MultiTypeAdapter(16, this);

        recyclerView.setAdapter(adapter);
        RecyclerView listView = recyclerView;
        ListActivityHandler listHandler = new ListActivityHandler(this);
        ViewCompatHelper.setOnApplyWindowInsetsListener(listView, listHandler);
        refreshLayout.setOnRefreshListener(new ListActivityHandler(this));
    }

    @Override
    public final void onDestroy() {
        // A running animator is cancelled and the view returned to its resting offset.
        super.onDestroy();
        Animator animator = emptyAnimator;
        if (animator != null && animator.isRunning()) {
            emptyAnimator.cancel();
            if (emptyLayout != null) emptyLayout.setTranslationY(0f);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!this.dataLoaded) {
            this.dataLoaded = true;

            // The task gets code 22 and this activity, and runs on the executor thread, not the UI
            // thread.
            executor.execute(new DispatchTask3(22, this));
        }
    }

    /**
     * Touches views, so it must run on the main thread; it is a no-op when the layout has no empty
     * view.
     */
    public final void updateEmptyState() {
        if (emptyLayout == null) return;
        if (items.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            if (emptyLayout != null) {
                // Gentle floating animation for the empty view
                if (emptyAnimator == null) {
                    // The pooled property name is animated from 0 to minus 8dp and back to 0 every
                    // 1800 ms, repeating without end; at density 3.0 the peak is minus 24px.
                    emptyAnimator = ObjectAnimator.ofFloat(emptyLayout, StringPool.get(1825111519, ""),
                            0f,
                            -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics()),
                            0f);
                    emptyAnimator.setDuration(1800);
                    emptyAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    emptyAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                }
                // Guards against restarting, which would make the animation jump when this is
                // called repeatedly while the list stays empty.
                if (!emptyAnimator.isRunning()) {
                    emptyAnimator.start();
                }
            }
        } else {
            // Items are present, so the empty view is hidden and any float animation is stopped
            // and reset.
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            Animator animator = emptyAnimator;
            if (animator != null && animator.isRunning()) {
                emptyAnimator.cancel();
                if (emptyLayout != null) emptyLayout.setTranslationY(0f);
            }
        }
    }

    public final int dpToPx(float dp) {
        // Truncates toward zero; 18dp at density 2.625 gives 47.25, which becomes 47.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Static, so one drawable is built at class load from a pooled color string and shared by
     * every instance.
     */
    public static final ColorDrawable placeholderDrawable = new ColorDrawable(Color.parseColor(StringPool.get(580139588, "")));
}
