/*
 * An Android activity that lists items for a source chosen by intent extras, with tabs built from
 * that source's default categories and a row of mode chips above the list. onCreate sets up
 * edge-to-edge system bars and theme colors, finds the views, attaches listener objects that are
 * handed this activity, and ends with autoRefresh to start the first load. Loads go through
 * requestPage or requestSearch, which bump requestCounter and run a task on executor; onPageLoaded
 * merges a page into items and settles the refresh/load-more indicators. The shared state is
 * items, page, noMoreData, mode and selectedTabIndex. resetList and updateList replace the list
 * outright, and onResume picks between them by mode.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.Window;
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
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.ConfigManager;
import app.core.SourceKind;
import app.core.Category;
import app.core.ItemRepository;
import app.core.WindowInsetsHelper;
import app.core.ActivityClickListener7;
import app.core.AppUtils;
import app.core.EdgeToEdgeHelper;
import app.core.AppBarAnimListener;
import app.core.AppUtils2;
import app.core.TabSelectionListener;
import app.core.ScrollDispatcher;
import app.core.ViewUtils;
import app.core.MultiTypeAdapter;
import app.core.Preconditions2;
import app.core.ItemInfo3;
import app.core.AppDatabaseHelper;
import app.core.BehaviorLayoutParams;
import app.core.ViewHelpers;
import app.core.ClickRouter;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.MathUtils;
import app.core.WindowInsetsControllerImpl;
import app.core.ActivityListener;
import app.core.Api35InsetsController;
import app.core.AkxsSearchTask;
import com.google.android.material.shape.RelativeCornerSize;
import app.core.UiTaskRunnable;
import app.core.ViewCompatHelper;
import app.core.FavoritesStore;

public class AkxsActivity extends AppCompatActivity {

    /**
     * Created in onCreate. onResume reads all records or a queried subset from it, and fillDetails
     * looks up saved fields by item id.
     */
    public AppDatabaseHelper repository;
    /**
     * Set in onCreate before the first dpToPx call. dpToPx multiplies by it, so any earlier call
     * would return 0.
     */
    public float density;

    public CollapsingToolbarLayout collapsingToolbar;
    public TextView subtitleView;
    public LinearLayout subjectChipRow;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public TabLayout tabLayout;
    public ExtendedFloatingActionButton extendedFab;
    public AppBarLayout appBar;

    /**
     * Theme colors are resolved once in onCreate, each with a fixed fallback for when
     * Preconditions2.resolveColor returns null. The chips, the FAB and the refresh header and
     * footer are painted with them.
     */
    public int primaryColor;
    public int onPrimaryColor;
    public int primaryContainerColor;
    public int onPrimaryContainerColor;
    public int surfaceContainerColor;
    public int surfaceColor;
    public int onSurfaceColor;
    public int onSurfaceVariantColor;

    public MultiTypeAdapter adapter;
    /**
     * selectedTabIndex indexes this list. getSelectedTab and rebuildTabs both clamp the index, so
     * an index past the end picks the last tab.
     */
    public final ArrayList<Category> tabs = new ArrayList<>();
    /**
     * The single list of loaded rows. onPageLoaded appends to it or replaces it, updateList and
     * resetList replace or clear it, and each change is followed by an adapter notification.
     */
    public final ArrayList<ItemInfo3> items = new ArrayList<>();

    /**
     * Source id from the last config read. onResume compares a fresh config against it to detect
     * that the source has changed.
     */
    public String currentKey = "";
    /**
     * Key of the selected chip. rebuildChips highlights the chip whose key equals it, and onResume
     * uses it to choose where list content comes from.
     */
    public String mode = AppUtils2.decodeText(1497244393, "");

    public int selectedTabIndex = 0;
    public String sourceId = "";
    public String subtitleText = "";
    /**
     * Number of the last page applied by onPageLoaded; resetList puts it back to 1.
     */
    public int page = 1;
    public boolean noMoreData = false;

    /**
     * Assigned 0 in the static block and used throughout as zero: for the starting index, the
     * margins, the delays and the empty counts.
     */
    public static final int defaultInt;
    /**
     * Runs the search and page tasks off the main thread. onDestroy calls shutdownNow on it, which
     * interrupts any tasks still running.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper; onDestroy removes everything still queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Incremented per request so that stale results can be ignored
    public final AtomicInteger requestCounter = new AtomicInteger(0);
    public final ItemRepository store = new ItemRepository();
    /**
     * Stays 0 when the status bar dimension resource is not found. It is added to the FAB's bottom
     * margin.
     */
    public int statusBarHeight;
    /**
     * Cleared by onResume when the source changes.
     */
    public boolean pendingReload = false;
    public boolean tabsRebuilding = false;

    static {
        defaultInt = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Night mode is read from the configuration's uiMode bits and decides whether the system
        // bar icons are light or dark.
        boolean isNight = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        ViewHelpers controller;
        Window window = getWindow();
        WindowInsetsHelper insetsCompat = new WindowInsetsHelper(getWindow().getDecorView());
// One controller implementation is picked by API level: 35 and up, 30 and up, 26 and up, and older
// versions each get their own class.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
    controller = new Api35InsetsController(window, insetsCompat);
} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
    controller = new WindowInsetsControllerImpl(window, insetsCompat);
} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    controller = new ImmersiveStatusBarHelper(window, insetsCompat);
} else {
    controller = new WindowFlagsController(window, insetsCompat);
}
        // Light system bar icons in day mode
        controller.setLightStatusBars(!isNight);
        controller.setLightNavigationBars(!isNight);

        setContentView(R.layout.activity_smart_edu);

        repository = new AppDatabaseHelper(this);
        // The source id comes from one intent extra, and a second extra is tried when the first is
        // null or empty.
        sourceId = getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
        if (TextUtils.isEmpty(sourceId)) {
            sourceId = getIntent().getStringExtra(AppUtils2.decodeText(1671240641, ""));
        }
        // currentKey starts equal to this config's id. Because of that, the first onResume after
        // onCreate does not count as a source change.
        ConfigManager config = ItemRepository.createRequest(sourceId);
        currentKey = config.getSourceId();
        density = getResources().getDisplayMetrics().density;
        
        // getIdentifier returns 0 when no such resource exists, and the check below then leaves
        // the height at 0.
        int statusBarResId = getResources().getIdentifier(AppUtils2.decodeText(1934902217, ""), AppUtils2.decodeText(1603146022, ""), AppUtils2.decodeText(378841208, ""));
        statusBarHeight = statusBarResId > defaultInt ? getResources().getDimensionPixelSize(statusBarResId) : defaultInt;

        // One TypedValue is reused for both lookups; each resolveAttribute call overwrites it
        // before data is read.
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        surfaceColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true);
        surfaceContainerColor = tv.data;
        
        int defaultPrimary = Color.parseColor(AppUtils2.decodeText(1149296327, ""));
        Integer attrPrimary = Preconditions2.resolveColor(this, R.attr.colorPrimary);
        primaryColor = (attrPrimary != null) ? attrPrimary : defaultPrimary;
        
        Integer attrOnPrimary = Preconditions2.resolveColor(this, R.attr.colorOnPrimary);
        onPrimaryColor = (attrOnPrimary != null) ? attrOnPrimary : Color.WHITE;
        
        int defaultPrimaryContainer = Color.parseColor(AppUtils2.decodeText(1320828886, ""));
        Integer attrPrimaryContainer = Preconditions2.resolveColor(this, R.attr.colorPrimaryContainer);
        primaryContainerColor = (attrPrimaryContainer != null) ? attrPrimaryContainer : defaultPrimaryContainer;
        
        Integer attrOnPrimaryContainer = Preconditions2.resolveColor(this, R.attr.colorOnPrimaryContainer);
        onPrimaryContainerColor = (attrOnPrimaryContainer != null) ? attrOnPrimaryContainer : Color.WHITE;
        
        Integer attrOnSurface = Preconditions2.resolveColor(this, R.attr.colorOnSurface);
        onSurfaceColor = (attrOnSurface != null) ? attrOnSurface : Color.WHITE;
        
        Integer attrOnSurfaceVariant = Preconditions2.resolveColor(this, R.attr.colorOnSurfaceVariant);
        onSurfaceVariantColor = (attrOnSurfaceVariant != null) ? attrOnSurfaceVariant : Color.LTGRAY;

        tabs.clear();
        // Tabs come from the default categories for config.kind; rebuildTabs then turns them into
        // TabLayout tabs.
        tabs.addAll(ItemRepository.defaultCategories((SourceKind) config.kind));

        appBar = findViewById(R.id.appbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        subtitleView = findViewById(R.id.tv_subtitle);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab_grades);
        subjectChipRow = findViewById(R.id.subject_chip_row);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.tv_empty);

        collapsingToolbar.setTitle(AppUtils2.decodeText(1511594609, ""));
        subtitleView.setText(AppUtils2.decodeText(748158993, ""));

        toolbar.setNavigationOnClickListener(new ActivityClickListener7(this,2));
        
        ViewCompatHelper.setOnApplyWindowInsetsListener(recyclerView, new ActivityListener(this));

        // Single-element arrays give the offset listener mutable holders for the collapsed flag
        // and the running animator, which persist across callbacks.
        final boolean[] isCollapsed = {false};
        final ValueAnimator[] titleAnim = {null};

        appBar.addOnOffsetChangedListener(new AppBarAnimListener(this, isCollapsed, titleAnim, defaultInt));

        // Tabs are built and selected before the selection listener is attached, so this first
        // programmatic select is not delivered to TabSelectionListener.
        rebuildTabs();
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, defaultInt));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(defaultInt, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollDispatcher(defaultInt, this));

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Load-more is not started automatically at the end of the list; it runs only from a pull
        // on the footer.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);

        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(primaryColor);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setAccentColor(primaryColor);
        footer.setFinishDuration(defaultInt);
        refreshLayout.setRefreshFooter(footer);

        // Separate ActivityListener instances serve the insets, refresh and load-more callbacks,
        // and each one is given this activity.
        refreshLayout.setOnRefreshListener(new ActivityListener(this));
        refreshLayout.setOnLoadMoreListener(new ActivityListener(this));

        // The FAB is only created when the app bar sits inside a CoordinatorLayout; otherwise
        // extendedFab stays null.
        ViewGroup parent = (ViewGroup) appBar.getParent();
        if (parent instanceof CoordinatorLayout) {
            extendedFab = new ExtendedFloatingActionButton(this);
            extendedFab.setText(AppUtils2.decodeText(1969216220, ""));
            
extendedFab.setIcon(new BitmapDrawable(getResources(), createIconBitmap(onPrimaryColor, dpToPx(24))));

            extendedFab.setSoundEffectsEnabled(false);
            extendedFab.setHapticFeedbackEnabled(false);
            com.google.android.material.shape.ShapeAppearanceModel.Builder shapeBuilder = extendedFab.getShapeAppearanceModel().toBuilder();
            // A relative corner size of 0.5 rounds each corner by half the shorter side, which
            // gives the button fully rounded ends.
            shapeBuilder.setAllCornerSizes(new RelativeCornerSize(0.5f));
            extendedFab.setShapeAppearanceModel(shapeBuilder.build());
            extendedFab.setBackgroundColor(primaryColor);
            extendedFab.setTextColor(onPrimaryColor);
            extendedFab.setIconTint(ColorStateList.valueOf(onPrimaryColor));

            BehaviorLayoutParams fabParams = new BehaviorLayoutParams(
                    BehaviorLayoutParams.WRAP_CONTENT, BehaviorLayoutParams.WRAP_CONTENT);
            fabParams.gravity = Gravity.BOTTOM | Gravity.END;
            // With density 2.0 and a 48px status bar, the margins come to 32px on the right and 48
            // + 48 = 96px at the bottom.
            fabParams.setMargins(defaultInt, defaultInt, dpToPx(16), dpToPx(24) + statusBarHeight);

            extendedFab.setOnClickListener(new ActivityClickListener7(this,defaultInt));

            parent.addView(extendedFab, fabParams);
        }

        rebuildChips();
        // Triggers the refresh listener, which starts the first load.
        refreshLayout.autoRefresh();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The config is re-read on every resume, so a source change made elsewhere is picked up
        // here.
        ConfigManager config = ItemRepository.createRequest(sourceId);
        // On a new non-empty source id the tab index goes back to 0. In the mode that mode is
        // initialized with, resetList reloads and the method returns. In other modes execution
        // falls through to the mode branches below.
        if (!TextUtils.isEmpty(config.getSourceId()) && !(config.getSourceId()).equals(currentKey)) {
            currentKey = config.getSourceId();
            pendingReload = false;
            selectedTabIndex = defaultInt;
            if (AppUtils2.decodeText(1497244393, "").equals(mode)) {
                resetList();
                return;
            }
        }
        if (AppUtils2.decodeText(1513952524, "").equals(mode)) {
            // Both stored-data modes replace the whole list from repository on each resume and
            // pass their own empty-state text.
            ArrayList<ItemInfo3> favData = repository.getAllRecords();
            updateList(AppUtils2.decodeText(968468469, ""), favData);
        } else if (AppUtils2.decodeText(1828944515, "").equals(mode)) {
            ArrayList<ItemInfo3> customData = repository.queryRecords(AppUtils2.decodeText(1999532654, ""));
            updateList(AppUtils2.decodeText(2136846660, ""), customData);
        } else {
            if (adapter != null) {
                // The null check covers a resume that happens before onCreate has created the
                // adapter.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Work is cancelled after super.onDestroy: the loading dialog is dismissed, the pool is
        // interrupted, and removeCallbacksAndMessages(null) drops every runnable and message still
        // queued on mainHandler.
        AppUtils.dismissLoadingDialog();
        executor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
    }

    public final void rebuildTabs() {
        // Suppresses tab selection callbacks while the tabs are recreated
        tabsRebuilding = true;
        tabLayout.removeAllTabs();
        for (Category tab : tabs) {
            com.google.android.material.tabs.TabLayout.Tab tabItem = tabLayout.newTab();
            tabItem.setText(tab.name);
            tabLayout.addTab(tabItem);
        }
        // Clamps the stored index: with 5 tabs an index of 7 becomes 4. With no tabs, min gives
        // -1, max lifts it to 0, getTabAt returns null and nothing is selected.
        int finalIndex = Math.max(defaultInt, Math.min(selectedTabIndex, tabs.size() - 1));
        com.google.android.material.tabs.TabLayout.Tab selectedTab = tabLayout.getTabAt(finalIndex);
        if (selectedTab != null) {
            selectedTab.select();
        }
        tabsRebuilding = false;
    }

    public final void rebuildChips() {
        // LinkedHashMap keeps insertion order, so the chips appear in the order they are put here.
        LinkedHashMap<String, String> chips = new LinkedHashMap<>();
        chips.put(AppUtils2.decodeText(1497244393, ""), AppUtils2.decodeText(2098909429, ""));
        chips.put(AppUtils2.decodeText(1513952524, ""), AppUtils2.decodeText(1952873972, ""));
        chips.put(AppUtils2.decodeText(1828944515, ""), AppUtils2.decodeText(1791205389, ""));
        // A fourth chip is added only in that mode and only when subtitleText is not empty. Its
        // text is cut to the first 6 characters, so a 10-character subtitle shows characters 0 to
        // 5.
        if (AppUtils2.decodeText(331807679, "").equals(mode) && !TextUtils.isEmpty(subtitleText)) {
            String displayText = subtitleText;
            if (subtitleText.length() > 6) {
                displayText = subtitleText.substring(0, 6) + "";
            }
            chips.put(AppUtils2.decodeText(331807679, ""), MathUtils.buildString("", 1969947707, new StringBuilder(), displayText));
        }

        subjectChipRow.removeAllViews();
        for (Map.Entry<String, String> entry : chips.entrySet()) {
            final String key = entry.getKey();
            final String text = entry.getValue();
            // A chip is highlighted when its key equals mode, which uses the container colors
            // instead of the surface colors.
            boolean selected = key.equals(mode);

            TextView chip = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(30));
            lp.rightMargin = dpToPx(8);
            chip.setLayoutParams(lp);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(dpToPx(14), defaultInt, dpToPx(14), defaultInt);
            chip.setText(text);
            chip.setTextSize(12);
            chip.setTextColor(selected ? onPrimaryContainerColor : onSurfaceVariantColor);

            GradientDrawable chipBg = new GradientDrawable();
            // A corner radius of 15dp on a 30dp-tall chip rounds the ends fully.
            chipBg.setCornerRadius(dpToPx(15));
            chipBg.setColor(selected ? primaryContainerColor : surfaceContainerColor);
            chip.setBackground(chipBg);
            final Map.Entry<String, String> finalEntry = entry;
            chip.setOnClickListener(new ClickRouter(2,this,finalEntry));
            subjectChipRow.addView(chip);
        }

        // The extra add chip appears only in this one mode and is placed after all the keyed
        // chips.
        if (AppUtils2.decodeText(1828944515, "").equals(mode)) {
            TextView add = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(30));
            lp.rightMargin = dpToPx(8);
            add.setLayoutParams(lp);
            add.setGravity(Gravity.CENTER);
            add.setPadding(dpToPx(14), defaultInt, dpToPx(14), defaultInt);
            add.setText(AppUtils2.decodeText(1776073581, ""));
            add.setTextSize(12);
            add.setTextColor(Color.parseColor(AppUtils2.decodeText(1845608252, "")));

            GradientDrawable addBg = new GradientDrawable();
            addBg.setCornerRadius(dpToPx(15));
            addBg.setColor(surfaceContainerColor);
            add.setBackground(addBg);
            add.setOnClickListener(new ActivityClickListener7(this,1));
            subjectChipRow.addView(add);
        }
    }

    public final void requestSearch(String keyword, int pageNum, boolean isRefresh, boolean showLoading) {
        ConfigManager config = ItemRepository.createRequest(sourceId);
        // When the config is not configured, both indicators are finished as failed so that
        // neither spinner keeps running.
        if (!config.isConfigured()) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            return;
        }
        // The id taken here is passed to the task. Any later call to requestSearch, requestPage or
        // resetList raises the counter past it.
        final int requestId = requestCounter.incrementAndGet();
        if (showLoading) {
            // The dialog is shown on the calling thread before the task is queued.
            AppUtils.showLoadingDialog(AkxsActivity.this);
        }
        final AkxsSearchTask searchTask = new AkxsSearchTask(this,config,keyword,pageNum,showLoading,requestId,isRefresh);
        executor.execute(searchTask);
    }

    public final void requestPage(int pageNum, boolean isRefresh) {
ConfigManager config = ItemRepository.createRequest(sourceId);
        if (!config.isConfigured()) { refreshLayout.finishRefresh(false); refreshLayout.finishLoadMore(false); return; }
        final Category currentTab = getSelectedTab();
        // With no tabs there is no category to load, and only the refresh indicator is finished.
        if (currentTab == null) { refreshLayout.finishRefresh(defaultInt); return; }
        final int requestId = requestCounter.incrementAndGet();
        final UiTaskRunnable task = new UiTaskRunnable(this,config,currentTab,pageNum,requestId,isRefresh);
        executor.execute(task);
    }

    public final void onPageLoaded(Category tab, ArrayList<ItemInfo3> loadedItems, int pageNum, boolean isRefresh) {
        // On a refresh, beforeSize is forced to 0 because the list has just been emptied.
        this.page = pageNum;
        int beforeSize = items.size();
        if (isRefresh) {
            items.clear();
            beforeSize = defaultInt;
        }

        // Skip items that are already in the list
        int newCount = defaultInt;
        for (ItemInfo3 item : loadedItems) {
            // hasItem scans the current items, including rows added earlier in this same loop, so
            // duplicates inside one page are dropped too. Items with an empty id are always added.
            if (!hasItem(item.id)) {
                items.add(item);
                newCount++;
            }
        }

        // Loading stops when the tab is single-page or when a page adds nothing new.
        noMoreData = tab.singlePage || newCount == defaultInt;
        refreshLayout.setEnableLoadMore(true);

        if (isRefresh) {
            adapter.notifyDataSetChanged();
            refreshLayout.finishRefresh(defaultInt);
            refreshLayout.setNoMoreData(noMoreData);
        } else {
            if (newCount > defaultInt) {
                // Example: with 20 rows, a page of 10 that holds 3 known ids gives 7 new rows. Row
                // 19 is redrawn and rows 20 to 26 are inserted.
                if (beforeSize > defaultInt) {
                    adapter.notifyItemChanged(beforeSize - 1);
                }
                adapter.notifyItemRangeInserted(beforeSize, newCount);
            }
            // Finishes immediately with success and passes noMoreData on to the footer.
            refreshLayout.finishLoadMore(defaultInt, true, noMoreData);
        }

        MathUtils.appendAndSetText(
                "",
                1537284038, new StringBuilder().append(tab.name).append(AppUtils2.decodeText(1492246413, "")).append(items.size()),
                subtitleView);
        emptyView.setText(AppUtils2.decodeText(101592473, ""));
        // The empty view is shown only when no rows remain after the merge.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void resetList() {
        // Invalidates requests that are still running
        requestCounter.incrementAndGet();
        items.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        page = 1;
        Category selectedTab = getSelectedTab();
        // noMoreData is true for a single-page tab. The footer itself is still reset to allow
        // loading just below.
        noMoreData = selectedTab != null && selectedTab.singlePage;
        refreshLayout.finishRefresh(defaultInt);
        refreshLayout.finishLoadMore(defaultInt);
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(true);
        // The list scrolls to the top and the app bar expands with animation before autoRefresh
        // starts a fresh page-1 load.
        recyclerView.scrollToPosition(defaultInt);
        appBar.setExpanded(true, true);
        refreshLayout.autoRefresh();
    }

    public final void fillDetails(ArrayList<ItemInfo3> itemList) {
        // Items are changed in place: for each item with a stored record, the saved fields are
        // copied over. summary is taken from the record only when the item's own summary is empty,
        // and items without a record stay as they are.
        for (ItemInfo3 item : itemList) {
            ItemInfo3 detail = repository.findRecord(item.id);
            if (detail != null) {
                item.savedState = detail.savedState;
                item.savedProgress = detail.savedProgress;
                item.savedTime = detail.savedTime;
                item.savedNote = detail.savedNote;
                item.savedFlag = detail.savedFlag;
                if (TextUtils.isEmpty(item.summary)) {
                    item.summary = detail.summary;
                }
            }
        }
    }

    public final Category getSelectedTab() {
        if (tabs.isEmpty()) {
            return null;
        }
        // The same clamp as rebuildTabs, so an out-of-range index falls back to the nearest valid
        // tab.
        int index = Math.max(defaultInt, Math.min(selectedTabIndex, tabs.size() - 1));
        return tabs.get(index);
    }

    public final boolean hasItem(String id) {
        // A null or empty id never matches, so such items are never treated as duplicates.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        for (ItemInfo3 item : items) {
            if (id.equals(item.id)) return true;
        }
        return false;
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10.5dp at density 2.75 is
        // 28.875, then 29.375, and the cast gives 29.
        return (int) (dp * density + 0.5f);
    }

    public final void updateList(String emptyText, ArrayList<ItemInfo3> data) {
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
        // The subtitle label is the chip text for the matching mode, followed by the row count.
        String keyTime = AppUtils2.decodeText(1791205389, "");
        if (AppUtils2.decodeText(1513952524, "").equals(mode)) {
            keyTime = AppUtils2.decodeText(1952873972, "");
        }
        MathUtils.appendAndSetText(
                "",
                1513944347,
                ViewUtils.newBuilder(keyTime).append(AppUtils2.decodeText(1478290159, "")).append(data.size()),
                subtitleView);
        emptyView.setText(emptyText);
        emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // Draws the magnifier icon for the search button
    private Bitmap createIconBitmap(int color, int size) {
        // Geometry is in dp inside a 24dp box: a ring centred at 10.5dp with radius 5.5dp and a
        // handle from 15dp to 20dp. With the 2dp round-capped stroke, the drawing reaches about
        // 21dp, so a smaller size clips the handle.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = ViewUtils.createPaint(1,color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(2));
        paint.setStrokeCap(Paint.Cap.ROUND);
        Path path = new Path();
        path.addCircle(dpToPx(10.5f), dpToPx(10.5f), dpToPx(5.5f), Path.Direction.CW);
        path.moveTo(dpToPx(15), dpToPx(15));
        path.lineTo(dpToPx(20), dpToPx(20));
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
