/*
 * Shows a tabbed, three-column grid of items loaded page by page inside a pull-to-refresh layout,
 * with a full-screen VideoView player overlay on top of the same screen. List pages are fetched on
 * a single background executor through ListLoadTask, and each fetch is stamped with a fresh
 * requestToken value so that finishRequest only touches the refresh animation for the newest
 * request. startPlayer swaps the list for the overlay, hides the system bars and calls playVideo,
 * which stamps each preparation with playToken; exitPlayer bumps that token and restores the list
 * and bars. State such as page, keyword, videoList, currentIndex and the playback flags is held in
 * public fields shared with the listener and task objects created in onCreate, which fills every
 * view field and must run before any list or player method.
 */
package com.garbetro.android.tools;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.WindowInsetsHelper;
import app.core.HttpRequestBuilder;
import app.core.AppUtils;
import app.core.EdgeToEdgeHelper;
import app.core.HgdjTask;
import app.core.AppUtils2;
import app.core.HgdjUiListener;
import app.core.TabSelectionListener;
import app.core.ListLoadTask;
import app.core.VideoPreparedListener;
import app.core.ViewRegistry;
import app.core.HgdjClickListener;
import app.core.ViewUtils;
import app.core.MultiTypeAdapter;
import app.core.HttpClientBuilder;
import app.core.TabSwipeTouchListener;
import app.core.Preconditions2;
import app.core.HttpClient;
import app.core.SeekBarChangeListener;
import app.core.HttpCall;
import app.core.HttpResponse2;
import app.core.ExpressItem;
import app.core.HttpBody;
import app.core.NetworkUtil;
import app.core.BackPressAction;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;
import app.core.HttpRequest;
import app.core.TaskDispatcher2;
import app.core.ViewCompatHelper;
import app.core.FavoritesStore;
import app.core.ConnectionPoolSettings;

/**
 * 短剧列表页。
 *
 * <p>顶部 TabLayout + 3 列网格(Grid) RecyclerView，支持下拉刷新与上拉加载；
 * 列表在 {@link #executor} 后台线程加载。</p>
 *
 * <h3>分页规则</h3>
 * <p>每次刷新从第 1 页重新加载。</p>
 *
 * <h3>播放器：VideoView + 上下拖动切换</h3>
 */
public class HgdjActivity extends AppCompatActivity {

    /**
     * Tab labels, added in this order by onCreate; the first entry comes from the same decodeText
     * call as the initial keyword, so the first tab and the starting keyword share one text.
     */
    public static final String[] TAB_NAMES = {
         AppUtils2.decodeText(1513356540, "")
       , AppUtils2.decodeText(1513331594, "")
       , AppUtils2.decodeText(1513500534, "")
       , AppUtils2.decodeText(1512997605, "")
       , AppUtils2.decodeText(1513096356, "")
       , AppUtils2.decodeText(1513613216, "")
       , AppUtils2.decodeText(1513598979, "")
       , AppUtils2.decodeText(1513307987, "")
    };

    // ==================== URL 解析 ====================

    public String sourceUrl = "";

    // ==================== 列表 / 视图 ====================

    public AppBarLayout            appBarLayout;
    public TabLayout               tabLayout;
    public SmartRefreshLayout    refreshLayout;
    public RecyclerView            recyclerView;
    public MultiTypeAdapter        adapter;

    // 列表数据源
    public final ArrayList itemList = new ArrayList<>();
    /**
     * Search tag for list requests; fetchPage copies it on the main thread and hands the copy to
     * ListLoadTask.
     */
    public String keyword = AppUtils2.decodeText(1513356540, "");

    // 当前页码
    public int page = 1;
    // 是否正在加载
    public boolean loading = false;
    // 主线程调度任务
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 当前的请求key
    public final AtomicInteger requestToken = new AtomicInteger(0);
    /**
     * Counter for the player, separate from requestToken: playVideo and exitPlayer each increment
     * it, and playVideo passes its new value to the prepared listener.
     */
    public final AtomicInteger playToken = new AtomicInteger(0);

