/*
 * Shows a book one chapter at a time in a scrolling text view built entirely in code, with a top
 * bar, a bottom bar and a floating button that stay hidden until toggleBars shows all three
 * together. onCreate reads the book's fields from the Intent, restores the last chapter index,
 * title, link and scroll offset from the local database, builds the views, and then either loads
 * the remembered chapter at once or shows a loading dialog and runs a BookLoadTask on
 * prefetchExecutor. loadChapter shows a cached body directly through showContent; otherwise it
 * hands a ReaderLoadTask to loadExecutor. showContent restores the scroll position, saves progress
 * and asks the repository to prefetch neighbouring chapters. Progress is also saved in onPause,
 * and onDestroy stops both executors and clears pending handler messages.
 */
package com.garbetro.android.tools;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.garbetro.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ConfigManager;
import app.core.ResourceInfo;
import app.core.ItemRepository;
import app.core.WindowInsetsHelper;
import app.core.AppUtils;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.ViewUtils;
import app.core.Preconditions2;
import app.core.ItemInfo3;
import app.core.AppDatabaseHelper;
import app.core.ReaderClickListener;
import app.core.ReaderLoadTask;
import app.core.ViewHelpers;
import app.core.BookLoadTask;
import app.core.ShowHttpErrorRunnable;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.MathUtils;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;
import app.core.ReaderTouchListener;
import com.google.android.material.shape.RelativeCornerSize;
import app.core.FavoritesStore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.core.MultiTypeAdapter3;
import app.core.SheetDialog;

