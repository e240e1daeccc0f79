/*
 * Shows a list of education items for one grade, narrowed by grade tabs and by a row of subject
 * chips. onCreate sets up an edge-to-edge window and resolves theme colors, each with a fallback.
 * It then restores saved title/url entries and a shared static item cache from SharedPreferences,
 * builds the tabs, list, pull-to-refresh header and, inside a CoordinatorLayout, a floating
 * button, and finally calls loadData for the first tab. loadData either reuses the cache when a
 * per-grade, per-subject flag is set or clears the list and posts a loader. updateSubjectChips
 * gathers subjects from items that match the grade and tab, rebuilds the chips, then filterItems
 * fills filteredItems, the subtitle and the empty view.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ActionClickListener;
import app.core.ViewHelpers;
import app.core.WindowInsetsHelper;
import app.core.EdgeToEdgeHelper;
import app.core.AppBarAnimListener;
import app.core.AppUtils2;
import app.core.TabSelectionListener;
import app.core.ScrollDispatcher;
import app.core.FieldBundle;
import app.core.ClickDispatcher2;
import app.core.ItemData;
import app.core.ViewUtils;
import app.core.ShapeAppearanceBuilder;
import app.core.MultiTypeAdapter;
import app.core.HttpClientBuilder;
import app.core.Preconditions2;
import app.core.HttpClient;
import app.core.BehaviorLayoutParams;
import app.core.SmartEduRefreshListener;
import app.core.SmartEduLoader;
import app.core.WindowFlagsController;
import app.core.TextHelper;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.PercentCornerSize;
import app.core.ViewCompatHelper;
import app.core.FavoritesStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most state is kept in public fields so the helper listeners and loaders built with this activity
 * can read and change it.
 */
public class SmartEduActivity extends AppCompatActivity {

    /**
     * Preference file name, keys and default grade are all produced by AppUtils2.decodeText when
     * the class loads.
     */
    private static final String PREFS_NAME = AppUtils2.decodeText(112377044, "");
    private static final String KEY_SAVED_ENTRIES = AppUtils2.decodeText(1618324705, "");
    private static final String CACHE_PREFIX = AppUtils2.decodeText(2127095882, "");
    private static final String DEFAULT_GRADE = AppUtils2.decodeText(1513561888, "");
    private static final String KEY_CACHED_ITEMS = AppUtils2.decodeText(907877085, "");

    /**
     * Tabs for the default grade; whichever tab array is chosen, its first element becomes the
     * initial currentSubject, so order matters.
     */
    public static final String[] allTabs = {
            AppUtils2.decodeText(1527521956, ""),
            AppUtils2.decodeText(1527665704, ""),
            AppUtils2.decodeText(1527529579, ""),
            AppUtils2.decodeText(1533895897, ""),
            AppUtils2.decodeText(1527674448, ""),
            AppUtils2.decodeText(1526793975, ""),
    };

    public static final String[] primaryTabs = {
            AppUtils2.decodeText(1513109683, ""),
            AppUtils2.decodeText(1513108594, ""),
            AppUtils2.decodeText(1513107505, ""),
            AppUtils2.decodeText(1513107440, ""),
            AppUtils2.decodeText(1513106367, ""),
            AppUtils2.decodeText(1513105278, ""),
    };

    /**
     * Chosen in onCreate when the intent's grade extra equals the matching decoded grade value.
     */
    public static final String[] highSchoolTabs = {
            AppUtils2.decodeText(1527536097, ""),
            AppUtils2.decodeText(1526796105, ""),
            AppUtils2.decodeText(1527678919, ""),
    };

    public static final String[] secondaryTabs = {
            AppUtils2.decodeText(1513529748, ""),
            AppUtils2.decodeText(1513545240, ""),
            AppUtils2.decodeText(1513529755, ""),
    };

    public static final String[] tertiaryTabs = {
            AppUtils2.decodeText(1513104189, ""),
            AppUtils2.decodeText(1513119484, ""),
            AppUtils2.decodeText(1513118395, ""),
    };

    /**
     * Chosen in onCreate for the second recognised grade value.
     */
    public static final String[] specialTabs = {
            AppUtils2.decodeText(1513550487, ""),
            AppUtils2.decodeText(1513584350, ""),
            AppUtils2.decodeText(1176377639, ""),
            AppUtils2.decodeText(1512922898, ""),
    };

