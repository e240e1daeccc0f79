/*
 * Runs a video search screen with a vertical tab column, one tab per video source, beside a
 * two-column grid of results. onCreate styles the window and wires the search widgets. It fills
 * sourceItems from SharedPreferences in one of three ways: a stored JSON list, a separator-joined
 * name/url list, or a config source that is requested over HTTP, read from a cached copy or
 * RC4-decrypted. It then applies the saved order and builds the tabs. search() checks an LRU cache
 * keyed by source name and query, then builds a request URL from the selected source and hands the
 * call to a VideoSearchTask. The static helpers turn loosely shaped JSON into VideoSearchBean
 * objects and normalise URLs and text.
 */
package com.garbetro.android.video.play;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.garbetro.android.data.bean.CmsConfigBean.VideoSourceItem;
import com.garbetro.android.data.bean.VideoSearchBean;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.OrderComparator;
import app.core.LabelLongClickListener;
import app.core.VariantDispatcher;
import app.core.WindowInsetsHelper;
import app.core.ReorderTouchListener;
import app.core.HttpRequestBuilder;
import app.core.EdgeToEdgeHelper;
import app.core.ClickHandler;
import app.core.AppUtils2;
import app.core.ColorTransitionListener;
import app.core.HeightUpdateListener;
import app.core.SearchRefreshListener;
import app.core.JsonArray;
import app.core.SearchHistorySaver;
import app.core.ScrollListener;
import app.core.IconView2;
import app.core.LayoutRestoreListener;
import app.core.ViewUtils;
import app.core.EaseInterpolator;
import app.core.EditorActionHandler;
import app.core.EmptyMarker;
import app.core.VideoSearchTask;
import app.core.HttpClientBuilder;
import app.core.Preconditions2;
import app.core.JsonObject;
import app.core.HttpClient;
import app.core.HttpCall;
import app.core.PrimitiveValue;
import app.core.DispatchTask3;
import app.core.NetworkUtil;
import app.core.BackPressAction;
import app.core.ViewHelpers;
import app.core.SearchResultAdapter;
import app.core.ShowHttpErrorRunnable;
import app.core.WindowFlagsController;
import app.core.NodeIterator3;
import app.core.ImmersiveStatusBarHelper;
import app.core.MapViewSet;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;
import app.core.ViewCompatHelper;

import app.core.hm0;
import app.core.JsonElement;
import app.core.LinkedTreeMap;
import app.core.HttpRequest;
import app.core.FavoritesStore;

/**
 * 影视搜索页：左侧为视频源列表，右侧为搜索结果。
 */