public class AkxsReaderActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;

    /**
     * Chapter loads and book-level loads each run on their own single thread, so tasks of one kind
     * run in order and never wait behind tasks of the other kind; both executors are shut down in
     * onDestroy.
     */
    public final ExecutorService loadExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService prefetchExecutor = Executors.newSingleThreadExecutor();
    /**
     * Handler on the main looper; onDestroy removes every pending callback and message on it, so
     * nothing queued on it runs after the activity is gone.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ItemRepository repository = new ItemRepository();
    /**
     * Chapter list in reading order; it is empty until filled outside this class, and openChapter,
     * showChapterList, showContent and updatePageIndicator each check for the empty case before
     * indexing it.
     */
    public final ArrayList<ResourceInfo> chapters = new ArrayList<>();

    public ConfigManager book;
    public AppDatabaseHelper database;
    public FrameLayout rootLayout;
    public LinearLayout topBar;
    public LinearLayout bottomBar;
    public LinearLayout navButtons;
    public ExtendedFloatingActionButton fab;
    public NestedScrollView scrollView;
    public TextView titleView;
    public TextView bodyView;
    public TextView nightModeButton;
    public TextView pageIndicator;

    public String pageKey;
    public String title;
    public String groupName;
    public String author;
    public String source;
    public String chapterName;

    /**
     * Zero-based position in chapters; the page indicator adds 1 for display, and a restored value
     * is clamped to at least 0.
     */
    public int currentIndex = 0;
    public String currentTitle = "";
    public String currentLink = "";
    /**
     * Scroll offset restored from the database; onCreate reads it once and resets it to 0 so it is
     * applied to the first loaded chapter only.
     */
    public int pendingScroll = 0;
    /**
     * Body text size in sp, applied once when bodyView is created.
     */
    public float textSize = 18.5f;
    /**
     * Selects the colour set in applyTheme: 0 uses theme colours, 1 one fixed set, and any other
     * value the second fixed set.
     */
    public int themeMode = 0;
    public int surfaceColor;
    public int barColor;
    public int textColor;
    public int secondaryTextColor;
    public int chipBackgroundColor;
    public int primaryColor;
    public int onPrimaryColor;  // 填充按钮上的文字/图标颜色
    public int primaryContainerColor;
    public int onPrimaryContainerColor;
    /**
     * Both bar heights are in pixels; the window draws behind the system bars, so padding and
     * margins add these heights to keep content clear of them.
     */
    public int statusBarHeight;
    public int navBarHeight;
    public float density;
    /**
     * Starts false to match the GONE visibility that onCreate gives the two bars and the floating
     * button.
     */
    public boolean barsVisible = false;

    /**
     * 切换顶部栏、底部栏和浮动按钮的显示状态
     */
    public static void toggleBars(AkxsReaderActivity activity) {
        // The new visibility comes from the old flag: if the bars were hidden (false), the flag
        // becomes true and all three views become VISIBLE; if they were shown, all three become
        // GONE.
        boolean wasVisible = activity.barsVisible;
        activity.barsVisible = !wasVisible;
        int visibility = !wasVisible ? View.VISIBLE : View.GONE;
        activity.topBar.setVisibility(visibility);
        activity.bottomBar.setVisibility(visibility);
        activity.fab.setVisibility(visibility);
    }

    /**
     * 显示章节正文，恢复滚动位置并保存阅读进度
     */
    public final void showContent(int scrollY, String content, String toastTitle) {
        // The button row under the text stays hidden until a chapter body has actually been shown.
        bodyView.setText(content);
        navButtons.setVisibility(View.VISIBLE);
        // Posted rather than run at once, so the scroll to scrollY happens after the new text has
        // been laid out; an immediate scroll could be clamped to the height of the old content.
        scrollView.post(new ShowHttpErrorRunnable(this, scrollY, 0));
        // Saves progress for the chapter just shown; the scroll offset read at this point is the
        // one before the posted scroll has run.
        saveHistory();
        // loadChapter passes null here unless its caller asked for a title toast, so only the
        // first chapter opened in onCreate gets the toast.
        if (!TextUtils.isEmpty(toastTitle)) {
            Toast.makeText(this, MathUtils.concatDecoded("", 1760158208, new StringBuilder(), toastTitle),
                    Toast.LENGTH_SHORT).show();
        }
        if (!chapters.isEmpty()) {
            // Prefetching starts only after the current chapter is on screen, and only when the
            // chapter list is known.
            repository.prefetchNeighbors(book, pageKey, chapters, currentIndex);
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest: with density 1.5, dp(9) is 13.5 + 0.5 = 14.0,
     * giving 14 pixels.
     */
    public final int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    /**
     * Each failure case (no list, index below 0, index past the end) shows its own toast and
     * leaves the current chapter unchanged. On success the index, title and link are updated
     * before loading, always from scroll 0 with a loading dialog and no title toast.
     */
    public final void openChapter(int index) {
        if (chapters.isEmpty()) {
            Toast.makeText(this, AppUtils2.decodeText(162876460, ""), Toast.LENGTH_SHORT).show();
            return;
        }
        if (index < 0) {
            Toast.makeText(this, AppUtils2.decodeText(550769421, ""), Toast.LENGTH_SHORT).show();
            return;
        }
        if (index >= chapters.size()) {
            Toast.makeText(this, AppUtils2.decodeText(53734967, ""), Toast.LENGTH_SHORT).show();
            return;
        }
        currentIndex = index;
        ResourceInfo chapter = chapters.get(index);
        currentTitle = chapter.title;
        currentLink = chapter.url;
        loadChapter(currentTitle, currentLink, 0, true, false);
    }

    /**
     * 加载章节：优先使用缓存内容，否则在后台线程中加载
     */
    public final void loadChapter(String chapterTitle, String chapterUrl, int scrollY, boolean showLoading, boolean showTitleToast) {
        // The title and indicator are updated first, so the bars show the target chapter even
        // while its body is still loading.
        titleView.setText(chapterTitle);
        updatePageIndicator();
        String cached = ItemRepository.getCachedValue(book, pageKey, chapterUrl);
        if (!TextUtils.isEmpty(cached)) {
            // Dismisses any dialog that is already showing, such as one opened by onCreate,
            // because a cache hit shows the content without going through the background task.
            AppUtils.dismissLoadingDialog();
            showContent(scrollY, cached, showTitleToast ? chapterTitle : null);
            return;
        }
        if (showLoading) {
            AppUtils.showLoadingDialog(this);
        }
        // The task gets everything showContent will need later: the link, target scroll, toast
        // flag and title.
        loadExecutor.execute(new ReaderLoadTask(this, chapterUrl, scrollY, showTitleToast, chapterTitle, 0));
    }

    /**
     * Delegates to updatePageIndicator; both names produce the same result.
     */
    public final void updateProgressText() {
        updatePageIndicator();
    }

    public final void updatePageIndicator() {
        if (!chapters.isEmpty()) {
            if (currentIndex >= 0 && currentIndex < chapters.size()) {
                // With currentIndex 4 and 120 chapters the text starts with 5, then a separator,
                // then 120, then a second separator and the chapter title.
                pageIndicator.setText(currentIndex + 1 + AppUtils2.decodeText(1513939942, "") + chapters.size()
                        + AppUtils2.decodeText(1513885822, "") + currentTitle);
                return;
            }
        }
        // Fallback when the list is empty or the index is out of range: show only the title, or
        // keep the previous text if there is no title.
        if (!TextUtils.isEmpty(currentTitle)) {
            pageIndicator.setText(currentTitle);
        }
    }

    /**
     * 将当前阅读进度写入本地数据库（已有记录的书签状态和章节名会被保留）
     */
    public final void saveHistory() {
        // Without a page key there is no row to write, so nothing is saved.
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }
        ItemInfo3 record = buildRecord();
        String key = record.key;
        if (key == null || key.isEmpty()) {
            return;
        }
        SQLiteDatabase db = database.getWritableDatabase();
        // The existing row is read before the new values are built, so that its bookmark flag and
        // chapter name can be kept.
        ItemInfo3 existing = database.findRecord(record.key);
        ContentValues values = new ContentValues();
        // Each column name comes from AppUtils2.decodeText; the same ids are used as Intent extra
        // keys in onCreate, so the Intent fields and the columns share names. Null strings are
        // stored as empty strings.
        values.put(AppUtils2.decodeText(1508277286, ""), record.key);
        values.put(AppUtils2.decodeText(1554562127, ""), record.title == null ? "" : record.title);
        values.put(AppUtils2.decodeText(1980874652, ""), record.group == null ? "" : record.group);
        values.put(AppUtils2.decodeText(1513955725, ""), record.author == null ? "" : record.author);
        values.put(AppUtils2.decodeText(1606940795, ""), record.source == null ? "" : record.source);
        String savedChapterName;
        // Chapter name priority: a non-empty name on this record, then the stored name, then an
        // empty string.
        if (record.chapterName != null && !record.chapterName.isEmpty()) {
            savedChapterName = record.chapterName;
        } else if (existing != null) {
            savedChapterName = existing.chapterName == null ? "" : existing.chapterName;
        } else {
            savedChapterName = "";
        }
        values.put(AppUtils2.decodeText(741935856, ""), savedChapterName);
        values.put(AppUtils2.decodeText(767364366, ""), record.detailKey == null ? "" : record.detailKey);
        values.put(AppUtils2.decodeText(1670560913, ""),
                Integer.valueOf((existing != null ? existing.bookmarked : record.bookmarked) ? 1 : 0));
        values.put(AppUtils2.decodeText(1395278967, ""), Integer.valueOf(record.chapterIndex));
        values.put(AppUtils2.decodeText(1402162673, ""), record.chapterTitle == null ? "" : record.chapterTitle);
        values.put(AppUtils2.decodeText(1206131818, ""), record.chapterUrl == null ? "" : record.chapterUrl);
        values.put(AppUtils2.decodeText(842788240, ""), Integer.valueOf(record.scrollY));
        // Timestamp in milliseconds since the epoch, written on every save.
        values.put(AppUtils2.decodeText(548706170, ""), Long.valueOf(System.currentTimeMillis()));
        // With CONFLICT_REPLACE, a row that collides on a unique constraint is deleted and
        // inserted again, so only the values carried over above survive from the old row.
        db.insertWithOnConflict(AppUtils2.decodeText(1604697277, ""), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 计算状态栏和导航栏高度
        density = getResources().getDisplayMetrics().density;
        // Looks up a dimension resource by name; getIdentifier returns 0 when it is not found, so
        // the status bar falls back to dp(24) and the navigation bar to 0.
        int resourceId = getResources().getIdentifier(AppUtils2.decodeText(28180311, ""), AppUtils2.decodeText(1603146022, ""), AppUtils2.decodeText(378841208, ""));
        statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : dp(24);
        resourceId = getResources().getIdentifier(AppUtils2.decodeText(1934902217, ""), AppUtils2.decodeText(1603146022, ""), AppUtils2.decodeText(378841208, ""));
        navBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;

        // 从主题中获取阅读器所需的颜色：背景、工具栏、芯片背景
        TypedValue typedValue = new TypedValue();
        // One TypedValue is reused for all three lookups, so each colour is read from data right
        // after its own resolveAttribute call.
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        surfaceColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true);
        barColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerLow, typedValue, true);
        chipBackgroundColor = typedValue.data;
        int defaultPrimary = Color.parseColor(AppUtils2.decodeText(1149296327, ""));
        // resolveColor returns null when the attribute gives no colour, and each colour then falls
        // back to a fixed value.
        Integer resolvedPrimary = Preconditions2.resolveColor(this, R.attr.colorPrimary);
        primaryColor = resolvedPrimary != null ? resolvedPrimary : defaultPrimary;
        Integer resolvedOnPrimary = Preconditions2.resolveColor(this, R.attr.colorOnPrimary);
        onPrimaryColor = resolvedOnPrimary != null ? resolvedOnPrimary : Color.WHITE;
        int defaultPrimaryContainer = Color.parseColor(AppUtils2.decodeText(1320828886, ""));
        Integer resolvedPrimaryContainer = Preconditions2.resolveColor(this, R.attr.colorPrimaryContainer);
        primaryContainerColor = resolvedPrimaryContainer != null ? resolvedPrimaryContainer : defaultPrimaryContainer;
        Integer resolvedOnPrimaryContainer = Preconditions2.resolveColor(this, R.attr.colorOnPrimaryContainer);
        onPrimaryContainerColor = resolvedOnPrimaryContainer != null ? resolvedOnPrimaryContainer : Color.WHITE;
        Integer resolvedOnSurface = Preconditions2.resolveColor(this, R.attr.colorOnSurface);
        textColor = resolvedOnSurface != null ? resolvedOnSurface : Color.WHITE;
        Integer resolvedOnSurfaceVariant = Preconditions2.resolveColor(this, R.attr.colorOnSurfaceVariant);
        secondaryTextColor = resolvedOnSurfaceVariant != null ? resolvedOnSurfaceVariant : Color.LTGRAY;

        // 设置全屏沉浸式状态栏：背景透明，内容延伸到屏幕边缘
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Reads the night bit of the current configuration; light system bars, meaning dark icons,
        // are asked for only outside night mode.
        boolean isNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        // 按系统版本选择对应的系统栏外观控制实现
        ViewHelpers insetsController;
        // The controller is chosen by API level: 35 and above, 30 to 34, 26 to 29, and below 26
        // each get their own implementation.
        if (sdkInt >= 35) {
            insetsController = new Api35InsetsController(window, insetsHelper);
        } else if (sdkInt >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdkInt >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            insetsController = new WindowFlagsController(window, insetsHelper);
        }
        insetsController.setLightStatusBars(!isNightMode);
        insetsController.setLightNavigationBars(!isNightMode);

        // 从 Intent 中读取书籍信息
        database = new AppDatabaseHelper(this);
        String url = getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
        // When the first extra is empty, the book request is built from a second extra instead.
        book = ItemRepository.createRequest(TextUtils.isEmpty(url) ? getIntent().getStringExtra(AppUtils2.decodeText(1671240641, "")) : url);
        pageKey = getIntent().getStringExtra(AppUtils2.decodeText(1508277286, ""));
        title = ItemRepository.cleanText(getIntent().getStringExtra(AppUtils2.decodeText(1554562127, "")));
        groupName = getIntent().getStringExtra(AppUtils2.decodeText(1980874652, ""));
        author = getIntent().getStringExtra(AppUtils2.decodeText(1513955725, ""));
        source = getIntent().getStringExtra(AppUtils2.decodeText(1606940795, ""));
        chapterName = getIntent().getStringExtra(AppUtils2.decodeText(741935856, ""));
        // An empty key or an invalid book ends the activity; the return stops onCreate before any
        // views are built.
        if (TextUtils.isEmpty(pageKey) || !book.isValid()) {
            Toast.makeText(this, AppUtils2.decodeText(1303155954, ""), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 如果本地有阅读记录，恢复上次阅读的章节和滚动位置
        ItemInfo3 localRecord = database.findRecord(pageKey);
        if (localRecord != null) {
            // Stored index and scroll values are clamped to at least 0 before use.
            currentIndex = Math.max(0, localRecord.chapterIndex);
            currentTitle = localRecord.chapterTitle == null ? "" : localRecord.chapterTitle;
            // A stored link that begins with one particular prefix is not restored, which leaves
            // currentLink empty so the end of onCreate takes the branch that loads the book first.
            if (!TextUtils.isEmpty(localRecord.chapterUrl) && !localRecord.chapterUrl.startsWith(AppUtils2.decodeText(1510839967, ""))) {
                currentLink = localRecord.chapterUrl;
            }
            pendingScroll = Math.max(0, localRecord.scrollY);
            // A chapter name passed in the Intent takes priority over the stored one.
            if (TextUtils.isEmpty(chapterName)) {
                chapterName = localRecord.chapterName;
            }
        }

        // 构建根布局（FrameLayout 作为容器，内含 ScrollView 和各浮动栏）
        rootLayout = new FrameLayout(this);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT in every layout-params call in this method.
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        // ===== 正文 ScrollView（沉浸式：padding 让内容避开系统栏区域） =====
        scrollView = new NestedScrollView(this);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // fillViewport stretches short chapters to the full height, so the background and the
        // touch area cover the whole screen.
        scrollView.setFillViewport(true);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int horizontalPadding = dp(20);
        // Top and bottom padding add the system bar heights, because the content is drawn behind
        // those bars.
        int topPadding = dp(24) + statusBarHeight;
        int bottomPadding = dp(48) + navBarHeight;
        content.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);

        // 章节标题
        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(0, 0, 0, dp(18));
        content.addView(titleView);
        // 正文内容
        bodyView = new TextView(this);
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Line spacing adds dp(9) pixels on top of 1.3 times the normal line height.
        bodyView.setLineSpacing(dp(9), 1.3f);
        content.addView(bodyView);
        // 正文下方的按钮行
        navButtons = new LinearLayout(this);
        navButtons.setOrientation(LinearLayout.HORIZONTAL);
        navButtons.setGravity(Gravity.CENTER);
        ViewGroup.MarginLayoutParams navParams = new LinearLayout.LayoutParams(-1, -2);
        navParams.topMargin = dp(32);
        navButtons.setLayoutParams(navParams);
        navButtons.setVisibility(View.GONE);
        // Two buttons with weight 1 and width 0 split the row equally around a 12dp gap. Their
        // labels use the same text ids as the first and last bottom-bar chips, but with different
        // listener codes (0 and 1 here, 4 and 8 there).
        MaterialButton outlinedButton = new MaterialButton(this, null, R.attr.materialButtonOutlinedStyle);
        outlinedButton.setText(AppUtils2.decodeText(1527938685, ""));
        outlinedButton.setCornerRadius(dp(20));
        outlinedButton.setOnClickListener(new ReaderClickListener(this, 0));
        navButtons.addView(outlinedButton, new LinearLayout.LayoutParams(0, dp(44), 1));
        View gap = new View(this);
        navButtons.addView(gap, new LinearLayout.LayoutParams(dp(12), 1));
        MaterialButton filledButton = new MaterialButton(this);
        filledButton.setText(AppUtils2.decodeText(1527937596, ""));
        filledButton.setCornerRadius(dp(20));
        filledButton.setBackgroundTintList(android.content.res.ColorStateList.valueOf(primaryColor));
        filledButton.setTextColor(onPrimaryColor);
        filledButton.setOnClickListener(new ReaderClickListener(this, 1));
        navButtons.addView(filledButton, new LinearLayout.LayoutParams(0, dp(44), 1));
        content.addView(navButtons);
        scrollView.addView(content);
        // 触摸监听处理手势交互
        final int touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        scrollView.setOnTouchListener(new ReaderTouchListener(this, touchSlop));
        rootLayout.addView(scrollView);

        // ===== 顶部工具栏 =====
        topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(barColor);
        topBar.setPadding(0, statusBarHeight, dp(14), 0);
        // The bar is 56dp plus the status bar tall, and its top padding equals the status bar
        // height, so the toolbar sits just below the status bar.
        topBar.setLayoutParams(new FrameLayout.LayoutParams(-1, dp(56) + statusBarHeight, Gravity.TOP));
        topBar.setVisibility(View.GONE);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(0, dp(56), 1));
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(textColor);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The icon is checked for null before tinting, because getNavigationIcon can return null.
        if (toolbar.getNavigationIcon() != null) toolbar.getNavigationIcon().setTint(textColor);
        toolbar.setNavigationOnClickListener(new ReaderClickListener(this, 2));
        topBar.addView(toolbar);
        nightModeButton = new TextView(this);
        nightModeButton.setTextSize(13);
        android.graphics.drawable.GradientDrawable bg = ViewUtils.paddedBackground(nightModeButton, dp(12), dp(6), dp(12), dp(6));
        bg.setCornerRadius(dp(14));
        bg.setColor(primaryContainerColor);
        nightModeButton.setBackground(bg);
        nightModeButton.setTextColor(onPrimaryContainerColor);
        // Must run after nightModeButton exists and after database and pageKey are set, since it
        // reads the stored record to pick the label.
        updateBookmarkLabel();
        nightModeButton.setOnClickListener(new ReaderClickListener(this, 3));
        topBar.addView(nightModeButton);
        rootLayout.addView(topBar);

        // ===== 底部工具栏 =====
        bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        bottomBar.setBackgroundColor(barColor);
        // Bottom padding adds the navigation bar height, so the chips stay above the system
        // navigation area.
        bottomBar.setPadding(dp(16), dp(10), dp(16), dp(14) + navBarHeight);
        bottomBar.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        bottomBar.setVisibility(View.GONE);
        pageIndicator = new TextView(this);
        pageIndicator.setTextSize(12);
        pageIndicator.setTextColor(secondaryTextColor);
        pageIndicator.setGravity(Gravity.CENTER);
        pageIndicator.setPadding(0, 0, 0, dp(8));
        bottomBar.addView(pageIndicator);
        LinearLayout actionBar = new LinearLayout(this);
        actionBar.setOrientation(LinearLayout.HORIZONTAL);
        actionBar.setGravity(Gravity.CENTER_VERTICAL);
        // The five chips all get weight 1 from createChip and share the row equally; each has its
        // own listener code from 4 to 8.
        actionBar.addView(createChip(AppUtils2.decodeText(1527938685, ""), new ReaderClickListener(this, 4)));
        actionBar.addView(createChip(AppUtils2.decodeText(1513920027, ""), new ReaderClickListener(this, 5)));
        actionBar.addView(createChip(AppUtils2.decodeText(1513920029, ""), new ReaderClickListener(this, 6)));
        actionBar.addView(createChip(AppUtils2.decodeText(1513158415, ""), new ReaderClickListener(this, 7)));
        actionBar.addView(createChip(AppUtils2.decodeText(1527937596, ""), new ReaderClickListener(this, 8)));
        bottomBar.addView(actionBar);
        rootLayout.addView(bottomBar);

        // ===== 浮动按钮 =====
        fab = new ExtendedFloatingActionButton(this);
        fab.setText(AppUtils2.decodeText(415279541, ""));
        fab.setIconResource(R.drawable.ic_touch_click);
        // Click sound and haptic feedback are turned off for this button only.
        fab.setSoundEffectsEnabled(false);
        fab.setHapticFeedbackEnabled(false);
        com.google.android.material.shape.ShapeAppearanceModel.Builder shapeBuilder = fab.getShapeAppearanceModel().toBuilder();
        // A relative corner size of 0.5 makes each corner radius half the button height, which
        // gives a pill shape at any size.
        shapeBuilder.setAllCornerSizes(new RelativeCornerSize(0.5f));
        fab.setShapeAppearanceModel(shapeBuilder.build());
        fab.setBackgroundColor(primaryColor);
        fab.setTextColor(onPrimaryColor);
        fab.setIconTint(android.content.res.ColorStateList.valueOf(onPrimaryColor));
        fab.setVisibility(View.GONE);
        FrameLayout.LayoutParams fabParams = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END);
        // The bottom margin of 104dp plus the navigation bar keeps the button above the bottom bar
        // when both are visible.
        fabParams.setMargins(0, 0, dp(16), dp(104) + navBarHeight);
        fab.setOnClickListener(new ReaderClickListener(this, 9));
        rootLayout.addView(fab, fabParams);

        // 将构建好的根布局设置为 Activity 内容
        setContentView(rootLayout);
        // Runs after every view it colours has been created; themeMode is still 0 here, so the
        // theme colours are used.
        applyTheme();

        // 根据是否有上次阅读章节链接，决定立即加载该章节或显示加载框后在后台加载
        if (!TextUtils.isEmpty(currentLink)) {
            // The restored offset is taken once and pendingScroll is reset, so a later load cannot
            // apply it again.
            final int scroll = pendingScroll;
            pendingScroll = 0;
            loadChapter(currentTitle, currentLink, scroll, true, true);
            // The chapter loads immediately while the book is loaded in the background; the
            // BookLoadTask flag is false here and true in the other branch, where the loading
            // dialog is shown first.
            prefetchExecutor.execute(new BookLoadTask(this, false, 0));
        } else {
            AppUtils.showLoadingDialog(this);
            prefetchExecutor.execute(new BookLoadTask(this, true, 0));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils.dismissLoadingDialog();
        // shutdownNow interrupts running tasks and drops queued ones, so no load keeps working on
        // a destroyed activity.
        loadExecutor.shutdownNow();
        prefetchExecutor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Saves progress, including the current scroll offset, every time the activity leaves the
        // foreground.
        saveHistory();
    }

    /**
     * 创建 Chip 样式按钮（用于阅读界面底部工具栏的操作按钮）
     */
    public final TextView createChip(String text, View.OnClickListener listener) {
        // Chips use width 0 with weight 1 and 4dp side margins, so any number of chips in a row
        // share its width equally.
        TextView chip = new TextView(this);
        chip.setText(text);
        chip.setTextSize(13);
        chip.setTextColor(textColor);
        chip.setGravity(Gravity.CENTER);
        android.graphics.drawable.GradientDrawable bg = ViewUtils.paddedBackground(chip, 0, dp(8), 0, dp(8));
        bg.setCornerRadius(dp(12));
        bg.setColor(chipBackgroundColor);
        chip.setBackground(bg);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, -2, 1);
        p.setMargins(dp(4), 0, dp(4), 0);
        chip.setLayoutParams(p);
        chip.setOnClickListener(listener);
        return chip;
    }

    /** The chapter list in a bottom sheet, scrolled to the chapter being read; a tap opens that chapter. */
    public final void showChapterList() {
        // Uses the same empty-list toast text as openChapter.
        if (chapters.isEmpty()) {
            Toast.makeText(this, AppUtils2.decodeText(162876460, ""), Toast.LENGTH_SHORT).show();
            return;
        }
        SheetDialog sheet = new SheetDialog(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new MultiTypeAdapter3(this, chapters, sheet));
        // The list opens at the chapter being read instead of at the top.
        list.scrollToPosition(currentIndex);
        sheet.setContentView(list);
        sheet.show();
    }

    public final void updateBookmarkLabel() {
        // Reads the database on every call; with no stored record the label for the not-bookmarked
        // state is shown.
        ItemInfo3 record = database.findRecord(pageKey);
        boolean isBookmarked = record != null && record.bookmarked;
        nightModeButton.setText(isBookmarked ? AppUtils2.decodeText(1124271655, "") : AppUtils2.decodeText(1265274276, ""));
    }

    /**
     * 根据主题模式（0=主题默认颜色，1 和 2 为固定配色）应用对应的颜色到各个视图元素
     */
    public final void applyTheme() {
        // Only rootLayout, the title and the body are recoloured; the bars keep the colours set in
        // onCreate.
        if (themeMode == 0) {
            rootLayout.setBackgroundColor(surfaceColor);
            titleView.setTextColor(textColor);
            bodyView.setTextColor(textColor);
        } else if (themeMode == 1) {
            rootLayout.setBackgroundColor(Color.parseColor(AppUtils2.decodeText(1875117684, "")));
            titleView.setTextColor(Color.parseColor(AppUtils2.decodeText(1275561587, "")));
            bodyView.setTextColor(Color.parseColor(AppUtils2.decodeText(1306451110, "")));
        } else {
            rootLayout.setBackgroundColor(Color.parseColor(AppUtils2.decodeText(1259033405, "")));
            titleView.setTextColor(Color.parseColor(AppUtils2.decodeText(1753539423, "")));
            bodyView.setTextColor(Color.parseColor(AppUtils2.decodeText(1970371855, "")));
        }
    }

    /**
     * 构建当前页面的阅读进度记录对象 ItemInfo3，用于保存到本地数据库
     */
    public final ItemInfo3 buildRecord() {
        // detailKey is filled with the same pageKey as key. bookmarked is left at its default,
        // which saveHistory replaces with the stored flag whenever a row already exists.
        ItemInfo3 record = new ItemInfo3();
        record.key = pageKey;
        record.title = title;
        record.group = groupName;
        record.author = author;
        record.source = source;
        record.chapterName = chapterName;
        record.detailKey = pageKey;
        record.chapterIndex = currentIndex;
        record.chapterTitle = currentTitle;
        record.chapterUrl = currentLink;
        // scrollView is null until onCreate has built the views, in which case a scroll offset of
        // 0 is recorded.
        record.scrollY = scrollView != null ? scrollView.getScrollY() : 0;
        return record;
    }
}
