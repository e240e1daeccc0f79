/*
 * Shows a paged three-column grid with category tabs, pull-to-refresh and pull-to-load-more, plus
 * a fullscreen overlay that plays a list of episodes one at a time. List loads and playback URL
 * resolution run as tasks on one background thread. Results are checked against a counter:
 * refreshToken for list loads, playToken for playback. A result whose counter no longer matches
 * the current value is dropped. startPlayback sets up the window and overlay and hands off to
 * playEpisode, which resets player state and then either queues URL resolution or calls loadVideo
 * directly. exitPlayer reverses the window and overlay changes.
 */
package com.garbetro.android.tools;

import android.annotation.SuppressLint;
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
import android.view.Gravity;
import android.view.View;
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

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import app.core.HmdjClickListener;
import app.core.UrlResolveTask;
import app.core.PositionEvent;
import app.core.HmdjItem;
import app.core.WindowInsetsHelper;
import app.core.HttpRequestBuilder;
import app.core.AppUtils;
import app.core.EdgeToEdgeHelper;
import app.core.AppUtils2;
import app.core.TabSelectionListener;
import app.core.ListLoadTask;
import app.core.VideoPreparedListener;
import app.core.ViewUtils;
import app.core.PlaybackCompletionListener;
import app.core.MultiTypeAdapter;
import app.core.HttpClientBuilder;
import app.core.TabSwipeTouchListener;
import app.core.Preconditions2;
import app.core.HttpClient;
import app.core.SeekBarListener;
import app.core.HttpCall;
import app.core.HttpResponse2;
import app.core.NetworkUtil;
import app.core.BackPressAction;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;
import app.core.HmdjActivityTask2;
import app.core.TaskDispatcher2;
import app.core.ViewCompatHelper;
import app.core.HmdjViewListener;
import app.core.VideoErrorListener;
import app.core.FavoritesStore;
import app.core.ConnectionPoolSettings;

public class HmdjActivity extends AppCompatActivity {

    // ===== Tab =====
    public static final String[] tabTitles = {
            AppUtils2.decodeText(1513356540, ""), AppUtils2.decodeText(1513123067, ""), AppUtils2.decodeText(1512997605, ""),
            AppUtils2.decodeText(1513104763, ""), AppUtils2.decodeText(1513331594, ""), AppUtils2.decodeText(1513454343, ""),
            AppUtils2.decodeText(1513611611, ""), AppUtils2.decodeText(1513920063, ""), AppUtils2.decodeText(1513135148, "")
    };

    /**
     * Stays empty unless onCreate accepts the intent extra. While it is empty, fetchList ends the
     * refresh or load-more at once as a failure.
     */
    public String pageUrl = "";
    public final ArrayList<HmdjItem> items = new ArrayList<>();
    /**
     * fetchList copies this value when the request is queued, so changing it later does not affect
     * a load already in flight.
     */
    public String keyword = AppUtils2.decodeText(1513356540, "");

    /**
     * refreshList resets this to 1 and clears noMoreData.
     */
    public int pageNumber = 1;
    public boolean noMoreData = false;

    /**
     * Has one worker thread, so list loads and URL resolutions run one after another in the order
     * they were submitted. onDestroy shuts it down.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Raised by refreshList and by every fetchList, load-more included. finishLoading ignores any
     * call whose first argument no longer equals the current value.
     */
    public final AtomicInteger refreshToken = new AtomicInteger(0);
    /**
     * Raised for each playEpisode and by exitPlayer. loadVideo does nothing unless the token it is
     * given equals the current value, so a late result for an earlier episode is dropped.
     */
    public final AtomicInteger playToken = new AtomicInteger(0);

    // ===== UI：列表 =====
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public MultiTypeAdapter adapter;
    public AppBarLayout appBarLayout;
    public TabLayout tabLayout;

    // ===== UI：播放层 =====
    public FrameLayout playerOverlay;
    public FrameLayout playerVideoContainer;
    public ImageView playerPreviewBg;
    public ImageView playerPlayIcon;
    public View playerCoverLayer;
    public VideoView playerVideoView;
    public ProgressBar playerLoadingBar;
    public TextView playerTitleTv;
    public View playerTouchLayer;