public class Search extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Sources in tab order. After buildLeftMenu, source i matches child i of tabListLayout, and
     * selectedTab indexes both.
     */
    public final ArrayList<VideoSourceItem> sourceItems = new ArrayList<>();
    /**
     * Index of the selected tab and source. search() returns without any request when it is not
     * below sourceItems.size().
     */
    public int selectedTab = 0;
    /**
     * Set to true by selectTab when it starts an animated move of the indicator.
     */
    public boolean tabAnimating = false;

    public AppBarLayout appBar;
    public SearchBar searchBar;
    public SearchView searchView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView resultRecyclerView;
    public SearchResultAdapter resultAdapter;
    public android.widget.LinearLayout tabListLayout;
    public android.widget.RelativeLayout leftMenuLayout;
    public View indicatorView;
    /**
     * Resolved in onCreate from theme attributes, each with a fallback, before any tab or header
     * uses it.
     */
    public int indicatorColor;
    public int selectedTextColor;
    public int unselectedTextColor;

    // 空状态视图
    public LinearLayout emptyStateView;
    public TextView emptyStateText;
    /**
     * Created only when the layout has the empty state view, and inserted as its first child so it
     * sits above the message text.
     */
    public IconView2 loadingIndicator;
    /**
     * Runs for as long as the activity lives, moving the whole empty state container rather than
     * only the icon.
     */
    public ObjectAnimator pulseAnimator;
    /**
     * Built once in the constructor with the value 12 for both connect and read timeouts. It is
     * shared by the config request and every search request.
     */
    public final HttpClient httpClient;

    /**
     * LruCache counts entries here because sizeOf is not overridden, so it holds at most 15 result
     * lists. Keys come from joinCacheKey, and search() uses an entry only when its list is
     * non-empty.
     */
    public final LruCache<String, List<VideoSearchBean>> resultCache;

    /**
     * The client and cache are created in the constructor, so they already exist when onCreate
     * runs its first request.
     */
    public Search() {
        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        clientBuilder.connectTimeout(12L);
        clientBuilder.readTimeout(12L);
        httpClient = new HttpClient(clientBuilder);
        resultCache = new LruCache<>(15);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge setup is applied before super.onCreate, ahead of any view creation.
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);

        // Starts as true, so an exception thrown by NetworkUtil.isRestricted is treated as
        // restricted and the activity closes before any view is set.
        boolean restricted = true;
        try {
            restricted = NetworkUtil.isRestricted();
        } catch (Throwable ignored) {}
        if (restricted) {
            finish();
            return;
        }

        // Content draws behind transparent system bars. Insets listeners are attached to the app
        // bar and the result list further down.
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        // 按系统版本选择状态栏/导航栏外观控制器
        ViewHelpers controller;
        // Picks one of four controller implementations by API level: 35 and up, 30 to 34, 26 to
        // 29, and below 26.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (sdkInt >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdkInt >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }
        // Light-bar appearance, which means dark icons, is requested only when the configuration
        // is not in night mode.
        boolean isNightMode = (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        controller.setLightStatusBars(!isNightMode);
        controller.setLightNavigationBars(!isNightMode);

        setContentView(R.layout.activity_search);

        // 读取动态主题颜色
        int fallbackColor = Color.parseColor(AppUtils2.decodeText(1243448090, ""));
        // The decoded colour string is the fallback. colorPrimary replaces it whenever
        // resolveColor returns non-null.
        Integer colorPrimary = Preconditions2.resolveColor(this, R.attr.colorPrimary);
        if (colorPrimary != null) fallbackColor = colorPrimary.intValue();
        selectedTextColor = fallbackColor;

        unselectedTextColor = Color.GRAY;
        Integer colorOnSurfaceVariant = Preconditions2.resolveColor(this, R.attr.colorOnSurfaceVariant);
        if (colorOnSurfaceVariant != null) unselectedTextColor = colorOnSurfaceVariant.intValue();

        // The default indicator colour keeps the RGB of selectedTextColor with alpha 0x33, about
        // 20%. For example, 0xFF6200EE becomes 0x336200EE. colorPrimaryContainer overrides this
        // when the theme defines it.
        indicatorColor = (selectedTextColor & 0x00FFFFFF) | 0x33000000;
        Integer colorPrimaryContainer = Preconditions2.resolveColor(this, R.attr.colorPrimaryContainer);
        if (colorPrimaryContainer != null) indicatorColor = colorPrimaryContainer.intValue();

        appBar = findViewById(R.id.appbar);
        searchBar = findViewById(R.id.search_bar);
        searchView = findViewById(R.id.search_view);
        refreshLayout = findViewById(R.id.swipe_refresh);
        resultRecyclerView = findViewById(R.id.right_recycler_view);
        RecyclerView suggestionList = findViewById(R.id.suggestion_list);
        emptyStateView = findViewById(R.id.empty_state_view);
        emptyStateText = findViewById(R.id.empty_state_text);

        // 设置统一的返回图标
        searchBar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);

        // Links the two widgets so the search bar opens and closes the expanded search view.
        searchView.setupWithSearchBar(searchBar);

        // The header uses the selected text colour. Load-more is disabled, so the only gesture
        // left is pull-to-refresh.
        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(selectedTextColor);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);

        if (emptyStateView != null) {
            emptyStateView.setGravity(Gravity.CENTER);
            emptyStateView.setOrientation(LinearLayout.VERTICAL);

            loadingIndicator = new IconView2(this, unselectedTextColor);
            // A 110dp square icon with a 16dp gap below it.
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(110), dpToPx(110));
            iconParams.bottomMargin = dpToPx(16);
            loadingIndicator.setLayoutParams(iconParams);
            emptyStateView.addView(loadingIndicator, 0);

            // 上下浮动与横向缩放的往复循环动画
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -10f, 10f);
            PropertyValuesHolder pvhS = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.98f, 1.02f);
            // Moves translationY from -10 to 10 pixels (not dp) and scaleX from 0.98 to 1.02 over
            // 2400 ms. Because each repeat reverses, one full up-and-down cycle takes 4800 ms.
            pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(emptyStateView, pvhY, pvhS);
            pulseAnimator.setDuration(2400);
            pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            pulseAnimator.start();
        }

        // 为 AppBar 设置窗口边距监听
        ViewCompatHelper.setInsetsListener(appBar, new VariantDispatcher(16));

        // 为右侧结果列表设置窗口边距监听
        ViewCompatHelper.setInsetsListener(resultRecyclerView, new SearchRefreshListener(this));

        // The integer picks the ClickHandler action: 1 for navigation, 2 for the search button, 3
        // for the bar, 0 for each tab.
        searchBar.setNavigationOnClickListener(new ClickHandler(this, 1));

        searchView.setAnimatedNavigationIcon(true);

        // 清除默认菜单，添加自定义的搜索按钮
        Menu menu = searchBar.getMenu();
        // The default menu is cleared, so the only item is id 1, titled with a decoded string.
        menu.clear();
        MenuItem item = menu.add(0, 1, 0, AppUtils2.decodeText(1513095825, ""));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // A 48dp ImageView replaces the item's default rendering through setActionView. It is
        // tinted with colorOnSurface, or black when that attribute is missing, and uses the
        // theme's borderless ripple as background.
        final android.widget.ImageView btn = new android.widget.ImageView(this);
        btn.setLayoutParams(new ViewGroup.LayoutParams(dpToPx(48), dpToPx(48)));
        btn.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        btn.setImageResource(R.drawable.ic_search_black_24);

        Integer colorOnSurface = Preconditions2.resolveColor(this, R.attr.colorOnSurface);
        btn.setColorFilter(colorOnSurface != null ? colorOnSurface : Color.BLACK);

        android.util.TypedValue outValue = new android.util.TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
        btn.setBackgroundResource(outValue.resourceId);

        btn.setOnClickListener(new ClickHandler(this, 2));

        item.setActionView(btn);

        // 注册返回键回调
        getOnBackPressedDispatcher().addCallback(this, new BackPressAction(this, 6));

        // 监听键盘回车提交搜索
        searchView.getEditText().setOnEditorActionListener(new EditorActionHandler(this, 10));

        // Shared by the result list's LayoutManager and the ScrollListener.
        searchBar.setOnClickListener(new ClickHandler(this, 3));

        // 右侧结果列表：两列网格
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        resultRecyclerView.setLayoutManager(gridLayoutManager);
        resultAdapter = new SearchResultAdapter();
        resultRecyclerView.setAdapter(resultAdapter);

        // The adapter, the insets hook and the refresh layout each get their own
        // SearchRefreshListener instance bound to this activity.
        resultAdapter.listener = new SearchRefreshListener(this);

        // 下拉刷新监听
        refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));

        // 结果列表滚动监听
        resultRecyclerView.addOnScrollListener(new ScrollListener(1, this, gridLayoutManager));

        // 从 SharedPreferences 读取视频源
        android.content.SharedPreferences prefs = getSharedPreferences(AppUtils2.decodeText(1791693111, ""), android.content.Context.MODE_PRIVATE);
        // Both flags default to true, so with nothing saved the JSON list branch is taken.
        boolean sourceEnabled = prefs.getBoolean(AppUtils2.decodeText(127144166, ""), true);
        boolean jsonEnabled = prefs.getBoolean(AppUtils2.decodeText(77446394, ""), true);
        // sourceMode defaults to -1, so when their own keys are absent both enableManual and
        // enableConfig default to false. Mode 1 turns manual on by default, and mode 0 turns
        // config on.
        int sourceMode = prefs.getInt(AppUtils2.decodeText(756064664, ""), -1);
        boolean enableManual = prefs.getBoolean(AppUtils2.decodeText(1935458835, ""), sourceMode == 1);
        boolean enableConfig = prefs.getBoolean(AppUtils2.decodeText(2068971480, ""), sourceMode == 0);
        // The JSON branch needs both flags. Otherwise manual takes priority over config in the
        // else branch.
        boolean jsonActive = sourceEnabled && jsonEnabled;

        // Cleared first so that calling this block again cannot duplicate sources.
        sourceItems.clear();
        if (jsonActive) {
            String jsonSourcesRaw = prefs.getString(AppUtils2.decodeText(1425792908, ""), "");
            // An empty string skips parsing. A parse exception is swallowed and leaves the list
            // empty, which triggers the placeholder below.
            if (!jsonSourcesRaw.isEmpty()) {
                try {
                    java.lang.reflect.Type listType = new TypeToken<java.util.List<VideoSourceItem>>() {}.getType();
                    java.util.List<VideoSourceItem> parsed = (java.util.List<VideoSourceItem>) new hm0().Ooo0(jsonSourcesRaw, listType);
                    if (parsed != null) {
                        sourceItems.addAll(parsed);
                    }
                } catch (Exception ignored) {}
            }
            // When the JSON branch yields nothing, one placeholder source with an empty URL is
            // added. The tab column is then never empty, and searching that tab shows the no-URL
            // message.
            if (sourceItems.isEmpty()) {
                sourceItems.add(new VideoSourceItem(AppUtils2.decodeText(1513113133, ""), ""));
            }
        } else {
            // The stored text is split with a decoded separator, which acts as a regex, and read
            // as alternating name and url. With five parts, the loop takes pairs (0,1) and (2,3)
            // and ignores the last piece. Pairs with a blank name or url are dropped.
            if (enableManual) {
                String multiSources = prefs.getString(AppUtils2.decodeText(1183246008, ""), "");
                if (!multiSources.isEmpty()) {
                    String[] parts = multiSources.split(AppUtils2.decodeText(1513919927, ""));
                    for (int i = 0; i < parts.length - 1; i += 2) {
                        String name = parts[i].trim();
                        String url = parts[i + 1].trim();
                        if (!name.isEmpty() && !url.isEmpty()) {
                            sourceItems.add(new VideoSourceItem(name, url));
                        }
                    }
                }
            } else if (enableConfig) {
                // The config value, a key for decryption, and a cached remote list are all read
                // from the same preference file.
                String configSource = ViewUtils.readPrefString("", 1547999141, prefs, "");
                String urlEncryptKey = prefs.getString(AppUtils2.decodeText(2071470362, ""), "");
                String cachedRemoteJson = prefs.getString(AppUtils2.decodeText(520418312, ""), "");

                // The cached remote list is loaded first, so tabs exist at once even while a fresh
                // copy is requested below.
                if (!cachedRemoteJson.isEmpty()) {
                    try {
                        java.lang.reflect.Type listType = new TypeToken<List<VideoSourceItem>>() {}.getType();
                        java.util.List<VideoSourceItem> parsed = (java.util.List<VideoSourceItem>) new hm0().Ooo0(cachedRemoteJson, listType);
                        if (parsed != null && !parsed.isEmpty()) {
                            sourceItems.addAll(parsed);
                        }
                    } catch (Exception ignored) {}
                }

                // A source starting with either decoded prefix is requested over HTTP, and the key
                // is passed to the SearchHistorySaver callback. Any other non-empty value is
                // treated as inline Base64 RC4 text, used only when the cached list gave nothing.
                if (configSource.startsWith(AppUtils2.decodeText(271332357, "")) || configSource.startsWith(AppUtils2.decodeText(572667096, ""))) {
                    HttpRequestBuilder requestBuilder = new HttpRequestBuilder(4);
                    requestBuilder.setUrl(configSource);
                    requestBuilder.addHeader(AppUtils2.decodeText(1211593876, ""),
                            AppUtils2.decodeText(1938916651, ""));
                    HttpRequest request = requestBuilder.build();
                    new HttpCall(httpClient, request).enqueue(new SearchHistorySaver(this, urlEncryptKey));
                } else if (!configSource.isEmpty()) {
                    if (sourceItems.isEmpty()) {
                        String decrypted = decryptBase64Rc4(configSource, urlEncryptKey);
                        java.util.List<VideoSourceItem> parsed = parseSourceList(decrypted);
                        if (!parsed.isEmpty()) {
                            sourceItems.addAll(parsed);
                        }
                    }
                }
            }
            // The fallback name depends on sourceEnabled, so the placeholder tab shows which of
            // two states produced the empty list.
            if (sourceItems.isEmpty()) {
                sourceItems.add(new VideoSourceItem(sourceEnabled ? AppUtils2.decodeText(524399714, "") : AppUtils2.decodeText(1136653898, ""), ""));
            }
        }

        // Ordering happens before the tabs are built, so tab positions match sourceItems indices.
        loadSourceOrder();
        buildLeftMenu();

        // 初始执行 Intent 搜索
        Intent intent = getIntent();
        // A non-blank query extra fills both widgets and searches straight away with selectedTab
        // still 0. Otherwise the prompt message is shown.
        String query = intent.getStringExtra(AppUtils2.decodeText(357139454, ""));
        if (query != null && !query.trim().isEmpty()) {
            searchBar.setText(query);
            searchView.setText(query);
            search(query);
        } else {
            showEmptyState(AppUtils2.decodeText(218150657, ""));
        }
    }

    @Override
    public final void onResume() {
        // Repeats the restriction check each time the activity returns to the foreground, closing
        // it when restricted or when the check throws.
        super.onResume();
        boolean restricted = true;
        try {
            restricted = NetworkUtil.isRestricted();
        } catch (Throwable ignored) {}
        if (restricted) {
            finish();
        }
    }

    /**
     * 将视频源构建为左侧 Tab 列表
     */
    public final void buildLeftMenu() {
        // Rebuilds the whole column on every call. The indicator is added to the RelativeLayout
        // before the tab list, so it draws behind the tabs.
        FrameLayout leftMenuContainer = findViewById(R.id.left_menu_container);
        leftMenuContainer.removeAllViews();

        leftMenuLayout = new android.widget.RelativeLayout(this);
        leftMenuLayout.setLayoutParams(new ViewGroup.LayoutParams(dpToPx(92), ViewGroup.LayoutParams.WRAP_CONTENT));
        leftMenuLayout.setPadding(0, 0, dpToPx(8), 0);

        tabListLayout = new android.widget.LinearLayout(this);
        tabListLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
        tabListLayout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Each tab is 38dp tall with 10dp between tabs. The 19dp radius is half the height, so the
        // right end of each pill is a semicircle.
        int dotHeight = dpToPx(38);
        int spacingDp = dpToPx(10);
        float radius = 19.0f * getResources().getDisplayMetrics().density;

        indicatorView = new View(this);
        android.widget.RelativeLayout.LayoutParams indicatorParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dotHeight);
        // The indicator uses the same spacing as the tabs. Its topMargin and height are later set
        // by selectTab to match the chosen tab.
        indicatorParams.setMargins(0, 0, dpToPx(8), spacingDp);
        indicatorView.setLayoutParams(indicatorParams);
        // The radii array holds x,y pairs for top-left, top-right, bottom-right and bottom-left.
        // Only the two right corners are rounded.
        android.graphics.drawable.GradientDrawable iconDrawable = new android.graphics.drawable.GradientDrawable();
        // 左侧直角，右侧圆角
        iconDrawable.setCornerRadii(new float[]{
            0, 0,
            radius, radius,
            radius, radius,
            0, 0
        });
        iconDrawable.setColor(indicatorColor);
        indicatorView.setBackground(iconDrawable);

        leftMenuLayout.addView(indicatorView);
        leftMenuLayout.addView(tabListLayout);
        leftMenuContainer.addView(leftMenuLayout);

        // Builds one tab per source in list order.
        for (int i = 0; i < sourceItems.size(); i++) {
            VideoSourceItem item = sourceItems.get(i);
            android.widget.LinearLayout tabWrapper = new android.widget.LinearLayout(this);
            tabWrapper.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            android.widget.LinearLayout.LayoutParams wrapperParams = new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dotHeight);
            wrapperParams.bottomMargin = spacingDp;
            tabWrapper.setLayoutParams(wrapperParams);
            tabWrapper.setGravity(Gravity.CENTER);

            // Every tab gets its own transparent drawable with the indicator's shape, so they can
            // be changed independently.
            android.graphics.drawable.GradientDrawable tabBg = new android.graphics.drawable.GradientDrawable();
            tabBg.setCornerRadii(new float[]{
                0, 0,
                radius, radius,
                radius, radius,
                0, 0
            });
            tabBg.setColor(Color.TRANSPARENT);
            tabWrapper.setBackground(tabBg);

            // Single-line text ellipsized at 13.5sp, starting in the unselected colour and plain
            // weight. selectTab later changes both.
            TextView tv = new TextView(this);
            android.widget.LinearLayout.LayoutParams tvParams = new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvParams.leftMargin = dpToPx(6);
            tvParams.rightMargin = dpToPx(6);
            tv.setLayoutParams(tvParams);
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getName());
            tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 13.5f);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(unselectedTextColor);
            tv.setTypeface(Typeface.DEFAULT);

            tabWrapper.addView(tv);
            tabListLayout.addView(tabWrapper);

            // 标签入场动画：淡入 + 上移
            tabWrapper.setAlpha(0f);
            // Each tab starts transparent and 15dp low. The posted runnable gets the tab and its
            // index i and runs after the tab is attached.
            tabWrapper.setTranslationY(dpToPx(15));
            tabWrapper.post(new ShowHttpErrorRunnable(tabWrapper, i, 13));

            // 长按拖拽排序的手势状态
            final boolean[] isDragActive = new boolean[]{ false };
            // One-element arrays are mutable holders shared by the long-click and touch listeners
            // of this tab. Both objects get the same references and can write through them.
            final int[] downPos = new int[]{ 0 };
            final float[] downY = new float[]{ 0 };
            final android.view.View[] pressedView = new android.view.View[]{ null };

            tabWrapper.setOnLongClickListener(new LabelLongClickListener(this, isDragActive, downPos, pressedView));
            tabWrapper.setOnTouchListener(new ReorderTouchListener(this, downY, isDragActive, pressedView, downPos));
            tabWrapper.setOnClickListener(new ClickHandler(this, 0));
        }

        // Defers DispatchTask3 to a later turn of the UI thread, after the newly added tabs have
        // been queued for layout.
        tabListLayout.post(new DispatchTask3(13, this));
    }

    /**
     * 切换选中的 Tab，可带动画，并按需重新搜索
     */
    public final void selectTab(int index, boolean animate, boolean isManualSearch) {
        // Returns silently for an out-of-range index or before buildLeftMenu has run. The bound is
        // the tab child count, not sourceItems.
        if (tabListLayout == null || indicatorView == null || index < 0 || index >= tabListLayout.getChildCount()) return;
        int prevIndex = selectedTab;
        selectedTab = index;

        View activeTab = tabListLayout.getChildAt(index);
        // Uses the tab's laid-out top. Before layout getHeight is 0, so the 38dp tab height is
        // used instead.
        int targetY = activeTab.getTop();
        int targetHeight = activeTab.getHeight() > 0 ? activeTab.getHeight() : dpToPx(38);

        android.widget.RelativeLayout.LayoutParams indicatorParams = (android.widget.RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
        int startTopMargin = indicatorParams.topMargin;

        // 更新字体加粗和颜色渐变
        for (int i = 0; i < tabListLayout.getChildCount(); i++) {
            // The typeface changes at once on every tab. The colour either jumps or animates from
            // the colour the text shows now, so an animation cut off by another selection carries
            // on from its midway colour.
            android.widget.LinearLayout wrapper = (android.widget.LinearLayout) tabListLayout.getChildAt(i);
            TextView tv = (TextView) wrapper.getChildAt(0);
            boolean isSelected = (i == index);

            int currentColor = tv.getCurrentTextColor();
            int targetColor = isSelected ? selectedTextColor : unselectedTextColor;

            if (!animate) {
                tv.setTextColor(targetColor);
                tv.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            } else {
                tv.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

                // A 220 ms colour fade per tab, each with its own animator.
                android.animation.ValueAnimator colorAnim = android.animation.ValueAnimator.ofFloat(0f, 1f);
                colorAnim.setDuration(220);
                colorAnim.setInterpolator(new EaseInterpolator(1));
                android.animation.ArgbEvaluator evaluator = new android.animation.ArgbEvaluator();
                colorAnim.addUpdateListener(new ColorTransitionListener(evaluator, currentColor, targetColor, tv));
                colorAnim.start();
            }
        }

        // A move without animation, or a reselect of the same tab, places the indicator at once.
        if (!animate || prevIndex == index) {
            indicatorParams.topMargin = targetY;
            indicatorParams.height = targetHeight;
            indicatorView.setLayoutParams(indicatorParams);
        } else {
            // An adjacent tab gives HeightUpdateListener 6dp of extra height, and a jump of two or
            // more tabs gives 14dp. For example, from tab 0 to tab 3 at density 2 the peak passed
            // is targetHeight + 28px. LayoutRestoreListener receives the final top and height.
            tabAnimating = true;
            // 跨越多个 Tab 时指示器拉伸更多
            int scalePx = dpToPx(Math.abs(index - prevIndex) <= 1 ? 6f : 14f);

            android.animation.ValueAnimator anim = android.animation.ValueAnimator.ofFloat(0f, 1f);
            anim.setDuration(280);
            anim.setInterpolator(new EaseInterpolator(1));

            anim.addUpdateListener(new HeightUpdateListener(this, targetHeight, scalePx + targetHeight, startTopMargin, targetY, 1));
            anim.addListener(new LayoutRestoreListener(this, targetY, targetHeight));
            anim.start();
        }

        // 主动切换 Tab 且搜索框不为空时，触发重新搜索
        if (isManualSearch) {
            // Re-searches the trimmed bar text in the new source, and only for selections flagged
            // as manual.
            String currentQuery = (searchBar.getText() != null) ? searchBar.getText().toString().trim() : "";
            if (!currentQuery.isEmpty()) {
                search(currentQuery);
            }
        }
    }

    /**
     * 显示居中提示信息
     */
    public final void showEmptyState(String message) {
        // Only sets the text and shows the view. It does not clear the adapter, so callers clear
        // results themselves where needed.
        emptyStateText.setText(message);
        emptyStateView.setVisibility(View.VISIBLE);
    }

    /**
     * 在当前选中的视频源中搜索关键字
     */
    public final void search(String query) {
        // When restricted, or when the check throws, this returns before any UI change.
        boolean restricted = true;
        try {
            restricted = NetworkUtil.isRestricted();
        } catch (Throwable ignored) {}
        if (restricted) {
            return;
        }

        // A blank query shows the prompt and leaves the current results in place.
        if (query == null || query.trim().isEmpty()) {
            showEmptyState(AppUtils2.decodeText(218150657, ""));
            return;
        }

        // 同步搜索文本并收起搜索视图
        searchBar.setText(query);
        // The bar gets the query untrimmed, and the expanded view is closed if it is open.
        if (searchView.isShowing()) {
            searchView.hide();
        }

        // Guards against an empty source list or a stale selectedTab.
        if (sourceItems.isEmpty() || selectedTab >= sourceItems.size()) {
            return;
        }

        VideoSourceItem item = sourceItems.get(selectedTab);

        // 检查缓存池
        String cacheKey = joinCacheKey(item.getName(), query);
        // The cache key for source "A" and query "cat" is "A_cat". A hit skips the network.
        // lastAnimatedPosition is reset to -1 before each new list, on both this path and the
        // network path.
        List<VideoSearchBean> cached = resultCache.get(cacheKey);
        if (cached != null && !cached.isEmpty()) {
            emptyStateView.setVisibility(View.GONE);
            resultAdapter.lastAnimatedPosition = -1;
            resultAdapter.setItems(cached);
            resultRecyclerView.scrollToPosition(0);
            return;
        }

        // A second restriction check, just before the network path, ends any refresh as failed.
        boolean blocked = true;
        try {
            blocked = NetworkUtil.isRestricted();
        } catch (Throwable ignored) {}
        if (blocked) {
            refreshLayout.finishRefresh(false);
            return;
        }

        // 开启刷新动画
        refreshLayout.autoRefresh();

        // 清空结果列表并隐藏提示，等网络回调出结果后再显示
        emptyStateView.setVisibility(View.GONE);
        // Results are cleared before the request, so the old list never shows under the new query
        // while it loads.
        resultAdapter.lastAnimatedPosition = -1;
        resultAdapter.setItems(new ArrayList<>());

        String url = item.getUrl();
        // Placeholder sources created in onCreate have empty URLs and end here.
        if (url == null || url.isEmpty()) {
            refreshLayout.finishRefresh();
            showEmptyState(AppUtils2.decodeText(2138455968, ""));
            return;
        }

        try {
            // The charset name is decoded. An unknown name throws UnsupportedEncodingException,
            // which is caught below.
            String encodedQuery = URLEncoder.encode(query, AppUtils2.decodeText(1592366949, ""));
            // Every match of a decoded regex is removed from the source URL. With a non-empty tb
            // the URL is base + tb + encoded query + wb. For example, base "B", tb "T", wb "W" and
            // query "a b" give "BTa+bW". Without tb, one of two decoded joiners is used depending
            // on whether base already holds '?'.
            String baseUrl = url.replaceAll(AppUtils2.decodeText(1513892831, ""), "");
            String prefix = item.getTb();
            String suffix = item.getWb() != null ? item.getWb() : "";

            String finalUrl;
            if (prefix != null && !prefix.isEmpty()) {
                finalUrl = baseUrl + prefix + encodedQuery + suffix;
            } else {
                if (baseUrl.contains("?")) {
                    finalUrl = baseUrl + AppUtils2.decodeText(1513066301, "") + encodedQuery;
                } else {
                    finalUrl = baseUrl + AppUtils2.decodeText(1907271584, "") + encodedQuery;
                }
            }

            // A decoded suffix is appended only when a decoded marker is missing from the final
            // URL.
            if (!finalUrl.contains(AppUtils2.decodeText(1533519360, ""))) {
                finalUrl = finalUrl.concat(AppUtils2.decodeText(1505700906, ""));
            }

            // 准备请求对象
            HttpRequestBuilder requestBuilder = new HttpRequestBuilder(4);
            // Uses the same single header name and value as the config request in onCreate.
            requestBuilder.setUrl(finalUrl);
            requestBuilder.addHeader(AppUtils2.decodeText(1211593876, ""),
                    AppUtils2.decodeText(1938916651, ""));
            // The callback receives the raw source URL, not finalUrl, along with the item and the
            // untrimmed query.
            HttpRequest request = requestBuilder.build();

            // 开启异步搜索
            new HttpCall(httpClient, request).enqueue(new VideoSearchTask(this, url, item, query));

        } catch (Exception e) {
            // Any exception while building the request ends the refresh as failed and shows an
            // error message.
            refreshLayout.finishRefresh(false);
            showEmptyState(AppUtils2.decodeText(1927190, ""));
        }
    }

    public final int dpToPx(float dp) {
        // Rounds to the nearest pixel. For example, 38dp at density 2.625 is 99.75, plus 0.5 gives
        // 100.25, and the cast makes it 100.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 加载并应用用户保存的视频源排序
     */
    public final void loadSourceOrder() {
        // Reads the same preference file used in onCreate. An empty saved order leaves sourceItems
        // untouched.
        android.content.SharedPreferences videoPrefs = getSharedPreferences(AppUtils2.decodeText(1791693111, ""), android.content.Context.MODE_PRIVATE);
        String savedOrder = videoPrefs.getString(AppUtils2.decodeText(62770735, ""), "");
        if (savedOrder.isEmpty()) return;

        java.util.HashMap<String, Integer> orderMap = new java.util.HashMap<>();
        // The saved order is a comma-separated list of names, each trimmed and mapped to its
        // position. "B, A" maps B to 0 and A to 1. A repeated name keeps its later position
        // because put overwrites.
        String[] orders = savedOrder.split(",");
        for (int i = 0; i < orders.length; i++) {
            orderMap.put(orders[i].trim(), i);
        }

        // Collections.sort is stable, so items the comparator treats as equal keep their loaded
        // order. How names missing from the map rank is up to OrderComparator.
        java.util.Collections.sort(sourceItems, new OrderComparator(1, orderMap));
    }

    /**
     * 将源名称和关键字拼合为缓存key
     */
    public static String joinCacheKey(String sourceName, String keyword) {
        // A null source name becomes empty, and the keyword is used untrimmed. For example, null
        // and "cat" give "_cat".
        return (sourceName == null ? "" : sourceName) + "_" + keyword;
    }

    /**
     * 从配置源列表中解析出所有视频源条目
     */
    public static List<VideoSourceItem> parseSourceList(String rawContent) {
        // rawContent must not be null, since trim() on null throws NullPointerException. A blank
        // input returns an empty list.
        List<VideoSourceItem> list = new ArrayList<>();

        if (rawContent.trim().isEmpty()) return list;

        // 1. 尝试 JSON 解析
        String cleanInput = rawContent.replace("", "").trim();
        // JSON is tried only when the text starts with '[' or '{'. A failed or empty parse falls
        // through to the pair format.
        if (cleanInput.startsWith("[") || cleanInput.startsWith("{")) {
            try {
                java.lang.reflect.Type listType =
                        new TypeToken<List<VideoSourceItem>>() {}.getType();
                List<VideoSourceItem> parsed = (List<VideoSourceItem>) new hm0().Ooo0(cleanInput, listType);
                if (parsed != null && !parsed.isEmpty()) {
                    return parsed;
                }
            } catch (Exception ignored) {}
        }

        // 2. 名称与地址成对排列的格式
        String[] parts = cleanInput.split(AppUtils2.decodeText(1513919927, ""));
        // Uses the same separator and pairing rules as the manual source list: an odd trailing
        // part is ignored and blank halves drop the pair.
        if (parts.length >= 2) {
            for (int i = 0; i < parts.length - 1; i += 2) {
                String name = parts[i].trim();
                String url = parts[i + 1].trim();
                if (!name.isEmpty() && !url.isEmpty()) {
                    list.add(new VideoSourceItem(name, url));
                }
            }
        }
        return list;
    }

    /**
     * 从文本中提取指定标签的内容
     */
    public static String extractTagContent(String htmlContent, String tagName) {
        // The tag name goes into the regex as written, so regex characters in it change the
        // pattern. Matching is case-insensitive and only the first match is used.
        String regex = "<" + tagName + AppUtils2.decodeText(1669295702, "") + tagName + ">";
        Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(htmlContent);
        if (matcher.find()) {
            String content = matcher.group(1);
            if (content != null) {
                // Two decoded substrings are removed from group 1, then the result is trimmed. No
                // match, or a null group, gives an empty string.
                return content.replace(AppUtils2.decodeText(841286323, ""), "").replace(AppUtils2.decodeText(1514010249, ""), "").trim();
            }
        }
        return "";
    }

    /**
     * 将可能的相对URL转为绝对URL
     */
    public static String resolveUrl(String targetUrl, String referenceUrl) {
        // Null or empty input gives an empty string. The first decoded prefix check runs before
        // the '/' check, so a target matching both takes the first branch.
        if (targetUrl == null || targetUrl.isEmpty()) return "";
        if (targetUrl.startsWith(AppUtils2.decodeText(1513921527, ""))) {
            return AppUtils2.decodeText(1647151800, "") + targetUrl;
        } else if (targetUrl.startsWith("/")) {
            // The domain is group 1 of a decoded regex applied to referenceUrl. With no match it
            // is empty, and the path is joined as it stands.
            Matcher matcher = Pattern.compile(AppUtils2.decodeText(1935693052, "")).matcher(referenceUrl);
            String domain = matcher.find() ? matcher.group(1) : "";
            return ViewUtils.joinStrings(domain, targetUrl);
        }
        if (targetUrl.startsWith(AppUtils2.decodeText(1706663420, ""))) {
            // replace swaps every occurrence of the decoded text, not only the leading one.
            return targetUrl.replace(AppUtils2.decodeText(1706663420, ""), AppUtils2.decodeText(271332357, ""));
        }
        return targetUrl;
    }

    /**
     * 构建搜索结果 Bean
     */
    public static VideoSearchBean buildSearchBean(JsonObject jsonObj, String baseUrl, String keyword) {
        // Each field takes the first listed key holding a non-empty primitive. A missing name
        // returns null, so callers must skip null results.
        String name = firstNonEmptyValue(jsonObj, new String[]{
                AppUtils2.decodeText(1536012136, ""), AppUtils2.decodeText(1510991004, ""), AppUtils2.decodeText(1554562127, ""), AppUtils2.decodeText(2132002785, "")
        }, "");
        if (name.isEmpty()) return null;

        String id = firstNonEmptyValue(jsonObj, new String[]{
                AppUtils2.decodeText(531087208, ""), AppUtils2.decodeText(456209124, ""), AppUtils2.decodeText(1510945253, ""), AppUtils2.decodeText(1555454598, ""), AppUtils2.decodeText(750702240, ""), AppUtils2.decodeText(734544444, "")
        }, "");

        String detailUrl = firstNonEmptyValue(jsonObj, new String[]{
                AppUtils2.decodeText(2131481089, ""), AppUtils2.decodeText(1513959325, ""), AppUtils2.decodeText(1513949652, ""), AppUtils2.decodeText(1604046240, ""), AppUtils2.decodeText(362423976, ""),
                AppUtils2.decodeText(1554984897, ""), AppUtils2.decodeText(1950082682, "")
        }, "");
        // Only the detail URL is resolved against baseUrl. The image URL is unescaped but left
        // relative if it is relative.
        detailUrl = resolveUrl(unescapeText(detailUrl), baseUrl);

        String imageUrl = firstNonEmptyValue(jsonObj, new String[]{
                AppUtils2.decodeText(656243919, ""), AppUtils2.decodeText(708598771, ""), AppUtils2.decodeText(1735685191, ""), AppUtils2.decodeText(950541196, ""), AppUtils2.decodeText(1513970552, "")
        }, "");
        imageUrl = unescapeText(imageUrl);

        String subtitle = firstNonEmptyValue(jsonObj, new String[]{
                AppUtils2.decodeText(1735931666, ""), AppUtils2.decodeText(1653320302, ""), AppUtils2.decodeText(1777179248, ""),
                AppUtils2.decodeText(1605059276, ""), AppUtils2.decodeText(1124670955, ""), AppUtils2.decodeText(1513953797, "")
        }, AppUtils2.decodeText(970799984, ""));
        // Subtitle and type fall back to decoded defaults. The other fields fall back to an empty
        // string.
        subtitle = cleanText(subtitle);

        String typeName = firstNonEmptyValue(jsonObj, new String[]{
                AppUtils2.decodeText(1154385511, ""), AppUtils2.decodeText(227659506, ""), AppUtils2.decodeText(1603876719, ""), AppUtils2.decodeText(1776439059, "")
        }, AppUtils2.decodeText(1513129570, ""));

        // name, id and typeName are unescaped here, while detailUrl, imageUrl and subtitle were
        // already processed above.
        return new VideoSearchBean(unescapeText(name), unescapeText(id), detailUrl, imageUrl, subtitle, unescapeText(typeName), keyword);
    }

    /**
     * 反转义文本，并将十六进制编码的字符还原
     */
    public static String unescapeText(String input) {
        // Null or empty input gives an empty string. Four fixed replacements run first, in this
        // order, before any hex handling.
        if (input == null || input.isEmpty()) return "";

        String result = input.replace(AppUtils2.decodeText(1513919812, ""), "/");
        result = result.replace(AppUtils2.decodeText(1513919825, ""), "\"");
        result = result.replace(AppUtils2.decodeText(1513919877, ""), "\n");
        result = result.replace(AppUtils2.decodeText(1513919873, ""), "");

        // The regex pass runs only when a decoded marker is present, which avoids compiling the
        // pattern for plain text.
        if (!result.contains(AppUtils2.decodeText(1513919886, ""))) return result;

        Pattern unicodePattern = Pattern.compile(AppUtils2.decodeText(1790486041, ""));
        Matcher matcher = unicodePattern.matcher(result);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            try {
                // Group 1 is read as hex, so "41" gives 65, which is 'A'. The char cast keeps only
                // 16 bits. A match that fails to parse gets no replacement, so its text is carried
                // over unchanged by the next append.
                int codePoint = Integer.parseInt(matcher.group(1), 16);
                matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) codePoint)));
            } catch (Exception ignored) {}
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 清理文本并去除首尾空白
     */
    public static String cleanText(String input) {
        // Every match of a decoded regex is removed, then a decoded literal becomes a space, then
        // the result is trimmed. Null or empty input gives an empty string.
        if (input == null || input.isEmpty()) return "";
        return input.replaceAll(AppUtils2.decodeText(1555400870, ""), "")
                     .replace(AppUtils2.decodeText(489166067, ""), " ").trim();
    }

    /**
     * 从JSON对象中获取第一个非空的字段值
     */
    public static String firstNonEmptyValue(JsonObject jsonObj, String[] keys, String defaultValue) {
        // Only primitive values count. Objects, arrays and JSON null are treated as empty, and
        // values are trimmed, so whitespace-only text counts as empty. When no key matches,
        // defaultValue is returned as given.
        LinkedTreeMap map = jsonObj.members;
        for (String key : keys) {
            String value = "";
            if (map.containsKey(key)) {
                JsonElement elem = (JsonElement) map.get(key);
                if (elem != null && elem instanceof PrimitiveValue) {
                    value = elem.getAsString().trim();
                }
            }
            if (!value.isEmpty()) return value;
        }
        return defaultValue;
    }

    /**
     * 在JSON元素中查找非空的列表数组
     */
    public static JsonArray findSearchList(JsonElement element) {
        // Depth-first search. A non-empty array is returned as it is, so the elements inside it
        // are not searched. An empty array, EmptyMarker or primitive gives null.
        if (element == null || element instanceof EmptyMarker) return null;
        if (element instanceof JsonArray && element.getAsJsonArray().elements.size() > 0) {
            return element.getAsJsonArray();
        }
        if (element instanceof JsonObject) {
            LinkedTreeMap map = element.getAsJsonObject().members;
            // The five candidate keys are tried in order and the first non-empty array wins,
            // before any deeper search.
            String[] candidates = {
                    AppUtils2.decodeText(1511158205, ""), AppUtils2.decodeText(1510878857, ""), AppUtils2.decodeText(1510635251, ""), AppUtils2.decodeText(309417482, ""), AppUtils2.decodeText(1606515159, "")
            };
            for (String key : candidates) {
                if (map.containsKey(key)) {
                    JsonElement candidate = (JsonElement) map.get(key);
                    if (candidate instanceof JsonArray) {
                        JsonArray array = (JsonArray) map.get(key);
                        if (array.elements.size() > 0) {
                            return array;
                        }
                    }
                }
            }
            // 未命中候选键时递归查找所有子元素
            Iterator it = ((MapViewSet) map.entrySet()).iterator();
            // Recurses into each member value in the map's iteration order and returns the first
            // non-empty array found at any depth.
            while (((NodeIterator3) it).hasNext()) {
                JsonArray found = findSearchList((JsonElement) ((NodeIterator3) it).nextEntry().getValue());
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * 对 Base64 文本做 RC4 解密，密钥为空时使用默认密钥，失败时返回原文
     */
    public static String decryptBase64Rc4(String cipherBase64, String keyB64) {
        // Blank input gives an empty string, and null input throws. The key is used as raw UTF-8
        // text, not Base64-decoded; when absent, a decoded default is used. Any exception, such as
        // invalid Base64, returns the input unchanged.
        if (cipherBase64.trim().isEmpty()) return "";
        try {
            byte[] cipherData = Base64.decode(cipherBase64.trim(), Base64.NO_WRAP);
            String rc4Key = (keyB64 == null || keyB64.isEmpty()) ? AppUtils2.decodeText(943646549, "") : keyB64;
            return new String(rc4Transform(cipherData, rc4Key.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return cipherBase64;
        }
    }

    /**
     * RC4 keystream XOR, so the same call both encrypts and decrypts. An empty key array makes i %
     * key.length throw ArithmeticException.
     */
    public static byte[] rc4Transform(byte[] data, byte[] key) {
        int[] S = new int[256];
        for (int i = 0; i < 256; i++) S[i] = i;
        int j = 0;
        for (int i = 0; i < 256; i++) {
            // The mask turns a signed byte into the range 0 to 255, so byte -1 becomes 255.
            int keyVal = key[i % key.length] & 0xFF;
            j = (j + S[i] + keyVal) & 0xFF;
            int temp = S[i];
            S[i] = S[j];
            S[j] = temp;
        }
        byte[] result = new byte[data.length];
        int i = 0;
        j = 0;
        // i and j restart at 0 for the output phase, and S keeps being swapped, so each call
        // depends only on the key and the data.
        for (int k = 0; k < data.length; k++) {
            i = (i + 1) & 0xFF;
            j = (j + S[i]) & 0xFF;
            int temp = S[i];
            S[i] = S[j];
            S[j] = temp;
            int kIndex = (S[i] + S[j]) & 0xFF;
            // The keystream byte is S at index (S[i] + S[j]) & 0xFF. XOR with it undoes itself
            // when applied twice.
            byte streamByte = (byte) S[kIndex];
            result[k] = (byte) (data[k] ^ streamByte);
        }
        return result;
    }
}