    public static final String[] remoteEntries = {
            AppUtils2.decodeText(1569621654, ""),
            AppUtils2.decodeText(663427674, ""),
            AppUtils2.decodeText(760481217, ""),
            AppUtils2.decodeText(378284847, ""),
    };

    /**
     * Static, so it is shared by every instance and outlives activity recreation within the
     * process. onCreate only reloads it from preferences while it is empty.
     */
    public static final ArrayList<FieldBundle> cachedItems = new ArrayList<>();

    /**
     * Set in onCreate; dpToPx depends on it, so before that point every conversion yields 0.
     */
    public float density;
    public int chipHeight, chipBgColor;
    public Drawable chipBackground;
    /**
     * Theme colors resolved in onCreate, falling back to fixed colors when an attribute does not
     * resolve.
     */
    public int primaryColor, onPrimaryColor, primaryContainer, onPrimaryContainer;
    public int surfaceColor;
    public int onSurface, onSurfaceVariant;
    /**
     * Pixel height taken from a resource identifier lookup, or 0 when the identifier is not found;
     * it is added to the FAB's bottom margin.
     */
    public int systemBarHeight;
    public SharedPreferences prefs;

    public final HttpClient httpClient;
    public String currentGrade = DEFAULT_GRADE;
    public String[] currentTabs = allTabs;
    /**
     * The value compared against in filterItems, matchesGrade and updateSubjectChips works as a
     * catch-all: when a subject or tab equals it, no filter on that field applies.
     */
    public String currentSubject = allTabs[0];
    public String selectedSubject = AppUtils2.decodeText(1513550487, "");
    /**
     * The visible subset of cachedItems. filterItems rebuilds it and loadData empties it, and the
     * adapter is notified after each change.
     */
    public final ArrayList<FieldBundle> filteredItems = new ArrayList<>();
    public final ArrayList<ItemData> savedEntries = new ArrayList<>();
    public MultiTypeAdapter adapter;
    public TextView subtitleView, emptyView;
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public RecyclerView recyclerView;
    public TabLayout gradeTabs;
    public LinearLayout subjectChipRow;
    public ExtendedFloatingActionButton fab;
    public boolean loaded = false;
    public SmartRefreshLayout refreshLayout;
    /**
     * Volatile, so a write made on one thread is seen by reads on another.
     */
    public volatile boolean refreshing = false;

    /**
     * Runs one task at a time, in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Client built without a proxy, with connect and read timeouts of 15 and 30.
     */
    public SmartEduActivity() {
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.noProxy();
        builder.connectTimeout(15L);
        builder.readTimeout(30L);
        this.httpClient = new HttpClient(builder);
    }

    /**
     * Splits raw on a decoded separator and trims each part. A part is kept only if it starts with
     * one of two decoded prefixes. The LinkedHashSet keeps first-seen order and drops repeats, and
     * null or empty raw adds nothing.
     */
    public static void parseSubjects(String raw, LinkedHashSet<String> out) {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        for (String part : raw.split(AppUtils2.decodeText(1171764860, ""))) {
            String trimmed = part.trim();
            if (trimmed.startsWith(AppUtils2.decodeText(271332357, "")) || trimmed.startsWith(AppUtils2.decodeText(572667096, ""))) {
                out.add(trimmed);
            }
        }
    }

