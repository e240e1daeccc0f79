/*
 * Shows practice items for one school stage, filtered by grade tabs and subject chips, and opens a
 * bottom sheet of practice questions for a chosen item. onCreate picks the grade set from an
 * intent extra, resolves theme colours, restores saved entries from SharedPreferences, builds the
 * views and listeners, and then posts a deferred action to the refresh layout. parseItems turns a
 * JSON array into ItemInfo4 records. refreshSubjectList rebuilds the chip row and filteredItems
 * from allItems for the selected grade and subject. downloadToCache returns a cached file while
 * its stored version matches and otherwise fetches it through the shared httpClient. Background
 * work uses the single-thread executor and mainHandler, and onDestroy shuts both down.
 */
package com.garbetro.android.tools;

import static app.core.AppUtils2.decodeText;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import app.core.ConfigManager;
import app.core.WindowInsetsHelper;
import app.core.HttpRequestBuilder;
import app.core.AppUtils;
import app.core.EdgeToEdgeHelper;
import app.core.AppBarAnimListener;
import app.core.TabSelectionListener;
import app.core.ScrollDispatcher;
import app.core.DeferredAction;
import app.core.ViewUtils;
import app.core.MultiTypeAdapter;
import app.core.PracticeClickListener;
import app.core.HttpClientBuilder;
import app.core.Preconditions2;
import app.core.RefreshHelper;
import app.core.ActionClickListener6;
import app.core.HttpClient;
import app.core.HttpCall;
import app.core.HttpResponse2;
import app.core.PracticeListRenderer;
import app.core.BehaviorLayoutParams;
import app.core.PracticeOption;
import app.core.ResponseBody;
import app.core.JsonSection;
import app.core.BottomSheetDialog;
import app.core.ViewHelpers;
import app.core.ClickRouter;
import app.core.LabelledValue;
import app.core.ItemInfo4;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.MathUtils;
import app.core.BottomSheetExpander;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;
import app.core.PercentCornerSize;
import app.core.Request;
import app.core.ViewCompatHelper;
import app.core.FavoritesStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public fields below are shared with the listener, adapter and renderer objects that receive
 * this activity in their constructors, so they read and change this state directly.
 */
public class SmartEduPracticeActivity extends AppCompatActivity {

    // =====================================================================
    // Constants
    // =====================================================================
    public static final int DEFAULT_STATE = 0;

    // =====================================================================
    // UI Fields and Managers
    // =====================================================================
    public float density;
    /**
     * Both brand colours are parsed when the object is constructed, so Color.parseColor would
     * throw IllegalArgumentException before onCreate if a string could not be parsed.
     */
    public final int brandColor = Color.parseColor(decodeText(1317952213, ""));
    public final int altBrandColor = Color.parseColor(decodeText(1793314261, ""));
    /**
     * These defaults equal the fallback branch in onCreate, which always reassigns gradeKey,
     * gradeIds and gradeLabels before they are used.
     */
    public String gradeKey = decodeText(1513561888, "");
    public int[] gradeIds = {1, 2, 3, 4, 5, 6};
    public String[] gradeLabels = {
        decodeText(1527521956, ""), decodeText(1527665704, ""), decodeText(1527529579, ""),
        decodeText(1533895897, ""), decodeText(1527674448, ""), decodeText(1526793975, "")
    };
    /**
     * Compared against ItemInfo4.pageCount when filtering, and reset to gradeIds[0] in onCreate,
     * so it always starts at the first grade of the active set.
     */
    public int selectedGrade = 1;
    /**
     * This default key also works as the "all subjects" value: refreshSubjectList puts it first in
     * the chip map and lets it match every item's subtitle.
     */
    public String selectedSubjectKey = decodeText(1514006454, "");
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView subtitleView;
    public TabLayout gradeTabs;
    public LinearLayout subjectChipRow;
    public ExtendedFloatingActionButton fab;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public MultiTypeAdapter adapter;
    public int statusBarHeight;
    public volatile boolean isLoading = false;

    // Data containers
    public final ArrayList<ItemInfo4> pendingItems = new ArrayList<>();
    /**
     * Consulted by parseItems, where a non-empty label for a subject key replaces the built-in
     * display name.
     */
    public final HashMap<String, LabelledValue> subjectInfoMap = new HashMap<>();
    /**
     * Holds every parsed item. refreshSubjectList reads it and never changes it.
     */
    public final ArrayList<ItemInfo4> allItems = new ArrayList<>();
    /**
     * Cleared and refilled in place by refreshSubjectList, so any holder of this final list sees
     * the new contents without a new reference.
     */
    public final ArrayList<ItemInfo4> filteredItems = new ArrayList<>();
    public final HashMap<String, Boolean> itemIndex = new HashMap<>();