    // ==================== VideoView 播放器 ====================

    public FrameLayout          playerOverlay;
    public FrameLayout          videoContainer;
    public VideoView            videoView;
    public ImageView            previewImage;
    public View                 coverLayer;
    public ProgressBar          loadingBar;
    public TextView             titleText;
    public ImageView            playIcon;
    public View                 touchLayer;

    // 视频数据
    public ArrayList videoList = new ArrayList<>();
    /**
     * Index into videoList of the video being shown; written by startPlayer and by playVideo only
     * after the bounds check passes.
     */
    public int     currentIndex    = 0;
    public boolean playerActive    = false;
    /**
     * Cleared by playVideo, exitPlayer and the error listener; the toggle button, onPause,
     * onResume and setControlsVisible act on the video only while it is true.
     */
    public boolean playbackStarted = false;
    public boolean controlsVisible = false;
    public boolean playCompleted   = false;
    /**
     * Playback position in milliseconds: saved on pause and set to the full duration on
     * completion, then used by seekTo in the toggle button and onResume; playVideo resets it to 0.
     */
    public int     savedPosition   = 0;
    public float   touchStartX;
    public float   touchStartY;
    public long    lastTouchTime;
    public boolean dragging        = false;

    /**
     * Real display size in pixels, including the areas behind the system bars; it serves as the
     * Glide target size and as the off-screen offset in playVideo.
     */
    public int     screenWidth;
    public int     screenHeight;

    /**
     * Both tasks run on mainHandler; setControlsVisible removes both before posting again, so at
     * most one instance of each is pending.
     */
    public final TaskDispatcher2 showControlsTask = new TaskDispatcher2(17, this);
    public final HgdjTask hideControlsTask = new HgdjTask(this, 0);

    // 后台加载线程
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Display density set in onCreate; until then it is 0, and dpToPx returns 0 for any small
     * positive dp, because 0 * dp + 0.5 truncates to 0.
     */
    public float density;

    // 底部控制条 (代码创建)
    public LinearLayout controlBar;
    public ImageView    toggleButton;
    public SeekBar          seekBar;
    public TextView currentTimeText;
    public TextView        durationText;
    public boolean        seeking = false;
    public BitmapDrawable playDrawable;
    public BitmapDrawable pauseDrawable;

    public static final HttpClient httpClient;

    static {
        HttpClientBuilder clientBuilder = new HttpClientBuilder();
        // 直连，不使用代理
        clientBuilder.useNoProxy();
        // 连接池参数：6，5 分钟
        clientBuilder.connectionPool = new ConnectionPoolSettings(6, 5L);
        // 超时（秒）
        clientBuilder.connectTimeout(8L);
        clientBuilder.readTimeout(10L);
        clientBuilder.retryOnFailure = true;
        // Built once when the class loads and shared by every standardInterface call, so these
        // pool and timeout settings apply to all requests from any instance.
        httpClient = new HttpClient(clientBuilder);
    }

    // ==================== 工具方法 ====================