    /**
     * Writes every saved entry's title and url into a JSON array stored under KEY_SAVED_ENTRIES.
     * apply writes in the background. Any exception is discarded, which leaves the stored value
     * unchanged.
     */
    public final void saveEntries() {
        try {
            JSONArray arr = new JSONArray();
            for (ItemData entry : savedEntries) {
                JSONObject obj = new JSONObject();
                obj.put("", entry.title);
                obj.put("", entry.url);
                arr.put(obj);
            }
            prefs.edit().putString(KEY_SAVED_ENTRIES, arr.toString()).apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Linear search for an exact title match; returns the first index, or -1 for null, empty or
     * unmatched titles. Example: titles A, B, A and the query "A" give 0.
     */
    public final int indexOfEntry(String title) {
        if (TextUtils.isEmpty(title)) {
            return -1;
        }
        for (int i = 0; i < savedEntries.size(); i++) {
            if (title.equals(savedEntries.get(i).title)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enable(this);
        super.onCreate(savedInstanceState);

        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        // Transparent system bars so content draws behind them
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        WindowInsetsHelper helper = new WindowInsetsHelper(getWindow().getDecorView());
        ViewHelpers proxy;
        int sdk = Build.VERSION.SDK_INT;
        // Picks an insets controller by API level: 35 and up, 30 to 34, 26 to 29, else the
        // flags-based one. For example, SDK 33 gets WindowInsetsControllerImpl.
        if (sdk >= 35) {
            proxy = new Api35InsetsController(getWindow(), helper);
        } else if (sdk >= 30) {
            proxy = new WindowInsetsControllerImpl(getWindow(), helper);
        } else if (sdk >= 26) {
            proxy = new ImmersiveStatusBarHelper(getWindow(), helper);
        } else {
            proxy = new WindowFlagsController(getWindow(), helper);
        }

        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDark = (nightMode == Configuration.UI_MODE_NIGHT_YES);
        // True in light mode and false in night mode; both controller calls receive it.
        boolean lightIcons = !isDark;
        proxy.setEdgeToEdge(lightIcons);
        proxy.onStateChanged(lightIcons);

        setContentView(R.layout.activity_smart_edu);

        // A missing or unrecognised extra falls to the default grade with allTabs, because equals
        // on a constant is simply false for null.
        String grade = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        if (AppUtils2.decodeText(1513529767, "").equals(grade)) {
            currentGrade = AppUtils2.decodeText(1513529767, "");
            currentTabs = highSchoolTabs;
        } else if (AppUtils2.decodeText(1513066562, "").equals(grade)) {
            currentGrade = AppUtils2.decodeText(1513066562, "");
            currentTabs = specialTabs;
        } else {
            currentGrade = DEFAULT_GRADE;
            currentTabs = allTabs;
        }
        // Resetting to the chosen array's first tab makes the initial loadData target that tab.
        currentSubject = currentTabs[0];

        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        density = getResources().getDisplayMetrics().density;
        // Example: at density 2.0, 33dp gives 66px.
        chipHeight = dpToPx(33);
        chipBackground = getDrawable(R.drawable.chip_bg);

        // A returned id of 0 means the resource was not found, so the height falls back to 0.
        int sbId = getResources().getIdentifier(AppUtils2.decodeText(1934902217, ""), AppUtils2.decodeText(1603146022, ""), AppUtils2.decodeText(378841208, ""));
        systemBarHeight = sbId > 0 ? getResources().getDimensionPixelSize(sbId) : 0;

        // One TypedValue is reused, so each value is read right after its own resolve, before the
        // next resolve overwrites it.
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true);
        chipBgColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        surfaceColor = tv.data;

        int defPrimary = Color.parseColor(AppUtils2.decodeText(1149296327, ""));
        Integer fetchedPrimary = Preconditions2.resolveColor(this, R.attr.colorPrimary);
        primaryColor = (fetchedPrimary != null) ? fetchedPrimary : defPrimary;

        Integer fetchedOnPrimary = Preconditions2.resolveColor(this, R.attr.colorOnPrimary);
        onPrimaryColor = (fetchedOnPrimary != null) ? fetchedOnPrimary : Color.WHITE;

        int defPrimaryCont = Color.parseColor(AppUtils2.decodeText(1320828886, ""));
        Integer fetchedPrimaryCont = Preconditions2.resolveColor(this, R.attr.colorPrimaryContainer);
        primaryContainer = (fetchedPrimaryCont != null) ? fetchedPrimaryCont : defPrimaryCont;

        Integer fetchedOnPrimaryCont = Preconditions2.resolveColor(this, R.attr.colorOnPrimaryContainer);
        onPrimaryContainer = (fetchedOnPrimaryCont != null) ? fetchedOnPrimaryCont : Color.WHITE;

        Integer fetchedOnSurface = Preconditions2.resolveColor(this, R.attr.colorOnSurface);
        onSurface = (fetchedOnSurface != null) ? fetchedOnSurface : Color.WHITE;

        Integer fetchedOnSurfaceVar = Preconditions2.resolveColor(this, R.attr.colorOnSurfaceVariant);
        onSurfaceVariant = (fetchedOnSurfaceVar != null) ? fetchedOnSurfaceVar : Color.LTGRAY;

        // Rebuilds savedEntries from preferences. Entries whose title or url is empty after
        // trimming are skipped. Malformed JSON stops parsing but keeps the entries already added.
        savedEntries.clear();
        String json = prefs.getString(KEY_SAVED_ENTRIES, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray arr = new JSONArray(json);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.optJSONObject(i);
                    if (obj == null) continue;
                    String title = obj.optString("", "").trim();
                    String url = obj.optString("", "").trim();
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                        savedEntries.add(new ItemData(title, url));
                    }
                }
            } catch (Exception ignored) {
            }
        }

        appBarLayout = findViewById(R.id.appbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        subtitleView = findViewById(R.id.tv_subtitle);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        gradeTabs = findViewById(R.id.tab_grades);
        subjectChipRow = findViewById(R.id.subject_chip_row);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.tv_empty);

        // Setup CollapsingToolbar
        collapsingToolbar.setTitle(currentGrade + AppUtils2.decodeText(1821588222, ""));

        toolbar.setNavigationOnClickListener(new ActionClickListener(this, 0));

        // A separate SmartEduRefreshListener instance from the one used for pull-to-refresh below.
        ViewCompatHelper.setOnApplyWindowInsetsListener(recyclerView, new SmartEduRefreshListener(this));

        // One-element arrays let the offset listener share and replace the expanded flag and the
        // running animator.
        final boolean[] isExpanded = {false};
        final ValueAnimator[] currentAnimation = {null};

        appBarLayout.addOnOffsetChangedListener(new AppBarAnimListener(this, isExpanded, currentAnimation, 8));

        // One tab item per entry of currentTabs, built and added in array order.
        for (String tab : currentTabs) {
            TabLayout gradeTabs = this.gradeTabs;
            com.google.android.material.tabs.OoO0 tabItem = gradeTabs.oO0O();
            tabItem.Oo0o(tab);
            gradeTabs.Oo0o(tabItem);
        }
        gradeTabs.Oo0O(new TabSelectionListener(this, 6));

        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        adapter = new MultiTypeAdapter(12, this);
        recyclerView.setAdapter(adapter);

        recyclerView.OOo0(new ScrollDispatcher(3, this));

        // SmartRefreshLayout setup
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled; load-more stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);