    // =====================================================================
    // Saved entries
    // =====================================================================
    public final LinkedHashMap<String, JsonSection> savedEntries = new LinkedHashMap<>();
    /**
     * Filled from a separate string set in prefs. saveFavorites does not write it back.
     */
    public final LinkedHashSet<String> savedKeys = new LinkedHashSet<>();

    // 核心数据管理与网络类
    public final HttpClient httpClient;
    {
        // The instance initializer runs during construction, before onCreate, so httpClient is
        // ready for any later request. The timeout units follow HttpClientBuilder.
        HttpClientBuilder mj = new HttpClientBuilder();
        mj.useNoProxy();
        mj.setConnectTimeout(15L);
        mj.setReadTimeout(25L);
        httpClient = new HttpClient(mj);
    }

    @Override public final void onCreate(Bundle bundle) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(bundle);
        // Masking uiMode with UI_MODE_NIGHT_MASK isolates the night bits, so isDark is true only
        // when the configuration is UI_MODE_NIGHT_YES.
        boolean isDark = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Pick the window insets controller matching the running API level
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        ViewHelpers controller;
        // Exactly one controller is chosen: API 35 and up, 30 to 34, 26 to 29, or anything lower.
        if (Build.VERSION.SDK_INT >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }
        // Both calls receive true in light mode and false in dark mode.
        controller.setEdgeToEdge(!isDark);
        controller.onStateChanged(!isDark);
        setContentView(R.layout.activity_smart_edu);
        prefs = getSharedPreferences(decodeText(947371850, ""), Context.MODE_PRIVATE);
        // The extra may be absent. Because equals is called on the constant, a null extra is safe
        // and falls through to the default six-grade set, like any unmatched value.
        String grade = getIntent().getStringExtra(decodeText(1555455209, ""));
        if (decodeText(1513529767, "").equals(grade)) {
            gradeKey = decodeText(1513529767, "");
            gradeIds = new int[]{7, 8, 9};
            gradeLabels = new String[]{decodeText(1527536097, ""), decodeText(1526796105, ""), decodeText(1527678919, "")};
        } else if (decodeText(1513066562, "").equals(grade)) {
            gradeKey = decodeText(1513066562, "");
            gradeIds = new int[]{10, 11, 12};
            gradeLabels = new String[]{decodeText(1513066559, ""), decodeText(1513066659, ""), decodeText(1513066534, "")};
        } else {
            gradeKey = decodeText(1513561888, "");
            gradeIds = new int[]{1, 2, 3, 4, 5, 6};
            gradeLabels = new String[]{decodeText(1527521956, ""), decodeText(1527665704, ""), decodeText(1527529579, ""), decodeText(1533895897, ""), decodeText(1527674448, ""), decodeText(1526793975, "")};
        }
        // The first grade of the chosen set becomes the initial selection, for example 7 for the
        // set {7, 8, 9}.
        selectedGrade = gradeIds[0];
        density = getResources().getDisplayMetrics().density;
        // getIdentifier returns 0 when the resource does not exist, and the height then stays 0,
        // so later margins and padding that add it are unaffected.
        int statusBarId = getResources().getIdentifier(decodeText(1934902217, ""), decodeText(1603146022, ""), decodeText(378841208, ""));
        statusBarHeight = statusBarId > 0 ? getResources().getDimensionPixelSize(statusBarId) : 0;
        // One TypedValue is reused, so each colour is read right after its own resolveAttribute
        // call, before the next call overwrites it.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        surfaceColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true);
        surfaceContainerHighColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerLow, typedValue, true);
        surfaceContainerLowColor = typedValue.data;
        // Each colour below starts from a fixed fallback and is replaced only when getThemeColor
        // returns a non-null theme value.
        primaryColor = Color.parseColor(decodeText(1149296327, ""));
        Integer cp = Preconditions2.getThemeColor(this, R.attr.colorPrimary);
        if (cp != null) primaryColor = cp;

        onPrimaryColor = Color.WHITE;
        Integer cop = Preconditions2.getThemeColor(this, R.attr.colorOnPrimary);
        if (cop != null) onPrimaryColor = cop;

        primaryContainerColor = Color.parseColor(decodeText(1320828886, ""));
        Integer cpc = Preconditions2.getThemeColor(this, R.attr.colorPrimaryContainer);
        if (cpc != null) primaryContainerColor = cpc;

        onPrimaryContainerColor = Color.WHITE;
        Integer copc = Preconditions2.getThemeColor(this, R.attr.colorOnPrimaryContainer);
        if (copc != null) onPrimaryContainerColor = copc;

        defaultColor = Color.WHITE;
        Integer cos = Preconditions2.getThemeColor(this, R.attr.colorOnSurface);
        if (cos != null) defaultColor = cos;

        onSurfaceVariantColor = Color.LTGRAY;
        Integer cosv = Preconditions2.getThemeColor(this, R.attr.colorOnSurfaceVariant);
        if (cosv != null) onSurfaceVariantColor = cosv;

        // 数据持久化与加载
        savedEntries.clear();
        // The array is written by saveFavorites under the same key. A parse failure partway keeps
        // the entries already added, and entries with an empty summary are skipped because summary
        // is the map key.
        String favoritesRaw = prefs.getString(decodeText(1419669992, ""), "");
        if (!TextUtils.isEmpty(favoritesRaw)) {
            try {
                JSONArray array = new JSONArray(favoritesRaw);
                for (int i = 0; i < array.length(); i++) {
                    JsonSection entry = JsonSection.parse(array.optJSONObject(i));
                    if (entry != null && !TextUtils.isEmpty(entry.summary))
                        savedEntries.put(entry.summary, entry);
                }
            } catch (Exception ignored) {}
        }
        savedKeys.clear();
        // Returns null when the set was never stored, and then savedKeys stays empty.
        Set<String> legacy = prefs.getStringSet(decodeText(709616878, ""), null);
        if (legacy != null)
            savedKeys.addAll(legacy);

        // 界面布局与事件监听初始化
        appBarLayout = findViewById(R.id.appbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        subtitleView = findViewById(R.id.tv_subtitle);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        gradeTabs = findViewById(R.id.tab_grades);
        subjectChipRow = findViewById(R.id.subject_chip_row);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.tv_empty);

        // The title is the stage key followed by a fixed suffix, so it follows the grade set
        // chosen from the intent.
        collapsingToolbar.setTitle(gradeKey + decodeText(1884321531, ""));
        subtitleView.setText(decodeText(156721091, ""));
        toolbar.setNavigationOnClickListener(new PracticeClickListener(this, 0));

        // Two separate RefreshHelper instances are created, one here as the insets listener and
        // one later as the pull-to-refresh listener.
        ViewCompatHelper.setOnApplyWindowInsetsListener(recyclerView, new RefreshHelper(this));

        // Single-element arrays let the offset listener keep and change state across callbacks
        // while the captured local stays effectively final.
        final boolean[] hasScrolledDown = new boolean[]{false};
        final ValueAnimator[] colorAnimator = new ValueAnimator[]{null};

        // Expand/Collapse Logic
        appBarLayout.addOnOffsetChangedListener(new AppBarAnimListener(this, hasScrolledDown, colorAnimator, 9));

        // Tabs are added in gradeLabels order, so a tab's position equals the index into gradeIds
        // and gradeLabels.
        for (String label : gradeLabels) {
            TabLayout.Tab tab = gradeTabs.newTab();
            tab.setText(label);
            gradeTabs.addTab(tab);
        }
        gradeTabs.addOnTabSelectedListener(new TabSelectionListener(this, 7));

        // Setup Recycler
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(13, this);
        recyclerView.setAdapter(adapter);
        recyclerView.OOo0(new ScrollDispatcher(4, this));

        // Only pull-to-refresh is enabled. Load-more is off, and over-scroll drag and bounce stay
        // on.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        ClassicsHeader header = new ClassicsHeader(this);
        // The header accent uses primaryColor, which is why the theme colours are resolved before
        // this point.
        header.setAccentColor(primaryColor);
        refreshLayout.setRefreshHeader(header);

        // 下拉刷新逻辑
        refreshLayout.setOnRefreshListener(new RefreshHelper(this));

        // The FAB exists only when the app bar sits directly in a CoordinatorLayout. Otherwise fab
        // stays null, and updateFabText checks for that.
        if (appBarLayout.getParent() instanceof CoordinatorLayout) {
            fab = new ExtendedFloatingActionButton(this);
            fab.setIconResource(R.drawable.ic_touch_click);
            fab.setSoundEffectsEnabled(false); fab.setHapticFeedbackEnabled(false);
            fab.setShapeAppearanceModel(fab.getShapeAppearanceModel().toBuilder().setCornerSize(new PercentCornerSize(0.5f)).build());
            fab.setBackgroundColor(primaryColor);
            fab.setTextColor(onPrimaryColor);
            fab.setIconTint(ColorStateList.valueOf(onPrimaryColor));
            // The label depends on savedEntries.size(), which is why saved entries are loaded
            // above, before the button is built.
            updateFabText();
            BehaviorLayoutParams params = new BehaviorLayoutParams(BehaviorLayoutParams.WRAP_CONTENT, BehaviorLayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.END;
            // The bottom margin adds statusBarHeight to 24dp, with 16dp on the end side.
            params.setMargins(0, 0, dpToPx(16), statusBarHeight + dpToPx(24));
            fab.setOnClickListener(new PracticeClickListener(this, 1));
            ((CoordinatorLayout) appBarLayout.getParent()).addView(fab, params);
        }
        // post queues the action on the view's message queue, so it runs after onCreate returns
        // and the view is attached.
        refreshLayout.post(new DeferredAction(this, 0));
    }

    /**
     * shutdownNow interrupts a running executor task and drops queued ones. Clearing mainHandler
     * removes every pending runnable posted through it, so none runs after the activity is
     * destroyed.
     */
    @Override public final void onDestroy() {
        super.onDestroy();
        AppUtils.dismissLoadingDialog();
        executor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
    }

    // 界面排版与样式尺寸缓存变量
    public int surfaceColor, surfaceContainerHighColor, surfaceContainerLowColor;
    public int primaryColor, onPrimaryColor, primaryContainerColor, onPrimaryContainerColor;
    public int defaultColor, onSurfaceVariantColor;
    /**
     * Adds 0.5 before truncating, which rounds non-negative results to the nearest pixel. For
     * example, 4dp at density 2.625 gives 10.5 + 0.5 = 11px.
     */
    public final int dpToPx(float value) { return (int) (value * density + 0.5f); }

    private void addSectionLabelDummyGuard() {}

    /**
     * Appends a bold 13sp label in the on-surface-variant colour, using the layout's default
     * params.
     */
    public final void addSectionLabel(LinearLayout layout, String text) {
        TextView tv = new TextView(this);
        tv.setText(text); tv.setTextSize(13); tv.setTypeface(Typeface.DEFAULT_BOLD); tv.setTextColor(onSurfaceVariantColor);
        layout.addView(tv);
    }

    /**
     * With saved entries the text is a prefix, the count and a closing parenthesis, for example 3
     * entries gives prefix + "3)". With none it is a fixed label.
     */
    public final void updateFabText() {
        if (fab != null) {
            int n = savedEntries.size();
            fab.setText(n > 0 ? decodeText(473130828, "") + n + ")" : decodeText(1484655226, ""));
        }
    }

    /**
     * A single thread runs background tasks one at a time in submission order, so two tasks never
     * overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public SharedPreferences prefs;

    /**
     * Builds the sheet's views in code. The renderer is stored in refreshTask so that it and both
     * buttons can re-run it, and curIdx and selectedMap are shared by every call so the current
     * question and selections persist between renders.
     */
    public final void showPracticeSheet(String title, String apiUrl, java.util.ArrayList<JsonSection> list, boolean apiFallback) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding adds statusBarHeight on top of 20dp.
        container.setPadding(dpToPx(20), dpToPx(12), dpToPx(20), dpToPx(20) + statusBarHeight);
        GradientDrawable bg = new GradientDrawable(); bg.setColor(surfaceContainerLowColor);
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top two corners are rounded.
        float r = dpToPx(22); bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        container.setBackground(bg);
        View handle = new View(this);
        LinearLayout.LayoutParams handleLp = new LinearLayout.LayoutParams(dpToPx(36), dpToPx(4));
        handleLp.gravity = Gravity.CENTER_HORIZONTAL; handleLp.bottomMargin = dpToPx(12);
        GradientDrawable handleBg = MathUtils.createDragHandle(handle, handleLp); handleBg.setCornerRadius(dpToPx(2)); handleBg.setColor(onSurfaceVariantColor);
        handle.setAlpha(0.35f); handle.setBackground(handleBg);
        container.addView(handle);
        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(LinearLayout.HORIZONTAL); titleRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(title); tvTitle.setTextSize(16.5f); tvTitle.setTypeface(Typeface.DEFAULT_BOLD); tvTitle.setTextColor(defaultColor); tvTitle.setSingleLine(true); tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // A width of 0 with weight 1 gives the title all width that tvSource, which wraps its
        // content, does not use, so a long title ellipsizes instead of pushing tvSource out.
        titleRow.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView tvSource = new TextView(this); tvSource.setTextSize(13); tvSource.setTextColor(primaryColor);
        titleRow.addView(tvSource);
        container.addView(titleRow);
        ScrollView scroll = new ScrollView(this);
        scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // -1 is MATCH_PARENT. The option list scrolls inside a fixed 420dp height.
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(-1, dpToPx(420));
        scrollLp.topMargin = dpToPx(14); scroll.setLayoutParams(scrollLp);
        LinearLayout optContainer = new LinearLayout(this); optContainer.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(optContainer); container.addView(scroll);
        LinearLayout bottomRow = new LinearLayout(this); bottomRow.setOrientation(LinearLayout.HORIZONTAL); bottomRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams brP = new LinearLayout.LayoutParams(-1, -2); brP.topMargin = dpToPx(14); bottomRow.setLayoutParams(brP);
        MaterialButton btnUpdate = new MaterialButton(this, null, R.attr.materialButtonOutlinedStyle);
        btnUpdate.setText(decodeText(1527930933, "")); btnUpdate.setCornerRadius(dpToPx(20));
        bottomRow.addView(btnUpdate, new LinearLayout.LayoutParams(0, dpToPx(44), 1));
        // A 12dp empty view separates the two equally weighted buttons.
        bottomRow.addView(new View(this), new LinearLayout.LayoutParams(dpToPx(12), 1));
        MaterialButton btnSubmit = new MaterialButton(this); btnSubmit.setText(decodeText(1528012788, ""));
        btnSubmit.setCornerRadius(dpToPx(20));
        btnSubmit.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
        btnSubmit.setTextColor(onPrimaryColor);
        bottomRow.addView(btnSubmit, new LinearLayout.LayoutParams(0, dpToPx(44), 1));
        container.addView(bottomRow);
        HashMap<Integer, Integer> selectedMap = new HashMap<>();
        int[] curIdx = {0};
        // Holder so the renderer can re-run itself
        Runnable[] refreshTask = new Runnable[1];
        // The slot is filled before any listener can fire, so the button listeners that read
        // refreshTask[0] always find the renderer.
        refreshTask[0] = new PracticeListRenderer(this, list, dialog, curIdx, tvSource, btnUpdate, btnSubmit, optContainer, selectedMap, apiFallback, refreshTask, scroll);
        btnUpdate.setOnClickListener(new ClickRouter(23, curIdx, refreshTask));
        btnSubmit.setOnClickListener(new ActionClickListener6(this, curIdx, list, refreshTask, apiUrl, dialog, 2));
        // The first render fills optContainer before the container is set as content and shown.
        refreshTask[0].run();
        dialog.setContentView(container);
        dialog.setOnShowListener(new BottomSheetExpander(7));
        dialog.show();
    }

    /**
     * Collects all bytes before one UTF-8 decode, so a multi-byte character split across two
     * 8192-byte reads is still decoded correctly. An empty file yields "".
     */
    public static String readFileToString(File file) throws IOException {
        try (java.io.FileInputStream fis = new java.io.FileInputStream(file); java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream()) {
            byte[] buf = new byte[8192]; int len;
            while ((len = fis.read(buf)) != -1) bos.write(buf, 0, len);
            return bos.toString(java.nio.charset.StandardCharsets.UTF_8.name());
        }
    }

    /**
     * Returns the trimmed config value. It returns "" when the config or value is missing or
     * empty, when the value is not a String (the ClassCastException is caught), or when the lookup
     * throws.
     */
    public static String getConfigValue() {
        try { Map map = ConfigManager.getInstance().getConfig(); if (map != null) { String u = (String) map.get(decodeText(1715831263, "")); if (!TextUtils.isEmpty(u)) return u.trim(); } } catch (Exception ignored) { }
        return "";
    }

    /**
     * Like getConfigValue, but it returns the trimmed value only when it starts with one of two
     * accepted prefixes, and "" otherwise.
     */
    public static String getValidConfigUrl() {
        try { Map map = ConfigManager.getInstance().getConfig(); if (map != null) { String u = (String) map.get(decodeText(1723629579, "")); if (!TextUtils.isEmpty(u)) { u = u.trim(); if (u.startsWith(decodeText(271332357, "")) || u.startsWith(decodeText(572667096, ""))) return u; } } } catch (Exception ignored) { }
        return "";
    }

    /**
     * Null or empty input gives "". Otherwise two regex replacements run first, then fixed
     * substrings and every "$" are removed literally, and the result is trimmed.
     */
    public static String stripMarkup(String input) {
        if (TextUtils.isEmpty(input)) return "";
        return input.replaceAll(decodeText(1703604445, ""), decodeText(1577893142, "")).replaceAll(decodeText(91005145, ""), decodeText(983359289, "")).replace(decodeText(2041413245, ""), "").replace(decodeText(1511508130, ""), "").replace(decodeText(1593992821, ""), "").replace(decodeText(1514010958, ""), "").replace(decodeText(1514010818, ""), "").replace(decodeText(1514010669, ""), "").replace(decodeText(1511515561, ""), "").replace(decodeText(1956566369, ""), "").replace(decodeText(1514010946, ""), "").replace(decodeText(1594070372, ""), "").replace(decodeText(2025115616, ""), "").replace(decodeText(2078371955, ""), "").replace(decodeText(2026214749, ""), "").replace(decodeText(1513919875, ""), "").replace(decodeText(1513919874, ""), "").replace("$", "").trim();
    }

    /**
     * Keeps only objects whose numeric field lies within the first and last ids of the active
     * grade set. A missing field reads as -1 and is dropped, so for grades 7 to 9 a value of 10 or
     * a missing value is skipped. Non-object elements are skipped too.
     */
    public final ArrayList<ItemInfo4> parseItems(String json) throws JSONException {
        ArrayList<ItemInfo4> result = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        int minGrade = gradeIds[0]; int maxGrade = gradeIds[gradeIds.length - 1];
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i); if (obj == null) continue;
            // The accepted value becomes item.pageCount, which refreshSubjectList compares with
            // selectedGrade.
            int pages = obj.optInt(decodeText(1608262080, ""), -1); if (pages < minGrade || pages > maxGrade) continue;
            ItemInfo4 item = new ItemInfo4(); item.tags = new ArrayList<>();
            item.author = obj.optString(decodeText(1513919244, ""), ""); item.sourceUrl = obj.optString(decodeText(1510991004, ""), ""); item.category = obj.optString(decodeText(1791970003, ""), "");
            item.pageCount = pages; item.publisher = obj.optString(decodeText(318672687, ""), "");
            item.summary = obj.optString(decodeText(1982915162, ""), ""); item.coverUrl = obj.optString(decodeText(1124670955, ""), "");
            // When the object has no subject key, one is derived from item.author below.
            // item.author itself is not changed, because only the local copy is cut.
            String subtitle = obj.optString(decodeText(1251396411, ""), ""); String author = item.author;
            if (TextUtils.isEmpty(subtitle)) {
                // Only a character 95 ('_') after position 0 cuts the prefix, so "ab_12" becomes
                // "ab". When there is no separator, or it is at index 0, the whole author is
                // compared. Unmatched prefixes get the same fallback key as an empty author.
                if (TextUtils.isEmpty(author)) { subtitle = decodeText(1510971679, ""); }
                else { int u = author.indexOf(95); if (u > 0) author = author.substring(0, u);
                // Derive the subject key from the id prefix
                if (author.equals(decodeText(1513955136, ""))) subtitle = decodeText(597876906, "");
                else if (author.equals(decodeText(1513955151, ""))) subtitle = decodeText(1928916659, "");
                else if (author.equals(decodeText(1513955150, ""))) subtitle = decodeText(2057057654, "");
                else if (author.equals(decodeText(1513955149, ""))) subtitle = decodeText(2052326503, "");
                else if (author.equals(decodeText(1513955147, ""))) subtitle = decodeText(324462955, "");
                else if (author.equals(decodeText(1513955146, ""))) subtitle = decodeText(1828944515, "");
                else if (author.equals(decodeText(1513955190, ""))) subtitle = decodeText(1983940346, "");
                else if (author.equals(decodeText(1513955189, ""))) subtitle = decodeText(1510971679, "");
                else if (author.equals(decodeText(1513955186, ""))) subtitle = decodeText(120354896, "");
                else if (author.equals(decodeText(1513955199, ""))) subtitle = decodeText(678364275, "");
                else if (author.equals(decodeText(1513955193, ""))) subtitle = decodeText(1983940346, "");
                else if (author.equals(decodeText(1511142407, ""))) subtitle = decodeText(1983940346, "");
                else if (author.equals(decodeText(1603936466, ""))) subtitle = decodeText(687424900, "");
                else if (author.equals(decodeText(1603949589, ""))) subtitle = decodeText(2057057654, "");
                else subtitle = decodeText(1510971679, "");
                }
            }
            // item.subtitle keeps the raw subject key used for filtering. The display label is
            // taken from subjectInfoMap when it has a non-empty label, then from the fixed
            // mapping. An unmatched key is used as its own label.
            item.subtitle = subtitle; LabelledValue mapped = subjectInfoMap.get(subtitle);
            if (mapped != null && !TextUtils.isEmpty(mapped.label)) subtitle = mapped.label;
            else {
                if (subtitle.equals(decodeText(2052326503, ""))) subtitle = decodeText(1512896779, "");
                else if (subtitle.equals(decodeText(120354896, ""))) subtitle = decodeText(1513279658, "");
                else if (subtitle.equals(decodeText(687424900, ""))) subtitle = decodeText(1145283271, "");
                else if (subtitle.equals(decodeText(597876906, ""))) subtitle = decodeText(1513242429, "");
                else if (subtitle.equals(decodeText(1510971679, ""))) subtitle = decodeText(1513111009, "");
                else if (subtitle.equals(decodeText(2057057654, ""))) subtitle = decodeText(1513107787, "");
                else if (subtitle.equals(decodeText(1928916659, ""))) subtitle = decodeText(1513551111, "");
                else if (subtitle.equals(decodeText(1983940346, ""))) subtitle = decodeText(1512950061, "");
                else if (subtitle.equals(decodeText(1828944515, ""))) subtitle = decodeText(1513549627, "");
                else if (subtitle.equals(decodeText(324462955, ""))) subtitle = decodeText(1513594049, "");
                else if (subtitle.equals(decodeText(678364275, ""))) subtitle = decodeText(1513325986, "");
            }
            item.title = subtitle;
            // Tags are trimmed and empty ones dropped, so item.tags is never null and holds no
            // blanks.
            JSONArray tagsArray = obj.optJSONArray(decodeText(849231440, ""));
            if (tagsArray != null) {
                for (int j = 0; j < tagsArray.length(); j++) {
                    String tag = tagsArray.optString(j, "").trim();
                    if (!TextUtils.isEmpty(tag)) item.tags.add(tag);
                }
            }
            // The nested object is optional. Without it, language and isbn are not set here.
            JSONObject extra = obj.optJSONObject(decodeText(1701127017, ""));
            if (extra != null) { item.language = extra.optString(decodeText(1623107057, ""), ""); item.isbn = extra.optString(decodeText(1911988649, ""), ""); }
            result.add(item);
        }
        return result;
    }

    /**
     * Writes every saved entry to the key read in onCreate. If a put or the PracticeOption cast
     * throws, the exception is caught and the partly filled object is still appended. commit
     * writes synchronously on the calling thread.
     */
    public final void saveFavorites() {
        JSONArray array = new JSONArray();
        for (JsonSection entry : savedEntries.values()) {
            JSONObject obj = new JSONObject();
            try {
                obj.put(decodeText(1513919244, ""), entry.summary);
                obj.put(decodeText(1713690813, ""), entry.subtitle);
                obj.put(decodeText(926378412, ""), entry.content);
                obj.put(decodeText(1510609197, ""), entry.answer);
                obj.put(decodeText(530958195, ""), entry.analysis);
                obj.put(decodeText(1911988649, ""), entry.isbn);
                obj.put(decodeText(1680429070, ""), entry.type);
                JSONArray optionsArray = new JSONArray();
                for (Object element : entry.options) {
                    PracticeOption option = (PracticeOption) element;
                    JSONObject optionObj = new JSONObject();
                    optionObj.put(decodeText(1513947208, ""), option.key);
                    optionObj.put(decodeText(1510660922, ""), option.text);
                    optionsArray.put(optionObj);
                }
                obj.put(decodeText(1995622629, ""), optionsArray);
            } catch (Exception ignored) {}
            array.put(obj);
        }
        prefs.edit().putString(decodeText(1419669992, ""), array.toString()).commit();
    }

    /**
     * The file is cached under the files directory by cacheKey, and its version is stored in prefs
     * under a key derived from cacheKey. A missing stored version reads as -1, so the first call
     * downloads unless versionCode is also -1.
     */
    public final String downloadToCache(String url, String userName, String cacheKey, int versionCode) throws IOException {
        File cacheDir = new File(getFilesDir(), decodeText(1037559726, "")); if (!cacheDir.exists()) cacheDir.mkdirs();
        File cacheFile = new File(cacheDir, ViewUtils.appendDecoded("", 1485223937, ViewUtils.newBuilder(cacheKey))); int cachedVersion = prefs.getInt(MathUtils.joinDecoded("", 1510716171, new StringBuilder(), cacheKey), -1);
        // Serve the cached copy while its stored version matches
        if (cacheFile.exists() && cacheFile.length() > 0 && cachedVersion == versionCode) return readFileToString(cacheFile);
        String finalUrl = MathUtils.joinDecoded("", 1888103370, ViewUtils.newBuilder(url), cacheKey);
        HttpRequestBuilder b = new HttpRequestBuilder(4);
        b.setUrl(finalUrl);
        b.setHeader(decodeText(766196727, ""), userName); Request request = b.build();
        // The body is written to a temporary file first, so a failed transfer leaves the previous
        // cache file untouched.
        File tempFile = new File(cacheDir, ViewUtils.appendDecoded("", 1512715326, ViewUtils.newBuilder(cacheKey)));
        try (HttpResponse2 response = new HttpCall(httpClient, request).execute()) {
            ResponseBody body = response.body;
            if (response.isSuccessful() && body != null) {
                // Up to two bytes are peeked and pushed back, so the content stream still starts
                // at the first byte. Gzip decoding is applied only when both bytes were read and
                // match 0x1F 0x8B.
                PushbackInputStream pushbackStream = new PushbackInputStream(body.byteStream(), 2); byte[] headers = new byte[2]; int len = pushbackStream.read(headers);
                if (len > 0) pushbackStream.unread(headers, 0, len);
                FilterInputStream contentStream = pushbackStream;
                // Unwrap gzip content detected by its magic bytes
                if (len == 2 && (headers[0] & 0xFF) == 0x1F && (headers[1] & 0xFF) == 0x8B) contentStream = new GZIPInputStream(contentStream);
                try (FilterInputStream in = contentStream; FileOutputStream fos = new FileOutputStream(tempFile)) {
                    byte[] buffer = new byte[8192]; while ((len = in.read(buffer)) != -1) fos.write(buffer, 0, len);
                }
                // The old file is replaced only after the copy completes, and the version is
                // stored after the rename, so a version is never recorded for a partial download.
                if (cacheFile.exists()) cacheFile.delete(); tempFile.renameTo(cacheFile);
                prefs.edit().putInt(MathUtils.joinDecoded("", 1510716171, new StringBuilder(), cacheKey), versionCode).apply(); return readFileToString(cacheFile);
            }
            // On an unsuccessful response, any non-empty cached file is returned whatever its
            // stored version. Only when none exists is a RuntimeException thrown with the status
            // code appended.
            if (cacheFile.exists() && cacheFile.length() > 0) return readFileToString(cacheFile);
            throw new RuntimeException(decodeText(1579323023, "") + response.code);
        }
    }

    /**
     * Sends data as the value of a header and returns the body text. It returns null on a
     * non-success status, an empty body or any exception.
     */
    public final String postForm(String url, String data) {
        try {
            HttpRequestBuilder b = new HttpRequestBuilder(4);
            b.setUrl(url);
            b.setHeader(decodeText(766196727, ""), data); Request request = b.build();
            try (HttpResponse2 response = new HttpCall(httpClient, request).execute()) {
                if (response.isSuccessful() && response.body != null) return response.body.string();
            }
        } catch (Exception ignored) { }
        return null;
    }

    /**
     * The "all" key is put first, and then each item of the selected grade maps subtitle to title.
     * Insertion order keeps first-seen positions, and a repeated subtitle only overwrites its
     * label.
     */
    public final void refreshSubjectList() {
        LinkedHashMap<String, String> subjects = new LinkedHashMap<>();
        subjects.put(decodeText(1514006454, ""), decodeText(1513550487, ""));
        for (ItemInfo4 item : allItems)
            if (item.pageCount == selectedGrade) subjects.put(item.subtitle, item.title);
        // Switching grade can leave the chosen subject absent for the new grade, so the selection
        // falls back to "all".
        if (!subjects.containsKey(selectedSubjectKey)) selectedSubjectKey = decodeText(1514006454, "");
        subjectChipRow.removeAllViews();
        for (Map.Entry<String, String> entry : subjects.entrySet()) {
            boolean selected = entry.getKey().equals(selectedSubjectKey);
            TextView chip = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, dpToPx(30));
            lp.rightMargin = dpToPx(8); chip.setLayoutParams(lp);
            // Gravity 17 is Gravity.CENTER. The selected chip uses the primary-container colours
            // and the others use surface colours.
            chip.setGravity(17); chip.setPadding(dpToPx(14), 0, dpToPx(14), 0);
            chip.setText(entry.getValue()); chip.setTextSize(12);
            chip.setTextColor(selected ? onPrimaryContainerColor : onSurfaceVariantColor);
            GradientDrawable bg = new GradientDrawable(); bg.setCornerRadius(dpToPx(15));
            bg.setColor(selected ? primaryContainerColor : surfaceContainerHighColor); chip.setBackground(bg);
            chip.setOnClickListener(new ClickRouter(22, this, entry));
            subjectChipRow.addView(chip);
        }
        // For example, with selectedGrade 3 and key B, only grade-3 items whose subtitle is B
        // remain. With the "all" key, every grade-3 item remains.
        filteredItems.clear();
        for (ItemInfo4 item : allItems)
            if (item.pageCount == selectedGrade && (decodeText(1514006454, "").equals(selectedSubjectKey) || selectedSubjectKey.equals(item.subtitle))) filteredItems.add(item);
        adapter.notifyDataSetChanged(); String gradeTitle = null;
        // Looks up the label by matching the grade id. When no id matches, a title is built from
        // the number.
        for (int i = 0; i < gradeIds.length; i++) if (gradeIds[i] == selectedGrade) { gradeTitle = gradeLabels[i]; break; }
        if (gradeTitle == null) gradeTitle = ViewUtils.appendDecoded("", 1513582756, new StringBuilder().append(selectedGrade));
        MathUtils.setFormattedText("", 1859595260, ViewUtils.newBuilder(gradeTitle).append(decodeText(1478290159, "")).append(filteredItems.size()), subtitleView);
        // The empty view shows only when no item passed the filter.
        emptyView.setText(decodeText(794749856, "")); emptyView.setVisibility(filteredItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps sections whose subtitle equals item.author. If none match, it takes up to 10 random
     * sections from all items, for example 10 of 25 or all 4 of 4, and shows a toast. It returns
     * after another toast only when items itself is empty.
     */
    public final void openPractice(ItemInfo4 item, List<JsonSection> items) {
        ArrayList<JsonSection> filtered = new ArrayList<>();
        for (JsonSection section : items) if (item.author.equals(section.subtitle)) filtered.add(section);
        if (filtered.isEmpty()) {
            java.util.ArrayList<JsonSection> shuffled = new java.util.ArrayList<>(items);
            Collections.shuffle(shuffled);
            int limit = Math.min(10, shuffled.size());
            filtered.addAll(shuffled.subList(0, limit));
            Toast.makeText(this, decodeText(2048590922, ""), Toast.LENGTH_SHORT).show();
        }

        if (filtered.isEmpty()) {
            Toast.makeText(this, decodeText(1972199642, ""), Toast.LENGTH_SHORT).show();
            return;
        }
        // item.sourceUrl is passed as the sheet title, item.author as the apiUrl argument, and
        // apiFallback as false.
        showPracticeSheet(item.sourceUrl, item.author, filtered, false);
    }
}
