package com.garbetro.android.video.live;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.ActivityClickListener2;
import app.core.Api35InsetsController;
import app.core.AppUtils2;
import app.core.AppUtils3;
import app.core.BehaviorLayoutParams;
import app.core.ContentLayoutParams;
import app.core.ImmersiveStatusBarHelper;
import app.core.KeyValue;
import app.core.ViewHelpers;
import app.core.LearningHallListener;
import app.core.LearningHallTask;
import app.core.LearningItem;
import app.core.MultiTypeAdapter;
import app.core.Preconditions2;
import app.core.TabSelectionListener;
import app.core.ViewUtils;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.ViewCompatHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class LearningHallActivity extends AppCompatActivity {

    /**
     * Built once when the class loads and shared by every instance, from a color string parsed at
     * that time.
     */
    public static final ColorDrawable DEFAULT_DRAWABLE = new ColorDrawable(Color.parseColor(AppUtils2.decodeText(580139588, "")));

    /**
     * Pixels per dp, set early in onCreate. dpToPx multiplies by it, so every dp conversion has to
     * run after it is assigned.
     */
    public float density;
    /**
     * Navigation bar height in pixels, or 0 when the resource lookup finds nothing. It is added to
     * the bottom padding of the list and of the empty view so their content can clear the bar.
     */
    public int navBarHeight;

    /**
     * Starts as a default title and is replaced by the intent extra only when that extra is
     * non-empty. Comparing it with a fixed string decides isPlaylistPage.
     */
    public String pageTitle = AppUtils2.decodeText(1887485654, "");
    /**
     * Source address for loading. While it is empty, loadVideos only closes the refresh header or
     * footer and starts no task.
     */
    public String pageUrl = "";
    /**
     * When true, the search button and the tab row are hidden and the subtitle uses the other of
     * its two texts.
     */
    public boolean isPlaylistPage = false;

    /**
     * Maps cacheKey to a copy of the items from a refresh. ConcurrentHashMap lets threads read and
     * write it without outside locking.
     */
    public final ConcurrentHashMap<String, ArrayList<LearningItem>> pageCache = new ConcurrentHashMap<>();

    public MultiTypeAdapter videoAdapter;
    public final ArrayList<KeyValue> placeholderItems = new ArrayList<KeyValue>();

    /**
     * The list backing the grid. A refresh clears it before adding, a load-more only appends, and
     * its emptiness decides whether updateEmptyView shows the list or the empty view.
     */
    public final ArrayList<LearningItem> videoItems = new ArrayList<LearningItem>();
    public AppBarLayout appBarLayout;
    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * onVideosLoaded writes to pageCache only while this is non-empty.
     */
    public String cacheKey = "";
    /**
     * While this is non-empty, results are not cached and the empty view shows its filter-specific
     * message.
     */
    public String filterKeyword = "";
    public int selectedIndex = -1;
    public int pageNumber = 1;
    /**
     * Guard against overlapping loads. loadVideos sets it before submitting a task and
     * onVideosLoaded clears it, so a second pull during a load only closes its own spinner.
     */
    public boolean isLoading = false;
    public boolean isRefreshing = false;

    public LinearLayout emptyView;
    public TextView emptyTextView;
    /**
     * Created lazily on the first empty state and reused afterwards, so repeated calls never stack
     * several animators on the same view.
     */
    public ObjectAnimator bounceAnimator;

    public int statusBarHeight;
    public int surfaceColor;
    public int surfaceContainerColor;
    public int onSurfaceColor;
    public int onSurfaceVariantColor;
    public int primaryColor;

    /**
     * One worker thread: submitted load tasks run one after another, in submission order, off the
     * main thread.
     */
    public final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window changes are wrapped in a catch-all so that a failure on one device or API level
        // does not abort onCreate.
        try {
            Window window = getWindow();
            AppUtils3.setLightStatusBar(window, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // The status bar color set on the previous line only shows while
            // FLAG_TRANSLUCENT_STATUS is cleared.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        } catch (Throwable ignored) {}

        // Must come before the first dpToPx call, which is the status bar height check below.
        density = getResources().getDisplayMetrics().density;

        // Each theme lookup has a fallback. The container color falls back to surfaceColor, so the
        // app bar matches the page background when that attribute is missing.
        surfaceColor = resolveThemeColor(R.attr.colorSurface, Color.parseColor(AppUtils2.decodeText(1272164753, "")));
        surfaceContainerColor = resolveThemeColor(R.attr.colorSurfaceContainer, surfaceColor);
        onSurfaceColor = resolveThemeColor(R.attr.colorOnSurface, Color.WHITE);
        onSurfaceVariantColor = resolveThemeColor(R.attr.colorOnSurfaceVariant, Color.GRAY);
        primaryColor = resolveThemeColor(R.attr.colorPrimary, Color.parseColor(AppUtils2.decodeText(1243448090, "")));

        // Window settings
        try {
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            WindowInsetsHelper decorViewHolder = new WindowInsetsHelper(decorView);
            ViewHelpers insetsController = null;
            
            // Picks the window controller by API level: 35 and above, 30 to 34, 26 to 29, and
            // everything below 26.
            if (Build.VERSION.SDK_INT >= 35) {
                insetsController = new Api35InsetsController(window, decorViewHolder);
            } else if (Build.VERSION.SDK_INT >= 30) {
                insetsController = new WindowInsetsControllerImpl(window, decorViewHolder);
            } else if (Build.VERSION.SDK_INT >= 26) {
                insetsController = new ImmersiveStatusBarHelper(window, decorViewHolder);
            } else {
                insetsController = new WindowFlagsController(window, decorViewHolder);
            }
            
            // Calculate background luma
            double lum = 0.299 * Color.red(surfaceColor) + 0.587 * Color.green(surfaceColor) + 0.114 * Color.blue(surfaceColor);
            // Weighted luma with the 0.299, 0.587 and 0.114 weights. White gives lum 255, so 1 - 1
            // = 0 < 0.5 and the flag is true. Black gives lum 0, so 1 < 0.5 fails and the flag is
            // false. The flag is true exactly when the surface is more than half as bright as
            // white.
            boolean isColored = (1 - lum / 255) < 0.5;
            insetsController.setEdgeToEdge(isColored);

            
        } catch (Throwable ignored) {}

        // getIdentifier returns 0 when no resource matches that name, type and package. In that
        // case the height becomes 0 on the next line.
        int resId = getResources().getIdentifier(AppUtils2.decodeText(28180311, ""), AppUtils2.decodeText(1603146022, ""), AppUtils2.decodeText(378841208, ""));
        statusBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        // Heights at or below 16dp, including 0 from a failed lookup, are replaced. At density 2.0
        // the threshold is 32px and the replacement is 64px.
        if (statusBarHeight <= dpToPx(16)) {
            statusBarHeight = dpToPx(32); // 32dp reasonable default
        }

        resId = getResources().getIdentifier(AppUtils2.decodeText(1934902217, ""), AppUtils2.decodeText(1603146022, ""), AppUtils2.decodeText(378841208, ""));
        // No floor is applied here: a missing resource leaves 0, and the bottom paddings then just
        // use their dp part.
        navBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;

        // Action bar size (the resolved value is not used)
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra can return null. The isEmpty check on the next line covers both null
            // and "", so the title never ends up null.
            pageTitle = intent.getStringExtra(AppUtils2.decodeText(1554562127, ""));
            if (TextUtils.isEmpty(pageTitle)) pageTitle = AppUtils2.decodeText(1887485654, "");
            // May be null or empty here; the fallback block below handles both.
            pageUrl = intent.getStringExtra(AppUtils2.decodeText(1513970552, ""));
        }
        // Computed after the title is resolved, so it reflects the intent's title rather than the
        // field default.
        isPlaylistPage = AppUtils2.decodeText(1941377164, "").equals(pageTitle);
        // When the intent gives no address, or gives one particular value, the address is read
        // from preferences. The inner getString defaults are evaluated first, so the lookup order
        // is: the key ending with this title, then a general key, then another key, and finally
        // "".
        if (TextUtils.isEmpty(pageUrl) || AppUtils2.decodeText(1957500281, "").equals(pageUrl)) {
            SharedPreferences sp = getSharedPreferences(AppUtils2.decodeText(1791693111, ""), MODE_PRIVATE);
            pageUrl = sp.getString(AppUtils2.decodeText(109408022, "") + pageTitle, sp.getString(AppUtils2.decodeText(1974496794, ""), sp.getString(AppUtils2.decodeText(533694731, ""), "")));
        }

        // 1. Root CoordinatorLayout
        CoordinatorLayout coordinator = new CoordinatorLayout(this);
        coordinator.setBackgroundColor(surfaceColor);
        coordinator.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 2. AppBarLayout with Toolbar + TabLayout
        appBarLayout = new AppBarLayout(this);
        appBarLayout.setBackgroundColor(surfaceContainerColor);
        appBarLayout.setElevation(4 * density);

        // Inner container for Toolbar
        LinearLayout toolbarContainer = new LinearLayout(this);
        toolbarContainer.setOrientation(LinearLayout.HORIZONTAL);
        toolbarContainer.setGravity(Gravity.CENTER_VERTICAL);
        // statusBarHeight is added to the top padding so the toolbar row starts below the
        // transparent status bar.
        toolbarContainer.setPadding(dpToPx(12), dpToPx(12) + statusBarHeight, dpToPx(12), dpToPx(10));

        // Handle Status Bar Insets
        ViewCompatHelper.setInsetsListener(toolbarContainer, new LearningHallListener(this));

        // Back button (Custom Drawn)
        ImageView backBtn = new ImageView(this);
        LinearLayout.LayoutParams backLp = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
        backBtn.setLayoutParams(backLp);
        backBtn.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        // The type string passed here is the same one the first branch of createIconDrawable
        // compares against, so this draws the back arrow.
        backBtn.setImageDrawable(createIconDrawable(onSurfaceColor, AppUtils2.decodeText(1511168752, "")));
        // Same listener class as the search button, but constructed with 0 instead of 1.
        backBtn.setOnClickListener(new ActivityClickListener2(this, 0));
        toolbarContainer.addView(backBtn);

        // Title container
        LinearLayout titleContainer = new LinearLayout(this);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 gives the title block all horizontal space left between the two
        // 40dp buttons.
        LinearLayout.LayoutParams titleContainerLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        titleContainerLp.leftMargin = dpToPx(8);
        titleContainer.setLayoutParams(titleContainerLp);

        TextView titleView = new TextView(this);
        titleView.setText(pageTitle);
        titleView.setTextColor(onSurfaceColor);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT);
        titleContainer.addView(titleView);

        TextView subtitleView = new TextView(this);
        // The subtitle text is chosen by isPlaylistPage.
        subtitleView.setText(isPlaylistPage ? AppUtils2.decodeText(831221170, "") : AppUtils2.decodeText(811017105, ""));
        subtitleView.setTextColor(onSurfaceVariantColor);
        subtitleView.setTextSize(12);
        subtitleView.setTypeface(Typeface.DEFAULT);
        titleContainer.addView(subtitleView);

        toolbarContainer.addView(titleContainer);

        // Search button (Custom Drawn)
        ImageView moreBtn = new ImageView(this);
        LinearLayout.LayoutParams moreLp = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
        moreBtn.setLayoutParams(moreLp);
        moreBtn.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        moreBtn.setImageDrawable(createIconDrawable(onSurfaceColor, AppUtils2.decodeText(331807679, "")));
        
        // Ripple background
        try {
            TypedValue outValue = new TypedValue();
            // Resolves the platform's borderless ripple. If that fails, the button just keeps no
            // background.
            getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            moreBtn.setBackgroundResource(outValue.resourceId);
        } catch (Throwable ignored) {}

        moreBtn.setOnClickListener(new ActivityClickListener2(this, 1));
        // GONE rather than INVISIBLE, so in playlist mode the weighted title block also takes the
        // freed 40dp.
        moreBtn.setVisibility(isPlaylistPage ? View.GONE : View.VISIBLE);
        toolbarContainer.addView(moreBtn);

        // App bar child scroll flags
        ContentLayoutParams toolbarContainerParams = new ContentLayoutParams();
        toolbarContainerParams.setScrollFlags(5);
        toolbarContainer.setLayoutParams(toolbarContainerParams);

        appBarLayout.addView(toolbarContainer);

        // 5. TabLayout
        tabLayout = new TabLayout(this);
        tabLayout.setBackgroundColor(surfaceContainerColor);
        // Scrollable mode with start gravity lets any number of tabs fit, aligned left instead of
        // stretched.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_START);
        tabLayout.setSelectedTabIndicatorColor(primaryColor);
        // Unselected tabs use the variant color and the selected tab uses primary, matching the
        // indicator color.
        tabLayout.setTabTextColors(onSurfaceVariantColor, primaryColor);
        if (isPlaylistPage) tabLayout.setVisibility(View.GONE);
        
        // App bar child scroll flags
        ContentLayoutParams tabLayoutParams = new ContentLayoutParams();
        tabLayoutParams.setScrollFlags(5);
        tabLayout.setLayoutParams(tabLayoutParams);

        appBarLayout.addView(tabLayout);

        CoordinatorLayout.LayoutParams appBarLp = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        coordinator.addView(appBarLayout, appBarLp);

        // 6. SmartRefreshLayout with RecyclerView
        refreshLayout = new SmartRefreshLayout(this);
        CoordinatorLayout.LayoutParams smartLp = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ScrollingViewBehavior places the refresh layout below the AppBarLayout and lets nested
        // scrolling in the list move the app bar.
        smartLp.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        refreshLayout.setLayoutParams(smartLp);

        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(primaryColor);
        header.setPadding(0, dpToPx(14), 0, dpToPx(14));
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setAccentColor(primaryColor);
        // With 0 the footer closes at once after a load-more finishes, with no pause showing its
        // finish state.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // Load-more only fires when the user pulls past the list end, not automatically when the
        // last row comes into view.
        refreshLayout.setEnableAutoLoadMore(false);
        // The header must be dragged to 0.45 of its height before release triggers a refresh. Drag
        // rate 0.85 moves the content a bit less than the finger.
        refreshLayout.setHeaderTriggerRate(0.45f);
        refreshLayout.setDragRate(0.85f);

        // The list and the empty view share this frame, overlaid. updateEmptyView shows one and
        // hides the other.
        FrameLayout contentContainer = new FrameLayout(this);
        contentContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Three equal columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setClipToPadding(false);
        // clipToPadding is false, so rows scroll through the padding area. The bottom padding
        // includes navBarHeight so the last row can still scroll clear of the navigation bar.
        recyclerView.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), dpToPx(20) + navBarHeight);
        recyclerView.setItemViewCacheSize(20);
        // Tells RecyclerView that adapter content changes will not change its own size.
        recyclerView.setHasFixedSize(true);
        // The adapter gets the activity itself as its second argument.
        videoAdapter = new MultiTypeAdapter(10, this);
        recyclerView.setAdapter(videoAdapter);
        contentContainer.addView(recyclerView);

        // Empty view
        emptyView = new LinearLayout(this);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        // Bottom padding pushes the centered icon and text above the middle of the frame and clear
        // of the navigation bar.
        emptyView.setPadding(0, 0, 0, dpToPx(60) + navBarHeight);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Stays hidden until updateEmptyView finds videoItems empty.
        emptyView.setVisibility(View.GONE);

        ImageView emptyIcon = new ImageView(this);
        int iconSize = dpToPx(96);
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = ViewUtils.createPaint(Paint.ANTI_ALIAS_FLAG, onSurfaceVariantColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.5f * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        // All shapes are placed as fractions of the bitmap side w. At density 2, w = 192px: the
        // circle is centered at (86.4, 80.64) with radius 48, and the handle runs from (119.04,
        // 115.2) to (163.2, 159.36).
        float w = iconSize;

        // Magnifier outline with a question mark inside
        Path path = new Path();
        float cx = w * 0.45f;
        canvas.drawCircle(cx, w * 0.42f, w * 0.25f, paint);
        path.moveTo(w * 0.62f, w * 0.60f);
        path.lineTo(w * 0.85f, w * 0.83f);
        canvas.drawPath(path, paint);

        // The same paint is switched to fill for the glyph. Center alignment puts the "?"
        // horizontally at the circle center cx, with its baseline at 0.53w.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(36 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText("?", cx, w * 0.53f, paint);

        emptyIcon.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        emptyIcon.setAlpha(0.6f);
        LinearLayout.LayoutParams emptyIconLp = new LinearLayout.LayoutParams(dpToPx(96), dpToPx(96));
        emptyView.addView(emptyIcon, emptyIconLp);

        emptyTextView = new TextView(this);
        emptyTextView.setTextColor(onSurfaceVariantColor);
        emptyTextView.setTextSize(14);
        emptyTextView.setAlpha(0.8f);
        LinearLayout.LayoutParams emptyTextLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyTextLp.topMargin = dpToPx(16);
        emptyView.addView(emptyTextView, emptyTextLp);

        contentContainer.addView(emptyView);
        // The frame, not the list, becomes the refresh content, so pull-to-refresh also works
        // while the empty view is showing.
        refreshLayout.setRefreshContent(contentContainer);

        coordinator.addView(refreshLayout);
        // Set only after the hierarchy is fully assembled.
        setContentView(coordinator);

        // 7. Tab listener
        tabLayout.Oo0O(new TabSelectionListener(this, 5));

        // 8. Refresh/load more
        refreshLayout.setOnRefreshListener(new LearningHallListener(this));
        refreshLayout.setOnLoadMoreListener(new LearningHallListener(this));

        // 9. Trigger the initial load
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Adding 0.5 before the int cast rounds positive values half up. For example, 3dp at density
     * 1.5 is 4.5, which becomes 5.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    /**
     * refresh is true for pull-down and the first load, and false for load-more. If there is no
     * address or a load is already running, the matching spinner is closed at once so it does not
     * spin forever. isLoading is set here, on the calling thread, before the task is queued, so a
     * second call right after is rejected.
     */
    public final void loadVideos(boolean refresh) {
        if (TextUtils.isEmpty(pageUrl) || isLoading) {
            finishRefreshState(refresh);
            return;
        }
        isLoading = true;
        LearningHallTask task = new LearningHallTask(this, refresh, 1);
        loadExecutor.execute(task);
    }

    /**
     * Blocking request, so it must run off the main thread: Android throws
     * NetworkOnMainThreadException otherwise. It bypasses any system proxy and allows 10 seconds
     * each for connect and read. Only a 200 response yields text; any other status or any
     * exception returns null, so callers must handle null.
     */
    public static String fetchPageContent(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(AppUtils2.decodeText(1513983265, ""));
            conn.setRequestProperty(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1938916651, ""));

            if (conn.getResponseCode() == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    // readLine strips line terminators and nothing is added back, so lines are
                    // joined directly. JSON still parses, but newlines inside string values are
                    // lost.
                    sb.append(line);
                }
                br.close();
                return sb.toString();
            }
        } catch (Exception ignored) {
        } finally {
            // Runs on every path, including after a caught exception.
            if (conn != null) conn.disconnect();
        }
        return null;
    }

    /**
     * Parses a JSON object whose item array sits under one of two keys, the first one found
     * winning. Entries that are not objects are skipped. The result is never null: if parsing
     * throws midway, the items added before the failure are returned.
     */
    public static ArrayList<LearningItem> parseVideoList(String json) {
        ArrayList<LearningItem> items = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(json);
            JSONArray videosArray = root.optJSONArray(AppUtils2.decodeText(1510878857, ""));
            if (videosArray == null) videosArray = root.optJSONArray(AppUtils2.decodeText(1511158205, ""));

            if (videosArray != null) {
                for (int i = 0; i < videosArray.length(); i++) {
                    JSONObject video = videosArray.optJSONObject(i);
                    if (video == null) continue;

                    LearningItem item = new LearningItem();
                    // Each field is a fallback chain of nested optString calls. The inner default
                    // is evaluated first, but the outer key wins whenever it is present.
                    item.title = video.optString(AppUtils2.decodeText(1536012136, ""), video.optString(AppUtils2.decodeText(1510991004, ""), AppUtils2.decodeText(1513122796, "")));
                    item.imageUrl = video.optString(AppUtils2.decodeText(2131481089, ""), video.optString(AppUtils2.decodeText(1513959325, ""), ""));
                    item.count = video.optString(AppUtils2.decodeText(531087208, ""), video.optString(AppUtils2.decodeText(456209124, ""), AppUtils2.decodeText(1513221459, "")));
                    item.url = video.optString(AppUtils2.decodeText(656243919, ""), video.optString(AppUtils2.decodeText(708598771, ""), video.optString(AppUtils2.decodeText(1513970552, ""), "")));

                    // Take the first non-empty text among the candidate keys
                    String text = video.optString(AppUtils2.decodeText(1735931666, ""), "");
                    if (TextUtils.isEmpty(text)) text = video.optString(AppUtils2.decodeText(1777179248, ""), "");
                    if (TextUtils.isEmpty(text)) text = video.optString(AppUtils2.decodeText(1536123446, ""), "");
                    if (TextUtils.isEmpty(text)) text = video.optString(AppUtils2.decodeText(1653320302, ""), "");
                    if (TextUtils.isEmpty(text)) text = video.optString(AppUtils2.decodeText(1605059276, ""), "");
                    if (TextUtils.isEmpty(text)) text = video.optString(AppUtils2.decodeText(1124670955, ""), "");
                    if (TextUtils.isEmpty(text)) text = video.optString(AppUtils2.decodeText(1606940795, ""), "");

                    String description;
                    if (TextUtils.isEmpty(text)) {
                        description = AppUtils2.decodeText(1780104574, "");
                    } else {
                        // Cleanup removes every match of one pattern, replaces two literal
                        // sequences with a space and a double quote, drops carriage returns, and
                        // trims. If nothing is left afterwards, the placeholder is used.
                        description = text.replaceAll(AppUtils2.decodeText(1555400870, ""), "")
                                .replace(AppUtils2.decodeText(489166067, ""), " ")
                                .replace(AppUtils2.decodeText(494664699, ""), "\"")
                                .replace("\r", "")
                                .trim();
                        if (TextUtils.isEmpty(description)) {
                            description = AppUtils2.decodeText(1780104574, "");
                        }
                    }
                    item.description = description;
                    items.add(item);
                }
            }
        } catch (Exception ignored) {
        }
        return items;
    }

    /**
     * Fetches fullUrl itself, so it blocks like fetchPageContent. The base for relative item
     * addresses comes from a regex removal. If the regex changes nothing, the base is everything
     * up to and including the last slash: "a/b/c.json" gives "a/b/". With no slash at all, the
     * base is the whole string.
     */
    public static ArrayList<LearningItem> parseVideoPage(String fullUrl) {
        ArrayList<LearningItem> items = new ArrayList<>();
        try {
            String baseUrl = fullUrl.replaceAll(AppUtils2.decodeText(958367432, ""), "");
            if (baseUrl.equals(fullUrl)) {
                int lastSlash = fullUrl.lastIndexOf('/');
                if (lastSlash != -1) {
                    baseUrl = fullUrl.substring(0, lastSlash + 1);
                } else {
                    baseUrl = fullUrl;
                }
            }

            String content = fetchPageContent(fullUrl);
            // A null or empty response gives an empty list.
            if (TextUtils.isEmpty(content)) return items;

            // Only the first match of this pattern is removed before the text is parsed as JSON.
            content = content.replaceFirst(AppUtils2.decodeText(1243981985, ""), "");

            JSONArray videosArray = null;
            // A top-level array is used directly. Otherwise four object keys are tried in order
            // and the first array found wins.
            if (content.trim().startsWith("[")) {
                videosArray = new JSONArray(content);
            } else {
                JSONObject data = new JSONObject(content);
                videosArray = data.optJSONArray(AppUtils2.decodeText(68808445, ""));
                if (videosArray == null) videosArray = data.optJSONArray(AppUtils2.decodeText(1557439363, ""));
                if (videosArray == null) videosArray = data.optJSONArray(AppUtils2.decodeText(1511158205, ""));
                if (videosArray == null) videosArray = data.optJSONArray(AppUtils2.decodeText(1510878857, ""));
            }

            if (videosArray != null) {
                for (int i = 0; i < videosArray.length(); i++) {
                    JSONObject video = videosArray.optJSONObject(i);
                    if (video == null) continue;

                    String videoUrl = video.optString(AppUtils2.decodeText(1638598115, ""), "");
                    // Non-empty addresses that start with neither of the two prefixes count as
                    // relative and are joined to the base. "v/1.json" with base "a/b/" becomes
                    // "a/b/v/1.json". Empty addresses stay empty.
                    if (!TextUtils.isEmpty(videoUrl) &&
                            !videoUrl.startsWith(AppUtils2.decodeText(271332357, "")) &&
                            !videoUrl.startsWith(AppUtils2.decodeText(572667096, ""))) {
                        videoUrl = baseUrl + videoUrl;
                    }

                    LearningItem item = new LearningItem();
                    item.title = video.optString(AppUtils2.decodeText(1554562127, ""), video.optString(AppUtils2.decodeText(1510991004, ""), AppUtils2.decodeText(1787773127, "")));
                    item.imageUrl = video.optString(AppUtils2.decodeText(150755601, ""), video.optString(AppUtils2.decodeText(1513949652, ""), video.optString(AppUtils2.decodeText(1513959325, ""), "")));
                    // When all three count keys are missing, the count is the literal "0".
                    item.count = video.optString(AppUtils2.decodeText(1367431550, ""), video.optString(AppUtils2.decodeText(429271108, ""), video.optString(AppUtils2.decodeText(1604046616, ""), "0")));
                    item.url = videoUrl;
                    AppUtils2.decodeText(1941377164, "");
                    items.add(item);
                }
            }
        } catch (Exception ignored) {
        }
        return items;
    }

    /**
     * Applies one load result. isLoading is cleared and the spinner closed first. A refresh clears
     * the list even when no items came back, so an empty refresh empties the grid and shows the
     * empty view. Only refreshes are cached, and only with a cacheKey and no filter. The cache
     * gets a fresh ArrayList, so later changes to the passed list do not reach it.
     */
    public final void onVideosLoaded(ArrayList<LearningItem> items, boolean refresh) {
        isLoading = false;
        finishRefreshState(refresh);
        if (refresh) {
            videoItems.clear();
        }
        if (!items.isEmpty()) {
            videoItems.addAll(items);
            if (refresh && !TextUtils.isEmpty(cacheKey) && TextUtils.isEmpty(filterKeyword)) {
                pageCache.put(cacheKey, new ArrayList<>(items));
            }
        }
        if (videoAdapter != null) videoAdapter.notifyDataSetChanged();
        updateEmptyView(false);
    }

    /**
     * Both branches report success. refresh chooses whether the header or the footer is finished.
     */
    public final void finishRefreshState(boolean refresh) {
        if (refreshLayout != null) {
            if (refresh) {
                refreshLayout.finishRefresh(true);
            } else {
                refreshLayout.finishLoadMore(true);
            }
        }
    }

    /**
     * Message priority is: error first, then the no-match-for-filter text, then the plain empty
     * text. The fade-in only runs when something has left the alpha below 1. At the default alpha
     * of 1 the view just appears.
     */
    public final void updateEmptyView(boolean isError) {
        if (videoItems.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            if (isError) {
                emptyTextView.setText(AppUtils2.decodeText(7740044, ""));
            } else if (!TextUtils.isEmpty(filterKeyword)) {
                emptyTextView.setText(AppUtils2.decodeText(1417565833, ""));
            } else {
                emptyTextView.setText(AppUtils2.decodeText(2026204646, ""));
            }

            if (emptyView.getAlpha() < 1f) {
                emptyView.setAlpha(0f);
                emptyView.animate().alpha(1f).setDuration(400)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
            }

            if (bounceAnimator == null) {
                // The animated value goes from 0 to -10dp and back to 0 over 2500ms, repeating
                // forever and reversing each cycle. The property name is passed as a string, so
                // ObjectAnimator looks up its setter by reflection.
                bounceAnimator = ObjectAnimator.ofFloat(emptyView, AppUtils2.decodeText(1825111519, ""), 0f, -10 * density, 0f);
                bounceAnimator.setDuration(2500);
                bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
                bounceAnimator.setRepeatMode(ValueAnimator.REVERSE);
                bounceAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            }
            // Not restarted while running, so repeated empty states keep one smooth loop.
            if (!bounceAnimator.isRunning()) {
                bounceAnimator.start();
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The animation is canceled and the offset reset, so the next empty state starts from
            // rest instead of from wherever the cancel left it.
            if (bounceAnimator != null) bounceAnimator.cancel();
            emptyView.setTranslationY(0f);
        }
    }

    /**
     * Draws a 24dp icon with a 2dp round stroke, using coordinates on a 24-unit grid converted by
     * dpToPx. At density 3 the bitmap is 72px, and the back arrow runs from (33,18) to (15,36) to
     * (33,54), with its shaft from (15,36) to (57,36). A type matching neither branch returns a
     * blank transparent bitmap of the same size.
     */
    public final BitmapDrawable createIconDrawable(int color, String type) {
        int size = 24; // dp
        Bitmap bitmap = Bitmap.createBitmap(dpToPx(size), dpToPx(size), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        
        Paint paint = ViewUtils.createPaint(Paint.ANTI_ALIAS_FLAG, color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density); // 2dp
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        
        if (AppUtils2.decodeText(1511168752, "").equals(type)) {
            // Back arrow
            Path path = new Path();
            path.moveTo(dpToPx(11), dpToPx(6));
            path.lineTo(dpToPx(5), dpToPx(12));
            path.lineTo(dpToPx(11), dpToPx(18));
            path.moveTo(dpToPx(5), dpToPx(12));
            path.lineTo(dpToPx(19), dpToPx(12));
            canvas.drawPath(path, paint);
            
        } else if (AppUtils2.decodeText(331807679, "").equals(type)) {
            // Search Icon
            // Circle r=5.5 at 10.5,10.5
            // Handle from 14.5,14.5 to 19.5,19.5
            
            float circleZa = 10.5f;
            float circleR = 5.5f;
            float handleStart = 14.5f;
            float handleEnd = 19.5f;
            
            // Each coordinate is rounded on its own. At density 1.5 the center 10.5 becomes 16,
            // the radius 5.5 becomes 8, and the handle runs from 22 to 29 on both axes.
            canvas.drawCircle(dpToPx(circleZa), dpToPx(circleZa), dpToPx(circleR), paint);
            canvas.drawLine(dpToPx(handleStart), dpToPx(handleStart), dpToPx(handleEnd), dpToPx(handleEnd), paint);
        }
        
        return new BitmapDrawable(getResources(), bitmap);
    }

    public static String detectPlatform(LearningHallActivity context, String videoTitle, String detailUrl) {
        // Null inputs become "". Both values are uppercased and joined with a space, so a token
        // can match in either the title or the address.
        String titleUpper = videoTitle == null ? "" : videoTitle.toUpperCase();
        String urlUpper = detailUrl == null ? "" : detailUrl.toUpperCase();
        String combined = titleUpper + " " + urlUpper;
        // The branches are checked in a fixed order and the first match decides. Anything that
        // matches no branch falls through to the last literal.
        if (combined.contains(AppUtils2.decodeText(1513920640, "")) || combined.contains(AppUtils2.decodeText(1491808288, ""))) return AppUtils2.decodeText(1513920640, "");
        else if (combined.contains(AppUtils2.decodeText(1492498382, "")) || combined.contains(AppUtils2.decodeText(1513984469, ""))) return AppUtils2.decodeText(1492498382, "");
        else if (combined.contains(AppUtils2.decodeText(1512896027, "")) || combined.contains(AppUtils2.decodeText(1513920085, ""))) return AppUtils2.decodeText(1512896027, "");
        else if (combined.contains(AppUtils2.decodeText(1512397868, ""))) return AppUtils2.decodeText(1512397868, "");
        else if (combined.contains(AppUtils2.decodeText(1513920235, "")) || combined.contains(AppUtils2.decodeText(1513074746, ""))) return AppUtils2.decodeText(1513074746, "");
        else return AppUtils2.decodeText(1512902455, "");
    }

    /**
     * Any failure, or a null result from the lookup, returns fallback instead of throwing.
     */
    public final int resolveThemeColor(int attrRes, int fallback) {
        try {
            Integer color = Preconditions2.resolveColor(this, attrRes);
            return color != null ? color : fallback;
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    /**
     * Builds tab entries in two passes: first from a JSON array under one of four keys, then from
     * two regex scans over the raw text. The LinkedHashMap keys on the channel key, keeps the
     * first label seen and keeps first-seen order, so JSON entries win over regex hits for the
     * same key. Each pass has its own try, so malformed JSON still lets the regex pass run.
     */
    public static ArrayList<KeyValue> parsePlaylistItems(String content) {
        LinkedHashMap<String, KeyValue> tabMap = new LinkedHashMap<>();
        try {
            JSONObject root = new JSONObject(content);
            JSONArray tabs = root.optJSONArray(AppUtils2.decodeText(1603876719, ""));
            if (tabs == null) tabs = root.optJSONArray(AppUtils2.decodeText(1510609197, ""));
            if (tabs == null) tabs = root.optJSONArray(AppUtils2.decodeText(1866933613, ""));
            if (tabs == null) tabs = root.optJSONArray(AppUtils2.decodeText(1554499182, ""));
            if (tabs != null) {
                for (int i = 0; i < tabs.length(); i++) {
                    JSONObject tab = tabs.optJSONObject(i);
                    if (tab == null) continue;
                    String channelKey = tab.optString(AppUtils2.decodeText(387612247, ""), tab.optString(AppUtils2.decodeText(1513919244, ""), ""));
                    String label = tab.optString(AppUtils2.decodeText(1154385511, ""), tab.optString(AppUtils2.decodeText(1510991004, ""), ""));
                    // Entries need both a non-empty key and a non-empty label, and duplicates are
                    // ignored.
                    if (!TextUtils.isEmpty(channelKey) && !TextUtils.isEmpty(label) && !tabMap.containsKey(channelKey)) {
                        tabMap.put(channelKey, new KeyValue(channelKey, label));
                    }
                }
            }
        } catch (Exception ignored) {
        }
        try {
            // Each pattern must expose at least two groups. Any exception here ends the rest of
            // the regex pass, the second pattern included, but keeps entries already gathered.
            Pattern p1 = Pattern.compile(AppUtils2.decodeText(1296293173, ""));
            Matcher m1 = p1.matcher(content);
            while (m1.find()) {
                String channelKey = m1.group(1);
                String label = m1.group(2);
                if (!TextUtils.isEmpty(channelKey) && !TextUtils.isEmpty(label) && !tabMap.containsKey(channelKey)) {
                    tabMap.put(channelKey, new KeyValue(channelKey, label));
                }
            }
            Pattern p2 = Pattern.compile(AppUtils2.decodeText(267957095, ""));
            Matcher m2 = p2.matcher(content);
            while (m2.find()) {
                String channelKey = m2.group(1);
                String label = m2.group(2);
                if (!TextUtils.isEmpty(channelKey) && !TextUtils.isEmpty(label) && !tabMap.containsKey(channelKey)) {
                    tabMap.put(channelKey, new KeyValue(channelKey, label));
                }
            }
        } catch (Exception ignored) {
        }
        ArrayList<KeyValue> tabs = new ArrayList<KeyValue>(tabMap.values());
        // The caller always gets at least one tab: if nothing was found, the single entry has an
        // empty key and a default label.
        if (tabs.isEmpty()) {
            tabs.add(new KeyValue("", AppUtils2.decodeText(1513550487, "")));
        }
        return tabs;
    }
}