        ClassicsHeader refreshHeader = new ClassicsHeader(this);
        // The header accent follows the resolved primary color.
        refreshHeader.setAccentColor(primaryColor);
        refreshLayout.setRefreshHeader(refreshHeader);

        refreshLayout.setOnRefreshListener(new SmartEduRefreshListener(this));

        // FAB, only when the app bar sits in a CoordinatorLayout
        ViewGroup parent = (ViewGroup) appBarLayout.getParent();
        // Outside a CoordinatorLayout no button is built, so fab stays null and any code that uses
        // it must check for that.
        if (parent instanceof CoordinatorLayout) {
            fab = new ExtendedFloatingActionButton(this);
            fab.setText(AppUtils2.decodeText(1952537403, ""));
            fab.setIconResource(android.R.drawable.star_on);
            fab.setSoundEffectsEnabled(false);
            fab.setHapticFeedbackEnabled(false);

            // Pill shape
            ShapeAppearanceBuilder shapeBuilder = fab.getShapeAppearanceModel().oOO0();
            shapeBuilder.setAllCornerSizes(new PercentCornerSize(0.5f));
            fab.setShapeAppearanceModel(shapeBuilder.build());

            fab.setBackgroundColor(primaryColor);
            fab.setTextColor(onPrimaryColor);
            fab.setIconTint(ColorStateList.valueOf(onPrimaryColor));

            BehaviorLayoutParams lp = new BehaviorLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.END | Gravity.BOTTOM;
            // Example at density 3 with a 72px bar: right margin 48px, bottom margin 72 + 72 =
            // 144px, which keeps the button above the bar.
            lp.setMargins(0, 0, dpToPx(16), dpToPx(24) + systemBarHeight);
            fab.setOnClickListener(new ActionClickListener(this, 1));
            parent.addView(fab, lp);
        }