    // ===== UI：底部控制条 =====
    public LinearLayout playerControlBar;
    public ImageView playerToggleBtn;
    public TextView playerCurrentTv;
    public SeekBar playerSeekBar;
    public TextView playerDurationTv;
    public BitmapDrawable playerPlayDrawable;
    public BitmapDrawable playerPauseDrawable;

    // ===== 播放数据 =====
    public ArrayList<HmdjItem> episodes = new ArrayList<>();
    public int currentEpisodeIndex = 0;

    // ===== 状态 =====
    public boolean isFullscreen = false;
    public boolean isPrepared = false;
    public boolean controlsVisible = false;
    public boolean userSeeking = false;
    /**
     * onPause stores the playback position here and onResume seeks back to it when it is above
     * zero. playEpisode resets it to 0 so a new episode never resumes at an old position.
     */
    public int pausedPosition = 0;

    // ===== 屏幕信息 =====
    public int screenW, screenH;
    public float density;

    // ===== 触摸状态 =====
    public float touchStartX = 0, touchStartY = 0;
    public long lastTapTime = 0;
    public boolean gestureHandled = false;
    public boolean orientationChanging = false;

    /**
     * setControlsVisible posts this 3500 ms after showing the controls, but only while video is
     * playing.
     */
    public final HmdjActivityTask2 hideControlsTask = new HmdjActivityTask2(this, 4);
    /**
     * setControlsVisible posts this whenever the controls are shown, and removes it on every call.
     */
    public final TaskDispatcher2 progressTask = new TaskDispatcher2(18, this);

    public static final Pattern videoUrlPattern = Pattern.compile(AppUtils2.decodeText(331151553, ""));
    public static final Pattern INDEX_PATTERN = Pattern.compile("(\\d+)");

    /**
     * One client is shared by every request. It is set up once when the class loads, with pool
     * settings 6 and 5, connect and read timeouts of 8 and 10, and retry on connection failure
     * enabled.
     */
    public static final HttpClient httpClient;
    static {
        HttpClientBuilder builder = new HttpClientBuilder();
        Proxy proxy = Proxy.NO_PROXY;
        builder.clearProxy();
        TimeUnit minutes = TimeUnit.MINUTES;
        builder.connectionPool = new ConnectionPoolSettings(6, 5L);
        TimeUnit seconds = TimeUnit.SECONDS;
        builder.setConnectTimeout(8L);
        builder.setReadTimeout(10L);
        builder.retryOnConnectionFailure = true;
        httpClient = new HttpClient(builder);
    }

    // ====================================================
    // 网络
    // ====================================================
    public static String postForm(String url) {
        // Returns the response body when the call succeeds and has a body, otherwise an empty
        // string. The try-with-resources closes the response on both paths.
        HttpRequestBuilder request = new HttpRequestBuilder(4);
        request.setUrl(url);
        request.addHeader(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(339631994, ""));

        try (HttpResponse2 response = new HttpCall(httpClient, request.build()).execute()) {
            if (response.isSuccessful() && response.body != null) {
                String t = response.body.string();
                t = t.replace("\uFEFF", "");
                return t;
            }
        }
        return "";
    }