    /** 请求指定 URL，成功时返回响应文本，否则返回空串。 */
    public static String standardInterface(String url) throws IOException {
        // Builds one request per call: the URL plus a single fixed header whose name and value are
        // decoded each time.
        HttpRequestBuilder builder = new HttpRequestBuilder(4);
        builder.url(url);
        builder.header(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1565461743, ""));
        HttpRequest request = builder.build();
        // The try-with-resources closes the response on every path; an IOException from execute is
        // not caught here and reaches the caller.
        try (HttpResponse2 response = new HttpCall(httpClient, request).execute()) {
            if (response.isSuccessful()) {
                HttpBody body = response.body;
                if (body != null) {
                    return body.readText().replace("", "");
                }
            }
        }
        // A non-successful status and a missing body both end here, so the caller gets the same
        // empty string as for an empty body.
        return "";
    }

    // 毫秒转为 分:秒
    public static String formatTime(int ms) {
        // Negative positions, which a player can report before preparation, are clamped to 0.
        if (ms < 0) ms = 0;
        // Whole seconds are split into minutes and the remainder; for example 125000 ms gives 125
        // s, so 2 and 5 are passed to the decoded pattern.
        return String.format(Locale.ROOT, AppUtils2.decodeText(818355021, ""), (ms / 1000) / 60, (ms / 1000) % 60);
    }

    /**
     * 进入播放器并从指定索引开始播放。
     *
     * @param videos 短剧剧集列表
     * @param index  起始播放索引（0-based）
     */
    public static void startPlayer(HgdjActivity activity, ArrayList videos, int index) {
        // Returns without changing anything when the activity is finishing or destroyed, or when
        // the list is empty; the index is not checked here, and an out-of-range value makes
        // playVideo exit the player right away.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (videos.isEmpty()) return;

        // Stores the caller's list reference, not a copy, so later changes to that list show up in
        // playVideo.
        activity.videoList  = videos;
        activity.currentIndex = index;
        FavoritesStore.setDecorFitsSystemWindows(activity.getWindow(), false);
        // [屏幕常亮] 进入播放器后保持屏幕常亮，退出时清除
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // [视觉] 播放器全屏：扩展至刘海/挖孔区域（Android P+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
        // [视觉] 隐藏系统栏
        Window window = activity.getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(activity.getWindow().getDecorView());
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers aSTRINGS;
        // Chooses the system-bar controller by API level: 35 and up, 30 to 34, 26 to 29, then
        // older; exitPlayer and updateSystemBars repeat the same choice.
        if (sdk >= 35) {
            aSTRINGS = new Api35InsetsController(window, insetsHelper);
        } else if (sdk >= 30) {
            aSTRINGS = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdk >= 26) {
            aSTRINGS = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            aSTRINGS = new WindowFlagsController(window, insetsHelper);
        }
        // exitPlayer passes the same mask 519 to show, so the bars hidden here are the ones
        // restored there.
        aSTRINGS.hide(519);
        aSTRINGS.showTransientBarsBySwipe();
        // 强制竖屏
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 隐藏列表，显示播放器
        activity.appBarLayout.setVisibility(View.GONE);
        activity.playerOverlay.setVisibility(View.VISIBLE);
        // playerActive is set before playVideo so that onPause and onResume treat the overlay as
        // live from the first video on; direction 1 makes the first video enter from below.
        activity.playerActive = true;
        activity.playVideo(activity.currentIndex, 1);
    }

    /**
     * Restarts the list from page 1; incrementing the token makes any load still running stale, so
     * its finishRequest call is ignored.
     */
    public final void refreshList() {
        // [原子化] 原子递增使旧请求的 token 失效，避免进入竞态分支。
        requestToken.incrementAndGet();
        page    = 1;
        loading = false;
        // 结束上拉加载状态并允许继续加载
        refreshLayout.finishLoadMore(0);
        refreshLayout.setNoMoreData(false);
        recyclerView.scrollToPosition(0);
        // 重置 AppBarLayout 状态
        appBarLayout.setExpanded(true, true);
        // autoRefresh starts the refresh animation and calls the refresh listener registered in
        // onCreate.
        refreshLayout.autoRefresh();
    }

    // ==================== VideoView 播放控制 ====================

    /** 更新播放/暂停按钮图标 */
    public final void updatePlayButton(boolean playing) {
        // The null checks let this run before the control views exist; the large center icon is
        // visible only while paused, and the bar button shows pause while playing.
        if (playIcon != null) playIcon.setVisibility(playing ? View.GONE : View.VISIBLE);
        if (toggleButton != null) toggleButton.setImageDrawable(playing ? pauseDrawable : playDrawable);
    }

    /**
     * 播放指定索引的视频。
     * @param index 视频列表索引
     * @param direction 1 = 新视频从下方进入，其他值 = 从上方进入
     */
    public final void playVideo(int index, int direction) {
        // With no network, as reported by NetworkUtil, or an index outside the list, the overlay
        // closes instead of playing; for example index 5 in a 5-item list exits.
        if (NetworkUtil.isUnavailable() || index < 0 || index >= videoList.size()) {
            exitPlayer();
            return;
        }

        // [竞态守护] 旧加载回调通过 playToken 识别自己已被抛弃
        int token = playToken.incrementAndGet();

        currentIndex = index;
        playbackStarted = false;
        playCompleted = false;
        savedPosition = 0;

        // 隐藏控制层（若正在显示）
        setControlsVisible(false);

        // Every element of videoList must be an ExpressItem; any other type throws
        // ClassCastException here.
        ExpressItem item = (ExpressItem) videoList.get(index);

        // 预览图立即显示
        loadPreviewImage(item.coverUrl);

        // 视频容器移到进入方向的屏幕外
        videoContainer.setTranslationY(direction == 1 ? screenHeight : -screenHeight);
        // The fully opaque cover and the spinner stay up while the new source loads, and the
        // center play icon is hidden until playback state is known.
        coverLayer.setAlpha(1f);
        coverLayer.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.GONE);

        // 设置标题并重置进度
        titleText.setText(AppUtils2.decodeText(1513256035, "") + item.title + AppUtils2.decodeText(1513882801, ""));
        seekBar.setProgress(0);
        // Both time labels go back to the same placeholder text that onCreate sets.
        currentTimeText.setText(AppUtils2.decodeText(1485277101, ""));
        durationText.setText(AppUtils2.decodeText(1485277101, ""));

        // 开始加载视频
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        videoView.setVideoPath(item.detail);
        videoView.setOnPreparedListener(new VideoPreparedListener(this, token, 0));
    }

    public final void loadPreviewImage(String url) {
        // A null or empty cover URL skips loading, so the previous preview image stays visible.
        if (!TextUtils.isEmpty(url)) {
            // Glide.with(this) ties the request to the activity's lifecycle; the image is decoded
            // at screen size, and the DATA strategy caches the original downloaded bytes on disk.
            com.bumptech.glide.Glide.with(this)
                .load(url)
                .override(screenWidth, screenHeight)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                .into(previewImage);
        }
    }

    /** 退出播放器（清除状态、恢复列表） */
    public final void exitPlayer() {
        // [竞态守护] 使所有旧回调识别自己已过期
        playerActive     = false;
        // The flags are cleared and the token bumped before anything else, so callbacks that
        // arrive during the teardown see an inactive player with a stale token.
        playbackStarted  = false;
        playToken.incrementAndGet();

        setControlsVisible(false);
        if (videoView != null) videoView.stopPlayback();

        playerOverlay.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.VISIBLE);

        // [屏幕常亮] 退出播放器后清除常亮标志
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // [视觉] 恢复显示系统栏
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers aSTRINGS;
        if (sdk >= 35) {
            aSTRINGS = new Api35InsetsController(window, insetsHelper);
        } else if (sdk >= 30) {
            aSTRINGS = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdk >= 26) {
            aSTRINGS = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            aSTRINGS = new WindowFlagsController(window, insetsHelper);
        }
        aSTRINGS.show(519);

        // [视觉] 按当前深色/浅色模式恢复状态栏图标深浅
        updateSystemBars();
    }

    /**
     * 代码绘制线条风格图标（返回箭头或搜索图标）。
     */
    public final BitmapDrawable createIcon(int color, String host) {
        // Draws on a 24 dp square; at density 3 this is 72 px, with a 2 dp (6 px) rounded stroke.
        int size = dpToPx(24f);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Paint paint = ViewUtils.createPaint(1, color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(2f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        // host is compared to two decoded constants; any other value, including null, returns a
        // transparent bitmap with nothing drawn.
        if (AppUtils2.decodeText(1511168752, "").equals(host)) {
            // The arrow is drawn on a 24 dp grid: a chevron from (11,6) through (5,12) to (11,18),
            // plus a shaft from (5,12) to (19,12), so it points left.
            Path path = new Path();
            path.moveTo(dpToPx(11f), dpToPx(6f));
            path.lineTo(dpToPx(5f), dpToPx(12f));
            path.lineTo(dpToPx(11f), dpToPx(18f));
            path.moveTo(dpToPx(5f), dpToPx(12f));
            path.lineTo(dpToPx(19f), dpToPx(12f));
            c.drawPath(path, paint);
        } else if (AppUtils2.decodeText(331807679, "").equals(host)) {
            // A magnifier: a circle of radius 5.5 dp centred at (10.5,10.5), and a handle from
            // (14.5,14.5) to (19,19).
            c.drawCircle(dpToPx(10.5f), dpToPx(10.5f), dpToPx(5.5f), paint);
            c.drawLine(dpToPx(14.5f), dpToPx(14.5f), dpToPx(19f), dpToPx(19f), paint);
        }
        return new BitmapDrawable(getResources(), bitmap);
    }

    /** 显示或隐藏底部控制条；播放中显示时 3.5 秒后自动隐藏 */
    public final void setControlsVisible(boolean visible) {
        // The flag is recorded even when controlBar is still null, and both tasks are removed
        // first, so repeated calls never stack timers.
        controlsVisible = visible;
        Handler handler = mainHandler;
        handler.removeCallbacks(hideControlsTask);
        handler.removeCallbacks(showControlsTask);
        View bar = controlBar;
        if (bar != null) {
            if (!visible) {
                bar.setVisibility(View.GONE);
                return;
            }
            // The state counts as playing only when playback has started and the VideoView reports
            // that it is playing. When paused, completed or not yet started, the bar stays visible
            // with no hide timer.
            boolean playing = false;
            bar.setVisibility(View.VISIBLE);
            if (playbackStarted) {
                if (videoView != null && videoView.isPlaying()) {
                    playing = true;
                }
            }
            updatePlayButton(playing);
            handler.post(showControlsTask);
            if (playing) {
                handler.removeCallbacks(hideControlsTask);
                // The hide task is delayed by 3500 ms and is only scheduled while playing.
                handler.postDelayed(hideControlsTask, 3500L);
            }
        }
    }

    public final int dpToPx(float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    public final void fetchPage(int requestPage, boolean isRefresh) {
        // 没有来源 URL 时直接结束刷新/加载
        if (TextUtils.isEmpty(sourceUrl)) {
            if (isRefresh)
                refreshLayout.finishRefresh(false);
            else
                refreshLayout.finishLoadMore(0, false, false);
            return;
        }
        // Every fetch takes a new token, so a load-more started during a refresh makes the
        // refresh's later finishRequest a no-op, and the reverse.
        int token = requestToken.incrementAndGet();

        // The keyword is copied before the task is queued, so a tab change after this call does
        // not affect the request already sent.
        String currentTag  = keyword;
        // 后台线程拉取并解析（避免阻塞主线程）
        executor.execute(new ListLoadTask(this, token, isRefresh, currentTag, requestPage, 0));
    }

    /** 列表加载失败收尾：仅当 token 仍为最新时才结束刷新动画，防止乱序覆盖状态。 */
    public final void finishRequest(int token, boolean isRefresh) {
        // Stale tokens, or a finishing or destroyed activity, leave the layout alone so an old
        // result cannot end a newer animation.
        if (isFinishing() || isDestroyed() || token != requestToken.get()) return;
        // A failed load-more is ended without marking the list as having no more data, so the user
        // can pull again.
        if (isRefresh)
            refreshLayout.finishRefresh(false);
        else
            refreshLayout.finishLoadMore(0, false, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enable(this);
        super.onCreate(savedInstanceState);

        // [输入校验] 仅接受指定前缀的 URL
        String raw = getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
        if (!TextUtils.isEmpty(raw) && raw.startsWith(AppUtils2.decodeText(1510839967, ""))) {
            sourceUrl = raw.trim();
        }

        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // [视觉] 根据系统主题模式设置状态栏/导航栏图标颜色
        updateSystemBars();
        setContentView(R.layout.activity_hgdj);
        // Density must be set before the first dpToPx call further down, or every size in this
        // method would be 0.
        density = getResources().getDisplayMetrics().density;
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bar areas, matching the full-screen overlay that
        // hides those bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        appBarLayout = findViewById(R.id.app_bar);
        tabLayout = findViewById(R.id.tab_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);

        // [边缘到边缘] 标题栏与列表的系统栏内边距
        LinearLayout titleBar = findViewById(R.id.title_bar);
        HgdjUiListener titleBarInsets = new HgdjUiListener(this, 2);
        // 确保视图注册表已初始化
        WeakHashMap views = ViewRegistry.VIEWS;
        ViewCompatHelper.setInsetsListener(titleBar, titleBarInsets);
        ViewCompatHelper.setInsetsListener(recyclerView, new HgdjUiListener(this, 3));

        // Theme colors fall back to black for icons and blue for the refresh accent when the
        // attribute does not resolve.
        Integer onSurface = Preconditions2.resolveColor(this, R.attr.colorOnSurface);
        int iconColor;
        if (onSurface != null) {
            iconColor = onSurface;
        } else {
            iconColor = Color.BLACK;
        }
        Integer primary = Preconditions2.resolveColor(this, R.attr.colorPrimary);
        int accent;
        if (primary != null) {
            accent = primary;
        } else {
            accent = Color.BLUE;
        }

        // [视觉] 返回箭头与搜索图标
        ImageView backBtn = findViewById(R.id.back_btn);
        backBtn.setImageDrawable(createIcon(iconColor, AppUtils2.decodeText(1511168752, "")));
        // The on-screen back arrow calls finish directly, while the system back key goes through
        // the callback registered below.
        backBtn.setOnClickListener(v -> finish());

        ImageView searchBtn = findViewById(R.id.search_btn);
        searchBtn.setImageDrawable(createIcon(iconColor, AppUtils2.decodeText(331807679, "")));
        searchBtn.setOnClickListener(new HgdjClickListener(this, 2));

        // ==================== SmartRefreshLayout ====================
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // 禁止滚动到底部时自动触发加载更多
        refreshLayout.setEnableAutoLoadMore(false);
        // [视觉] 启用内容跟随触摸的拉伸动画
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);

            ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(accent);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setAccentColor(accent);
        // 加载结束后不停留
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);

        // Three items per row; the adapter reads its data through the activity it is given.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MultiTypeAdapter(7, this);
        recyclerView.setAdapter(adapter);

        // 刷新 / 加载更多监听器
        refreshLayout.setOnRefreshListener(new HgdjUiListener(this, 4));
        refreshLayout.setOnLoadMoreListener(new HgdjUiListener(this, 0));

        // Tab 切换
        for (String text : TAB_NAMES) {
            com.google.android.material.tabs.TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(text);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 3));

        // ==================== 播放器初始化 ====================
        playerOverlay  = findViewById(R.id.player_overlay);
        previewImage   = findViewById(R.id.player_preview_bg);
        videoContainer = findViewById(R.id.player_video_container);
        videoView      = findViewById(R.id.player_video_view);
        coverLayer     = findViewById(R.id.player_cover_layer);
        loadingBar     = findViewById(R.id.player_loading_bar);
        titleText      = findViewById(R.id.player_title_tv);
        touchLayer     = findViewById(R.id.player_touch_layer);
        playIcon       = findViewById(R.id.player_play_icon);

        // 居中播放图标（实心三角形）
        int bigSize = dpToPx(64);
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bigBitmap = Bitmap.createBitmap(bigSize, bigSize, config);
        Canvas bigCanvas = new Canvas(bigBitmap);
        Paint bigPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bigPaint.setColor(Color.parseColor(AppUtils2.decodeText(1057634892, "")));
        Paint.Style fill = Paint.Style.FILL;
        bigPaint.setStyle(fill);
        Path bigPath = new Path();
        bigPath.moveTo(dpToPx(22), dpToPx(16));
        bigPath.lineTo(dpToPx(50), dpToPx(32));
        bigPath.lineTo(dpToPx(22), dpToPx(48));
        bigPath.close();
        bigCanvas.drawPath(bigPath, bigPaint);
        playIcon.setImageDrawable(new BitmapDrawable(getResources(), bigBitmap));

        // 播放/暂停图标
        int playSize = dpToPx(24);
        Bitmap playBitmap = Bitmap.createBitmap(playSize, playSize, config);
        Canvas playCanvas = new Canvas(playBitmap);
        Paint playPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        playPaint.setColor(Color.WHITE);
        playPaint.setStyle(fill);
        Path playPath = new Path();
        // The small play triangle spans (7,5), (19,12) and (7,19) on a 24 dp square.
        playPath.moveTo(dpToPx(7), dpToPx(5));
        playPath.lineTo(dpToPx(19), dpToPx(12));
        playPath.lineTo(dpToPx(7), dpToPx(19));
        playPath.close();
        playCanvas.drawPath(playPath, playPaint);
        playDrawable = new BitmapDrawable(getResources(), playBitmap);

        int pauseSize = dpToPx(24);
        Bitmap pauseBitmap = Bitmap.createBitmap(pauseSize, pauseSize, config);
        Canvas pauseCanvas = new Canvas(pauseBitmap);
        Paint pausePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pausePaint.setColor(Color.WHITE);
        pausePaint.setStyle(fill);
        // The pause icon is two 4 dp wide rounded bars, at x 6 to 10 and 14 to 18, running from y
        // 5 to 19.
        pauseCanvas.drawRoundRect(dpToPx(6), dpToPx(5), dpToPx(10), dpToPx(19), dpToPx(1.5f), dpToPx(1.5f), pausePaint);
        pauseCanvas.drawRoundRect(dpToPx(14), dpToPx(5), dpToPx(18), dpToPx(19), dpToPx(1.5f), dpToPx(1.5f), pausePaint);
        pauseDrawable = new BitmapDrawable(getResources(), pauseBitmap);

        // ---- 底部控制条 ----
        controlBar = new LinearLayout(this);
        controlBar.setOrientation(LinearLayout.HORIZONTAL);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        controlBar.setPadding(dpToPx(14), dpToPx(26), dpToPx(16), dpToPx(26));
        controlBar.setClickable(true);
        controlBar.setFocusable(true);
        controlBar.setVisibility(View.GONE);
        // 自下而上的黑色渐变背景
        GradientDrawable barBg = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0xCC000000, 0x00000000});
        controlBar.setBackground(barBg);

        // 播放/暂停按钮
        toggleButton = new ImageView(this);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
        toggleButton.setLayoutParams(btnLp);
        toggleButton.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        toggleButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        toggleButton.setImageDrawable(pauseDrawable);
        // Does nothing until playback has started. Pausing stores the position, and resuming seeks
        // back to it before start.
        toggleButton.setOnClickListener(v -> {
            // 暂停/播放
            if (!playbackStarted) return;
            if (videoView.isPlaying()) {
                videoView.pause();
                savedPosition = videoView.getCurrentPosition();
                updatePlayButton(false);
            } else {
                videoView.seekTo(savedPosition);
                videoView.start();
                updatePlayButton(true);
            }
            // 重置自动隐藏计时器
            mainHandler.removeCallbacks(hideControlsTask);
            // The hide timer is posted again in both branches, so unlike setControlsVisible it
            // also runs after pausing.
            mainHandler.postDelayed(hideControlsTask, 3500);
        });
        controlBar.addView(toggleButton);

        // 当前时间
        currentTimeText = new TextView(this);
        currentTimeText.setText(AppUtils2.decodeText(1485277101, ""));
        currentTimeText.setTextSize(12);
        currentTimeText.setTextColor(Color.WHITE);
        currentTimeText.setPadding(dpToPx(4), 0, dpToPx(8), 0);
        controlBar.addView(currentTimeText);

        // 进度条
        seekBar = new SeekBar(this);
        // A width of 0 with weight 1 lets the seek bar take all the space between the two time
        // labels.
        LinearLayout.LayoutParams sbLp = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        seekBar.setLayoutParams(sbLp);
        seekBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
        seekBar.setThumbTintList(ColorStateList.valueOf(Color.WHITE));
        // The unplayed track is white at 0x55 alpha, so it is dimmer than the played part.
        seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(0x55FFFFFF));
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 0));
        controlBar.addView(seekBar);

        // 总时长
        durationText = new TextView(this);
        durationText.setText(AppUtils2.decodeText(1485277101, ""));
        durationText.setTextSize(12);
        durationText.setTextColor(0xCCFFFFFF);
        durationText.setPadding(dpToPx(8), 0, 0, 0);
        controlBar.addView(durationText);

        FrameLayout.LayoutParams clP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // The bar is added last to the overlay, anchored to the bottom and stretched to full
        // width.
        playerOverlay.addView(controlBar, clP);

        // VideoView 回调
        videoView.setOnCompletionListener(mp -> {
            // Setting savedPosition to the duration and showing the controls with playing false
            // leaves the bar up with no hide timer.
            playCompleted = true;
            savedPosition = videoView.getDuration();
            updatePlayButton(false);
            setControlsVisible(true);
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog and does
        // not call the completion listener; only the spinner is removed.
        videoView.setOnErrorListener((mp, what, extra) -> {
            playCompleted    = false;
            playbackStarted  = false;
            loadingBar.setVisibility(View.GONE);
            return true;
        });

        // 滑动阈值至少 10dp，防止误触
        int touchThreshold = Math.max(dpToPx(10), ViewConfiguration.get(this)
                .getScaledTouchSlop());
        touchLayer.setOnTouchListener(new TabSwipeTouchListener(this, touchThreshold, 0));

        // 拦截系统返回键事件
        getOnBackPressedDispatcher().addCallback(this, new BackPressAction(this, 1));

        // Posting to refreshLayout runs the task on the main thread after the view is attached.
        refreshLayout.post(new HgdjTask(this, 4));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils.dismissLoadingDialog();
        // shutdownNow interrupts a running list load and drops queued ones, so no new work starts
        // once the activity is gone.
        executor.shutdownNow();
        // 移除全部挂起的 Runnable，避免销毁后仍回调
        mainHandler.removeCallbacksAndMessages(null);
        if (videoView != null) videoView.stopPlayback();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses only when the player is open and actually playing, saving the position first so
        // onResume can seek back to it.
        if (playerActive && playbackStarted && videoView != null && videoView.isPlaying()) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            updatePlayButton(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A saved position of 0 means there is nothing to restore; otherwise this only seeks, and
        // playback waits for the user to press play.
        if (playerActive && playbackStarted && videoView != null && savedPosition > 0) {
            videoView.seekTo(savedPosition);
            // 不自动恢复播放
        }
    }

    // ==================== 视觉主题 ====================

    /**
     * 根据当前系统主题模式，刷新状态栏与导航栏的图标颜色。
     * 浅色模式 → 深色图标，深色模式 → 浅色图标。
     */
    public final void updateSystemBars() {
        Window window = getWindow();
        // The same API-level choice of controller as in startPlayer and exitPlayer, used here only
        // to set icon brightness.
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers aSTRINGS;
        if (sdk >= 35) {
            aSTRINGS = new Api35InsetsController(window, insetsHelper);
        } else if (sdk >= 30) {
            aSTRINGS = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdk >= 26) {
            aSTRINGS = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            aSTRINGS = new WindowFlagsController(window, insetsHelper);
        }
        // 当前主题是否为浅色模式：检查 Configuration.uiMode 的夜间模式标志
        boolean isLightMode = (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;

        // 浅色主题 → 深色图标；深色主题 → 浅色图标
        aSTRINGS.setLightStatusBars(isLightMode);
        aSTRINGS.setLightNavigationBars(isLightMode);
    }
}