        // Load cached items from SharedPreferences
        if (cachedItems.isEmpty()) {
            String cachedJson = prefs.getString(KEY_CACHED_ITEMS, "");
            if (!TextUtils.isEmpty(cachedJson)) {
                try {
                    JSONArray arr = new JSONArray(cachedJson);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.optJSONObject(i);
                        if (obj == null) continue;
                        FieldBundle item = new FieldBundle(
                                obj.optString(AppUtils2.decodeText(1513918582, "")),
                                obj.optString(""),
                                obj.optString(""),
                                obj.optString(""),
                                obj.optString(""),
                                obj.optString(""));
                        cachedItems.add(item);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // The first load uses the first tab of the chosen grade.
        loadData(currentSubject);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts the running task and drops queued ones. Removing the handler's
        // callbacks drops pending posts, so none of them run against a destroyed screen.
        executor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * When the per-grade, per-subject flag is set and the shared cache is non-empty, rebuilds
     * chips and list from the cache with no load. Otherwise it empties the list, hides the empty
     * view and posts SmartEduLoader to the refresh layout, so the loader runs after pending layout
     * work. The subject argument only builds the flag key; currentSubject is not changed here.
     */
    public final void loadData(String subject) {
        recyclerView.oO0o0(0);

        boolean hasCachedData = prefs.getBoolean(cacheKey(subject), false) && !cachedItems.isEmpty();
        if (hasCachedData) {
            updateSubjectChips();
            return;
        }

        // No cached data: clear the list and start loading
        filteredItems.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);

        appBarLayout.O0Oo(true, true, true);
        refreshLayout.post(new SmartEduLoader(this, 0));
    }

    /**
     * An item is kept when it passes matchesGrade and either selectedSubject is the catch-all or
     * it equals item.subject.
     */
    public final void filterItems() {
        filteredItems.clear();
        for (FieldBundle item : cachedItems) {
            if (!matchesGrade(item)) continue;
            if (!AppUtils2.decodeText(1513550487, "").equals(selectedSubject) && !selectedSubject.equals(item.subject)) continue;
            filteredItems.add(item);
        }
        adapter.notifyDataSetChanged();

        // The subtitle shows the grade when the tab is the catch-all, otherwise the tab name, then
        // a decoded separator and the item count.
        String gradeLabel = AppUtils2.decodeText(1513550487, "").equals(currentSubject) ? currentGrade : currentSubject;
        TextHelper.applyText("", 1449769092,
                ViewUtils.newBuilder(gradeLabel).append(AppUtils2.decodeText(1478290159, "")).append(filteredItems.size()),
                subtitleView);
        // The empty view is visible exactly when no item passed the filters.
        emptyView.setVisibility(filteredItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The prefix, grade, an underscore, then the subject. Example: grade "G" and subject "S" give
     * the prefix followed by "G_S", so each grade and subject pair has its own flag.
     */
    public final String cacheKey(String subject) {
        return CACHE_PREFIX + currentGrade + "_" + subject;
    }

    /**
     * The grade must match exactly. Then the item passes when the current tab is the catch-all or
     * equals item.gradeTab.
     */
    public final boolean matchesGrade(FieldBundle item) {
        if (!currentGrade.equals(item.grade)) return false;

        return AppUtils2.decodeText(1513550487, "").equals(currentSubject) || currentSubject.equals(item.gradeTab);
    }

    /**
     * Puts the catch-all first, then every subject of matching items in cache order without
     * repeats. A selection that is no longer offered resets to the catch-all, so the list is never
     * filtered by a subject that has no chip. Chips are rendered before filterItems refreshes the
     * list.
     */
    public final void updateSubjectChips() {
        LinkedHashSet<String> subjects = new LinkedHashSet<>();
        subjects.add(AppUtils2.decodeText(1513550487, ""));
        for (FieldBundle item : cachedItems) {
            if (matchesGrade(item)) {
                subjects.add(item.subject);
            }
        }

        if (!subjects.contains(selectedSubject)) {
            selectedSubject = AppUtils2.decodeText(1513550487, "");
        }

        renderSubjectChips(subjects);
        filterItems();
    }

    /**
     * Replaces every chip with one TextView per subject, in set order. The selected chip uses the
     * container colors and the others use the surface-variant text on chipBgColor.
     */
    public final void renderSubjectChips(LinkedHashSet<String> subjects) {
        subjectChipRow.removeAllViews();
        for (String name : subjects) {
            boolean isSelected = name.equals(selectedSubject);
            TextView chip = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(30));
            params.rightMargin = dpToPx(8);
            chip.setLayoutParams(params);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(dpToPx(14), 0, dpToPx(14), 0);
            chip.setText(name);
            chip.setTextSize(12);
            chip.setTextColor(isSelected ? onPrimaryContainer : onSurfaceVariant);

            GradientDrawable bg = new GradientDrawable();
            // A 15dp radius on a 30dp-high chip gives fully rounded ends.
            bg.setCornerRadius(dpToPx(15));
            bg.setColor(isSelected ? primaryContainer : chipBgColor);
            chip.setBackground(bg);

            // Each listener receives its own name and the whole subject set.
            chip.setOnClickListener(new ClickDispatcher2(this, name, subjects, 21));
            subjectChipRow.addView(chip);
        }
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel. Example: 33dp at density 2.625 is
     * 86.625, plus 0.5 is 87.125, truncated to 87.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