    // ====================================================
    // 工具
    // ====================================================
    public final int dpToPx(float dp) {
        // Adds 0.5 and then truncates, which rounds non-negative values to the nearest pixel. For
        // example, 1.5 dp at density 2.75 gives 4.125 + 0.5 = 4.625, which becomes 4. density is 0
        // until onCreate sets it, so every size would be 0 before then.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Negative input is clamped to 0. Minutes are not wrapped into hours: 125999 ms gives 2
     * minutes and 5 seconds, while 3725000 ms gives 62 minutes and 5 seconds.
     */
    public static String formatTime(int ms) {
        int totalSec = ms < 0 ? 0 : ms;
        int sec = (totalSec / 1000) % 60;
        int min = (totalSec / 1000) / 60;
        return String.format(Locale.ROOT, AppUtils2.decodeText(818355021, ""), min, sec);
    }

    /**
     * While playing, the center icon is hidden and the toggle button shows the pause image;
     * otherwise the icon is visible and the button shows the play image. The null checks make the
     * method safe to call before initPlayerViews has built the views.
     */
    public final void updatePlayIcon(boolean isPlaying) {
        if (playerPlayIcon != null) {
            playerPlayIcon.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        }
        if (playerToggleBtn != null) {
            playerToggleBtn.setImageDrawable(isPlaying ? playerPauseDrawable : playerPlayDrawable);
        }
    }

    /**
     * Raising the token first makes results from any earlier request fail the check in
     * finishLoading. The method then resets paging, scrolls to the top, expands the app bar and
     * starts the header refresh animation.
     */
    public final void refreshList() {
        refreshToken.incrementAndGet();
        pageNumber = 1;
        noMoreData = false;
        // Ends any load-more still in progress before the no-more-data state is cleared.
        refreshLayout.finishLoadMore(0);
        refreshLayout.setNoMoreData(false);
        recyclerView.scrollToPosition(0);
        appBarLayout.setExpanded(true, true);
        refreshLayout.autoRefresh();
    }

    // ====================================================
    // Activity 生命周期
    // ====================================================
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate so it applies before any content is
        // created.
        EdgeToEdgeHelper.enable(this);
        super.onCreate(savedInstanceState);

        // The extra is accepted only if it is non-empty and starts with the expected prefix. It is
        // trimmed before use; anything else leaves pageUrl empty.
        String passedUrl = getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
        if (!TextUtils.isEmpty(passedUrl) && passedUrl.startsWith(AppUtils2.decodeText(1510839967, ""))) {
            pageUrl = passedUrl.trim();
        }

        // The window draws behind transparent system bars, so the title bar and the list get inset
        // listeners below. updateSystemBarAppearance then picks the bar icon contrast for the
        // current night mode.
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        updateSystemBarAppearance();

        // Must come before every findViewById below.
        setContentView(R.layout.activity_hmdj);

        density = getResources().getDisplayMetrics().density;
        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        // getRealMetrics reports the full physical display size, including the areas under the
        // system bars. The values are read once here.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;

        // ===== 列表 =====
        appBarLayout = findViewById(R.id.app_bar);
        tabLayout = findViewById(R.id.tab_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);

        // 沉浸式
        LinearLayout titleBar = findViewById(R.id.title_bar);
        HmdjViewListener actionBarInsets = new HmdjViewListener(this, 2);
        WeakHashMap map = ViewCompatHelper.viewMap;
        ViewCompatHelper.setOnApplyWindowInsetsListener(titleBar, actionBarInsets);

        HmdjViewListener listInsets = new HmdjViewListener(this, 3);
        ViewCompatHelper.setOnApplyWindowInsetsListener(recyclerView, listInsets);
        // Falls back to black and to blue when the theme does not resolve these attributes.
        Integer tempCOS = Preconditions2.resolveColor(this, R.attr.colorOnSurface);
        int COS = tempCOS != null ? tempCOS : Color.BLACK;
        Integer tempCP = Preconditions2.resolveColor(this, R.attr.colorPrimary);
        int CP = tempCP != null ? tempCP : Color.BLUE;

        ImageView btnBack = findViewById(R.id.back_btn);
        // The type string must match one of the two values createIconDrawable compares against;
        // any other value gives a blank icon.
        btnBack.setImageDrawable(createIconDrawable(COS, AppUtils2.decodeText(1511168752, "")));
        btnBack.setOnClickListener(new HmdjClickListener(this, 1));

        ImageView btnSearch = findViewById(R.id.search_btn);
        btnSearch.setImageDrawable(createIconDrawable(COS, AppUtils2.decodeText(331807679, "")));
        btnSearch.setOnClickListener(new HmdjClickListener(this, 2));

        // ===== SmartRefreshLayout 初始化 =====
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // With auto load-more off, the next page is loaded only when the user pulls up from the
        // bottom of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);

        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(CP);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setAccentColor(CP);
        // A finish duration of 0 hides the footer as soon as a load-more ends.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);

        // RecyclerView（Grid 3）
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MultiTypeAdapter(8, this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new HmdjViewListener(this, 4));
        refreshLayout.setOnLoadMoreListener(new HmdjViewListener(this, 0));

        for (String title : tabTitles) {
            TabLayout tab = tabLayout;
            com.google.android.material.tabs.TabLayout.Tab newTab = tab.newTab();
            newTab.setText(title);
            tab.addTab(newTab);
        }
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 4));

        initPlayerViews();
        // Posting to the view's queue delays this task until the layout is attached and running.
        refreshLayout.post(new HmdjActivityTask2(this, 0));
    }

    @Override
    public final void onDestroy() {
        // shutdownNow interrupts the running task and discards queued ones. Removing all callbacks
        // stops pending hide and progress ticks, and stopPlayback releases the video.
        super.onDestroy();
        AppUtils.dismissLoadingDialog();
        executor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        if (playerVideoView != null) playerVideoView.stopPlayback();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Acts only in fullscreen, after prepare, while playing. It saves the position so onResume
        // can seek back to it.
        if (isFullscreen && isPrepared && playerVideoView != null && playerVideoView.isPlaying()) {
            pausedPosition = playerVideoView.getCurrentPosition();
            playerVideoView.pause();
            updatePlayIcon(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only seeks; it does not start playback. The icon stays in the play state set by onPause.
        if (isFullscreen && isPrepared && playerVideoView != null && pausedPosition > 0) {
            playerVideoView.seekTo(pausedPosition);
        }
    }

    // ====================================================
    // 加载列表
    // ====================================================
    public final void fetchList(int currentPageNumber, boolean isRefresh) {
        // With no page URL, the spinner stops at once and is reported as failed. finishLoadMore
        // gets delay 0, success false, and noMoreData false.
        if (TextUtils.isEmpty(pageUrl)) {
            if (isRefresh) refreshLayout.finishRefresh(false);
            else refreshLayout.finishLoadMore(0, false, false);
            return;
        }

        // Each fetch takes a new token, so only the latest request can finish the spinner. The
        // keyword is read now so a later change does not alter this request.
        int token = refreshToken.incrementAndGet();
        String requestedKeyword = keyword;

        executor.execute(new ListLoadTask(this, token, isRefresh, requestedKeyword, currentPageNumber, 2));
    }

    public final void finishLoading(int currentPageNumber, boolean isRefresh) {
        // The first argument is compared with refreshToken, so callers pass the request token. For
        // example, a fetch holding token 5 is ignored once refreshList has moved the counter to 6.
        if (isFinishing() || isDestroyed() || currentPageNumber != refreshToken.get()) return;
        if (isRefresh) refreshLayout.finishRefresh(false);
        else refreshLayout.finishLoadMore(0, false, false);
    }

    // ====================================================
    // 播放器：初始化 & 视图构建
    // ====================================================
    @SuppressLint("ClickableViewAccessibility")
    private void initPlayerViews() {
        // Depends on setContentView and on density already being set in onCreate.
        playerOverlay = findViewById(R.id.player_overlay);
        playerPreviewBg = findViewById(R.id.player_preview_bg);
        playerVideoContainer = findViewById(R.id.player_video_container);
        playerVideoView = findViewById(R.id.player_video_view);
        playerCoverLayer = findViewById(R.id.player_cover_layer);
        playerLoadingBar = findViewById(R.id.player_loading_bar);
        playerTitleTv = findViewById(R.id.player_title_tv);
        playerTouchLayer = findViewById(R.id.player_touch_layer);
        playerPlayIcon = findViewById(R.id.player_play_icon);

        // 中心播放按钮（64x64）
        int playIconSize = dpToPx(64);
        Bitmap playIconBitmap = Bitmap.createBitmap(playIconSize, playIconSize, Bitmap.Config.ARGB_8888);
        Canvas playIconCanvas = new Canvas(playIconBitmap);
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.parseColor(AppUtils2.decodeText(1057634892, "")));
        circlePaint.setStyle(Paint.Style.FILL);
        Path circlePlayPath = new Path();
        circlePlayPath.moveTo(dpToPx(22), dpToPx(16));
        circlePlayPath.lineTo(dpToPx(50), dpToPx(32));
        circlePlayPath.lineTo(dpToPx(22), dpToPx(48));
        circlePlayPath.close();
        playIconCanvas.drawPath(circlePlayPath, circlePaint);
        playerPlayIcon.setImageDrawable(new BitmapDrawable(getResources(), playIconBitmap));

        // The play button is a triangle with vertices (7,5), (19,12) and (7,19) dp inside 24 dp,
        // centered vertically at 12 dp.
        int btnSize = dpToPx(24);
        Bitmap playBtnBitmap = Bitmap.createBitmap(btnSize, btnSize, Bitmap.Config.ARGB_8888);
        Canvas playCanvas = new Canvas(playBtnBitmap);
        Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        Path playPath = new Path();
        playPath.moveTo(dpToPx(7), dpToPx(5));
        playPath.lineTo(dpToPx(19), dpToPx(12));
        playPath.lineTo(dpToPx(7), dpToPx(19));
        playPath.close();
        playCanvas.drawPath(playPath, whitePaint);
        playerPlayDrawable = new BitmapDrawable(getResources(), playBtnBitmap);

        Bitmap pauseBtnBitmap = Bitmap.createBitmap(btnSize, btnSize, Bitmap.Config.ARGB_8888);
        Canvas pauseCanvas = new Canvas(pauseBtnBitmap);
        // The pause image is two 4 dp wide bars, spanning x 6 to 10 and 14 to 18, from y 5 to 19,
        // with 1.5 dp corners.
        pauseCanvas.drawRoundRect(dpToPx(6), dpToPx(5), dpToPx(10), dpToPx(19), dpToPx(1.5f), dpToPx(1.5f), whitePaint);
        pauseCanvas.drawRoundRect(dpToPx(14), dpToPx(5), dpToPx(18), dpToPx(19), dpToPx(1.5f), dpToPx(1.5f), whitePaint);
        playerPauseDrawable = new BitmapDrawable(getResources(), pauseBtnBitmap);

        // ===== 底部控制条 =====
        playerControlBar = new LinearLayout(this);
        playerControlBar.setOrientation(LinearLayout.HORIZONTAL);
        playerControlBar.setGravity(Gravity.CENTER_VERTICAL);
        playerControlBar.setPadding(dpToPx(14), dpToPx(26), dpToPx(16), dpToPx(26));
        playerControlBar.setClickable(true);
        playerControlBar.setFocusable(true);
        playerControlBar.setVisibility(View.GONE);
        // The gradient runs from 80% black at the bottom edge to fully transparent at the top.
        GradientDrawable controlBg = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0xCC000000, 0x00000000});
        playerControlBar.setBackground(controlBg);

        // 播放/暂停按钮（40x40）
        playerToggleBtn = new ImageView(this);
        LinearLayout.LayoutParams toggleLP = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
        playerToggleBtn.setLayoutParams(toggleLP);
        playerToggleBtn.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        playerToggleBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Starts with the pause image; updatePlayIcon switches it whenever the controls are shown.
        playerToggleBtn.setImageDrawable(playerPauseDrawable);
        playerToggleBtn.setOnClickListener(new HmdjClickListener(this, 0));
        playerControlBar.addView(playerToggleBtn);

        // 当前时间
        playerCurrentTv = new TextView(this);
        playerCurrentTv.setText(AppUtils2.decodeText(1485277101, ""));
        playerCurrentTv.setTextSize(12);
        playerCurrentTv.setTextColor(Color.WHITE);
        playerCurrentTv.setPadding(dpToPx(4), 0, dpToPx(8), 0);
        playerControlBar.addView(playerCurrentTv);

        // 进度条
        playerSeekBar = new SeekBar(this);
        // A width of 0 with weight 1 lets the seek bar take all the width left after the other
        // items.
        LinearLayout.LayoutParams seekLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        playerSeekBar.setLayoutParams(seekLP);
        playerSeekBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
        playerSeekBar.setThumbTintList(ColorStateList.valueOf(Color.WHITE));
        // The unplayed part of the track is white at alpha 0x55.
        playerSeekBar.setProgressBackgroundTintList(ColorStateList.valueOf(0x55FFFFFF));
        playerSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
        playerControlBar.addView(playerSeekBar);

        // 总时长
        playerDurationTv = new TextView(this);
        playerDurationTv.setText(AppUtils2.decodeText(1485277101, ""));
        playerDurationTv.setTextSize(12);
        playerDurationTv.setTextColor(0xCCFFFFFF);
        playerDurationTv.setPadding(dpToPx(8), 0, 0, 0);
        playerControlBar.addView(playerDurationTv);

        // 添加到播放层底部
        FrameLayout.LayoutParams ctrlLP = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the control bar to the bottom of the overlay. Because it is added last, it draws
        // above the overlay's existing children.
        ctrlLP.gravity = Gravity.BOTTOM;
        playerOverlay.addView(playerControlBar, ctrlLP);

        // ===== VideoView 回调 =====
        playerVideoView.setOnCompletionListener(new PlaybackCompletionListener(this, 1));
        playerVideoView.setOnErrorListener(new VideoErrorListener(this, 2));

        // ===== touchLayer 触摸监听 =====
        int slop = Math.max(dpToPx(10), android.view.ViewConfiguration.get(this).getScaledTouchSlop());
        playerTouchLayer.setOnTouchListener(new TabSwipeTouchListener(this, slop, 1));

        // Passing the activity ties the callback to its lifecycle, so it is active only while the
        // activity is started.
        getOnBackPressedDispatcher().addCallback(this, new BackPressAction(this, 2));
    }

    // ====================================================
    // 播放器：生命周期 & 控制
    // ====================================================
    public static void startPlayback(HmdjActivity activity, ArrayList<HmdjItem> list, int startIndex) {
        // list must not be null. startIndex is not checked here; if it is out of range,
        // playEpisode calls exitPlayer and undoes the setup done below.
        if (activity.isFinishing() || activity.isDestroyed() || list.isEmpty()) return;
        activity.episodes = list;
        activity.currentEpisodeIndex = startIndex;

        // Turns off dark status bar icons while the player is showing.
        FavoritesStore.setLightStatusBar(activity.getWindow(), false);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // From Android 9 on, lets content extend into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }

        // 按系统版本选择系统栏控制实现
        Window window = activity.getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(activity.getWindow().getDecorView());
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers controller;
        if (sdk >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (sdk >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdk >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }
        // 519：要隐藏的系统栏类型掩码
        controller.hide(519);
        // Lets hidden bars be revealed temporarily by a swipe.
        controller.setTransientBarsBehavior();

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 进入播放层
        activity.appBarLayout.setVisibility(View.GONE);
        activity.playerOverlay.setVisibility(View.VISIBLE);
        activity.isFullscreen = true;

        // Direction 1 places the video container one screen height below its resting position.
        activity.playEpisode(activity.currentEpisodeIndex, 1);
    }

    public final void playEpisode(int index, int direction) {
        // If the network is unavailable or the index is out of range, the whole player closes
        // instead of showing an error.
        if (NetworkUtil.isUnavailable() || index < 0 || index >= episodes.size()) {
            exitPlayer();
            return;
        }

        // The new token is tagged onto both the resolve task and the prepared listener, so only
        // this episode's result reaches the video view.
        int svr = playToken.incrementAndGet();
        currentEpisodeIndex = index;
        isPrepared = false;
        userSeeking = false;
        pausedPosition = 0;

        setControlsVisible(false);

        HmdjItem item = episodes.get(index);
        String cover = item.coverUrl;

        loadPreview(cover);

        // For example, with screenH 2400, direction 1 gives a starting offset of 2400 and any
        // other direction gives -2400.
        int startH = screenH;
        float startY = direction == 1 ? startH : -startH;

        playerVideoContainer.setTranslationY(startY);
        playerCoverLayer.setAlpha(1f);
        playerCoverLayer.setVisibility(View.VISIBLE);
        playerLoadingBar.setVisibility(View.VISIBLE);
        playerPlayIcon.setVisibility(View.GONE);
        playerTitleTv.setText(AppUtils2.decodeText(1513256035, "") + item.title + AppUtils2.decodeText(1513882801, ""));

        // 重置 SeekBar
        playerSeekBar.setProgress(0);
        playerCurrentTv.setText(AppUtils2.decodeText(1485277101, ""));
        playerDurationTv.setText(AppUtils2.decodeText(1485277101, ""));

        // Stops the previous episode only if it is still playing.
        if (playerVideoView.isPlaying()) {
            playerVideoView.stopPlayback();
        }

        String playbackUrl = item.videoUrl;

        // 需要解析的地址交给后台任务，其余直接播放
        if (playbackUrl != null && playbackUrl.contains(AppUtils2.decodeText(356825769, ""))) {
            String resolveUrl = playbackUrl;
            PositionEvent resolveCallback =
                    new PositionEvent(this, item, svr, 1);
            executor.execute(new UrlResolveTask(this, resolveUrl,
                    svr, resolveCallback));
            return;
        }
        loadVideo(svr, playbackUrl);
    }

    /**
     * For example, if the user moves from an episode holding token 7 to one holding 8, a late
     * resolve result for 7 is ignored. Each prepared listener carries its own token.
     */
    public final void loadVideo(int svr, String videoUrl) {
        if (!isFullscreen || svr != playToken.get()) return;
        playerVideoView.setVideoPath(videoUrl);
        playerVideoView.setOnPreparedListener(new VideoPreparedListener(this, svr, 1));
    }

    /**
     * A null or empty cover leaves the previous preview image in place. Glide sizes the image to
     * the screen and caches the downloaded data.
     */
    public final void loadPreview(String url) {
        if (!TextUtils.isEmpty(url)) {
            com.bumptech.glide.Glide.with(this)
                    .load(url)
                    .override(screenW, screenH)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .into(playerPreviewBg);
        }
    }

    /**
     * Raising playToken makes any pending resolve or prepare result for the last episode fail its
     * token check.
     */
    public final void exitPlayer() {
        isFullscreen = false;
        isPrepared = false;
        playToken.incrementAndGet();

        setControlsVisible(false);

        if (playerVideoView != null) playerVideoView.stopPlayback();

        playerOverlay.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 35 ? new Api35InsetsController(window, insetsHelper)
                : sdk >= 30 ? new WindowInsetsControllerImpl(window, insetsHelper)
                : sdk >= 26 ? new ImmersiveStatusBarHelper(window, insetsHelper)
                : new WindowFlagsController(window, insetsHelper)).show(519);
        updateSystemBarAppearance();
    }

    /**
     * Both tasks are removed on every call, so repeated calls never leave duplicate posts. The
     * flag is recorded even before the control bar exists.
     */
    public final void setControlsVisible(boolean show) {
        controlsVisible = show;
        mainHandler.removeCallbacks(hideControlsTask);
        mainHandler.removeCallbacks(progressTask);
        if (playerControlBar == null) return;

        if (show) {
            playerControlBar.setVisibility(View.VISIBLE);
            boolean playing = isPrepared && playerVideoView != null && playerVideoView.isPlaying();
            updatePlayIcon(playing);
            mainHandler.post(progressTask);
            // Auto-hide is scheduled only while playing, so paused controls stay on screen.
            if (playing) {
                mainHandler.removeCallbacks(hideControlsTask);
                mainHandler.postDelayed(hideControlsTask, 3500);
            }
        } else {
            playerControlBar.setVisibility(View.GONE);
        }
    }

    public final void updateSystemBarAppearance() {
        Window window = getWindow();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(getWindow().getDecorView());
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers controller;
        if (sdk >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (sdk >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdk >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }
        // Bars use light mode unless night mode is explicitly on; an undefined night mode also
        // gives light bars.
        int nightMask = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean lightSystemBars = nightMask != Configuration.UI_MODE_NIGHT_YES;
        controller.setLightStatusBars(lightSystemBars);
        controller.setLightNavigationBars(lightSystemBars);
    }

    // ====================================================
    // 图标
    // ====================================================
    public final BitmapDrawable createIconDrawable(int color, String type) {
        int size = dpToPx(24);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = ViewUtils.createPaint(1, color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(2));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        if (AppUtils2.decodeText(1511168752, "").equals(type)) {
            Path arrow = new Path();
            arrow.moveTo(dpToPx(11), dpToPx(6));
            arrow.lineTo(dpToPx(5), dpToPx(12));
            arrow.lineTo(dpToPx(11), dpToPx(18));
            arrow.moveTo(dpToPx(5), dpToPx(12));
            arrow.lineTo(dpToPx(19), dpToPx(12));
            canvas.drawPath(arrow, paint);
        } else if (AppUtils2.decodeText(331807679, "").equals(type)) {
            canvas.drawCircle(dpToPx(10.5f), dpToPx(10.5f), dpToPx(5.5f), paint);
            canvas.drawLine(dpToPx(14.5f), dpToPx(14.5f), dpToPx(19), dpToPx(19), paint);
        }
        return new BitmapDrawable(getResources(), bitmap);
    }
}
