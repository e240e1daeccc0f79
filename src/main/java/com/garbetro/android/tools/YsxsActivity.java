/*
 * Lists albums scraped from a web site in a pull-to-refresh RecyclerView and plays the episodes of
 * a chosen album through one static MediaPlayer, with a mini player bar and a bottom-sheet player.
 * Playback state is static and outlives each activity instance: the playlist, currentIndex,
 * currentUrl, currentTitle, playToken, the player and the wake and Wi-Fi locks. Static methods
 * reach the live screen only through getActivity(), which reads the weak reference set in onCreate
 * and onResume. playTrack hands the chosen episode and a fresh token to workExecutor, and
 * loadMedia acts only while that token still equals playToken. Saved positions are JSON strings in
 * SharedPreferences, and favorites are plain entries; both are keyed by the album url. Icons are
 * drawn at runtime into 24dp bitmaps.
 */
package com.garbetro.android.tools;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.AlbumEntry;
import app.core.Api35InsetsController;
import app.core.ActionClickListener8;
import app.core.ActionClickListener9;
import app.core.AlertBuilder;
import app.core.AppBarAnimListener;
import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.BackgroundTask;
import app.core.BottomSheetDialog;
import app.core.ChoiceItem;
import app.core.ClickHandler;
import app.core.DismissListener;
import app.core.DispatchRunnable;
import app.core.ShowHttpErrorRunnable;
import app.core.EdgeToEdgeHelper;
import app.core.GridHolder;
import app.core.HeaderMap;
import app.core.HttpRequest;
import app.core.ImmersiveStatusBarHelper;
import app.core.ItemInfo5;
import app.core.LazyHeaders;
import app.core.MathUtils;
import app.core.NetworkUtil;
import app.core.PlayerErrorListener;
import app.core.PlayerSeekListener;
import app.core.PlaylistCompletionListener;
import app.core.Preconditions2;
import app.core.RefreshHandler;
import app.core.ScrollDispatcher;
import app.core.SeekOnPreparedListener;
import app.core.TaskRunner;
import app.core.TaskRunnable2;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.ViewUtils;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.YsxsClickListener;
import app.core.FavoritesStore;

import org.json.JSONObject;

public class YsxsActivity extends AppCompatActivity {
    /**
     * Holds the favorite entries read and written by isFavorite, toggleFavorite and clearFavorite.
     * It stays null until onCreate reaches the getSharedPreferences call, so those methods must
     * not run before then.
     */
    public SharedPreferences prefs;

    /**
     * parseAlbumList drops any entry whose title equals one of these strings exactly. A title that
     * only contains one of them, or differs from it in case, is kept.
     */
    public final String[] skipTitles = {
            AppUtils2.decodeText(1513074568, ""),
            AppUtils2.decodeText(1513095825, ""),
            AppUtils2.decodeText(1527931880, ""),
            AppUtils2.decodeText(1528012759, ""),
            AppUtils2.decodeText(1513526749, ""),
            AppUtils2.decodeText(1513577952, ""),
            AppUtils2.decodeText(1513115313, ""),
            AppUtils2.decodeText(1513236013, ""),
            AppUtils2.decodeText(1513168819, ""),
            AppUtils2.decodeText(1513097453, ""),
            AppUtils2.decodeText(1512974465, ""),
            AppUtils2.decodeText(1513453575, ""),
            AppUtils2.decodeText(1512923037, ""),
            AppUtils2.decodeText(1513534828, ""),
            AppUtils2.decodeText(1513551138, "")
    };

    public AppBarLayout appBar;
    public TabLayout tabLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * The adapter is created once in onCreate and set on recyclerView. Refresh and load-more
     * handlers build on this same instance.
     */
    public GridHolder listAdapter;

    /**
     * onCreate finds this card. updateMiniPlayer and showMiniPlayer make it visible and reset its
     * translation and alpha.
     */
    public MaterialCardView miniPlayerBar;

    /**
     * discRotator animates the rotation of this icon.
     */
    public android.widget.ImageView miniDiscIcon;

    public TextView miniTitle;

    public TextView miniEpisode;

    public android.widget.ImageView miniPlayBtn;

    public android.widget.ImageView miniNextBtn;

    public android.widget.ImageView miniPlaylistBtn;

    /**
     * onCreate enables JavaScript and turns off the user-gesture requirement for media. playTrack
     * stops any load in progress, and onDestroy destroys the view.
     */
    public WebView snifferWebView;

    /**
     * Each path that shows the mini bar resets this to false.
     */
    public boolean miniHidden = false;

    /**
     * showPlaylistDialog builds a new sheet on every call. onDestroy dismisses the sheet if it is
     * still showing.
     */
    public BottomSheetDialog playlistDialog;

    /**
     * The sheet views stay null until showPlaylistDialog first runs. Every static or instance
     * updater checks them for null before writing.
     */
    public TextView sheetTitle;

    public TextView sheetEpisode;

    public android.widget.ImageView sheetFavBtn;

    public SeekBar sheetSeekBar;

    public TextView sheetTime;

    public android.widget.ImageView sheetPlayPauseBtn;

    /**
     * This is static, so playback code without an activity can still update the live screen
     * without keeping a destroyed activity in memory. onCreate and onResume replace it. onDestroy
     * clears it only while it still points at that same instance.
     */
    public static WeakReference<YsxsActivity> activityRef;

    /**
     * This is the application context used for static preference access and
     * MediaPlayer.setDataSource. It stays null until the first onCreate that passes the
     * restriction check, and loadMedia, loadSavedPlayback and savePlaybackState return early while
     * it is null.
     */
    public static Context appContext;

    /**
     * onCreate creates this lock once per process and makes it non-reference-counted, so a single
     * release frees it however many acquires came before.
     */
    public static PowerManager.WakeLock wakeLock;

    /**
     * This lock is created once, has the same tag as the wake lock, and is also
     * non-reference-counted. acquireWakeLocks takes it only when it is not already held.
     */
    public static WifiManager.WifiLock wifiLock;

    /**
     * This is a static single-thread executor, so episode resolution runs one task at a time in
     * submission order. onDestroy does not shut it down, so it survives activity recreation.
     */
    public static final ExecutorService workExecutor = Executors.newSingleThreadExecutor();

    /**
     * This is a main-thread handler shared by static code. playTrack removes progressRunnable from
     * it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One player for the whole process. onCreate creates it only when it is still null. playTrack,
     * loadMedia and togglePlayPause drive it.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * The default site root, replaced by a valid url passed in the intent. It is sent as a header
     * value on every request, and resolveUrl prefixes relative paths with it.
     */
    public static String baseUrl = AppUtils2.decodeText(1891092781, "");

    /**
     * resolveUrl prefixes root-relative paths with this value. onCreate sets it from the first
     * capture group of a pattern run on baseUrl.
     */
    public static String siteHost = AppUtils2.decodeText(1044678018, "");

    public static String currentTitle = "";

    /**
     * The album url used as the key for favorites and for saved playback state. An empty value
     * disables persistCurrentPlayback.
     */
    public static String currentUrl = "";

    public static String currentSource = "";

    /**
     * An untyped list whose elements are cast to ChoiceItem wherever they are read.
     */
    public static ArrayList playlist = new ArrayList();

    /**
     * A value of -1 means nothing is selected. Every reader checks it against playlist.size()
     * before calling get.
     */
    public static int currentIndex = -1;

    /**
     * playTrack increments this, and async work carries the value that was current when it
     * started. For example, playTrack(2) takes token 5 and playTrack(3) takes token 6 before token
     * 5 resolves. A later loadMedia(5, url) then returns without touching the player.
     */
    public static int playToken = 0;

    /**
     * playTrack clamps this to zero or more and passes it to savePlaybackState.
     */
    public static int startPosition = 0;

    /**
     * playTrack removes this from mainHandler and nulls it at the start of each new track.
     */
    public static TaskRunnable2 progressRunnable;

    /**
     * A list that sits beside sniffedTitles.
     */
    public final ArrayList sniffedUrls = new ArrayList();

    public final ArrayList sniffedTitles = new ArrayList();

    public String pendingUrl = "";

    public String pendingTitle = "";

    /**
     * These are resolved once in onCreate from theme attributes. Fallback values apply when an
     * attribute is missing.
     */
    public int primaryColor;

    public int onSurfaceColor;

    public int secondaryColor;

    /**
     * First posted one second after onCreate. onDestroy removes it.
     */
    public DispatchRunnable progressTask;

    /**
     * refreshPlaylist sets this to true before it submits work, and a second request is turned
     * away while it stays true.
     */
    public boolean refreshing = false;

    public boolean hasMorePages = false;

    /**
     * Each activity instance gets its own executor for page fetches and sniffer work. onDestroy
     * calls shutdownNow on it, which interrupts any running task.
     */
    public final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();

    /**
     * onDestroy removes every callback and message from this handler.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    public int pageIndex = 0;

    /**
     * showPlaylistDialog adds this to the sheet's bottom padding.
     */
    public int bottomInset = 0;

    public int surfaceColor;

    public int surfaceHighColor;

    public Drawable chipBackground;

    /**
     * onCreate creates this animator without starting it. startDiscRotation starts or resumes it,
     * and updatePlayButtons pauses it.
     */
    public ObjectAnimator discRotator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, ahead of any window or content setup.
        EdgeToEdgeHelper.initialize(this);
        super.onCreate(savedInstanceState);
        // When access is restricted the activity finishes at once. None of the static state,
        // locks, player or views below gets set up.
        if (NetworkUtil.isRestricted()) {
            finish();
            return;
        }
        appContext = getApplicationContext();
        activityRef = new WeakReference<>(this);
        // The start url is read from one extra, and a second extra is tried when the first is
        // empty.
        String intentUrl = getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
        if (TextUtils.isEmpty(intentUrl)) intentUrl = getIntent().getStringExtra(AppUtils2.decodeText(1513970552, ""));
        // A url is used only when it starts with the required prefix. A trailing slash is added so
        // that baseUrl + path in resolveUrl forms a valid path; for example "…/abc" becomes
        // "…/abc/". A url that ends with "/" stays as it is.
        if (!TextUtils.isEmpty(intentUrl) && intentUrl.startsWith(AppUtils2.decodeText(1510839967, ""))) {
            baseUrl = intentUrl.endsWith("/") ? intentUrl : intentUrl + "/";
            // siteHost changes only when the pattern finds a match. Otherwise it keeps its
            // previous value.
            Matcher m = Pattern.compile(AppUtils2.decodeText(1935693052, "")).matcher(baseUrl); if (m.find()) siteHost = m.group(1);
        }
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        getWindow().setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        WindowInsetsHelper helper = new WindowInsetsHelper(getWindow().getDecorView());
        ViewHelpers controller;
        // The controller is picked by SDK level: 35 and up, 30 to 34, 26 to 29, and below 26.
        if (Build.VERSION.SDK_INT >= 35) {
            controller = new Api35InsetsController(getWindow(), helper);
        } else if (Build.VERSION.SDK_INT >= 30) {
            controller = new WindowInsetsControllerImpl(getWindow(), helper);
        } else if (Build.VERSION.SDK_INT >= 26) {
            controller = new ImmersiveStatusBarHelper(getWindow(), helper);
        } else {
            controller = new WindowFlagsController(getWindow(), helper);
        }
        // Only UI_MODE_NIGHT_YES counts as dark, so an undefined night mode is treated as light.
        boolean isLight = (getResources().getConfiguration().uiMode &
                android.content.res.Configuration.UI_MODE_NIGHT_MASK) != android.content.res.Configuration.UI_MODE_NIGHT_YES;
        controller.setEdgeToEdge(isLight);
        controller.onStateChanged(isLight);
        prefs = getSharedPreferences(AppUtils2.decodeText(185523109, ""), MODE_PRIVATE);
        chipBackground = getDrawable(R.drawable.chip_bg);

        // Cache theme colors
        TypedValue tv = new TypedValue();
        // The same TypedValue is reused for both calls, and data is read right after each one
        // resolves.
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true); surfaceColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, tv, true); surfaceHighColor = tv.data;
        int defaultPrimary = Color.parseColor(AppUtils2.decodeText(1149296327, ""));
        // getThemeColor can return null. Primary then falls back to a parsed default color,
        // on-surface to white and the secondary tone to light gray.
        Integer pc = Preconditions2.getThemeColor(this, R.attr.colorPrimary); primaryColor = pc != null ? pc : defaultPrimary;
        Integer oc = Preconditions2.getThemeColor(this, R.attr.colorOnSurface); onSurfaceColor = oc != null ? oc : Color.WHITE;
        Integer sc = Preconditions2.getThemeColor(this, R.attr.colorOnSurfaceVariant); secondaryColor = sc != null ? sc : Color.LTGRAY;

        // Setup locks
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getApplicationContext().getSystemService(AppUtils2.decodeText(1549932306, ""));
            if (pm != null) { wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, AppUtils2.decodeText(664243418, "")); wakeLock.setReferenceCounted(false); }
        }
        if (wifiLock == null) {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(AppUtils2.decodeText(1510682882, ""));
            if (wm != null) { wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, AppUtils2.decodeText(664243418, "")); wifiLock.setReferenceCounted(false); }
        }

        // Shared media player
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        }

        setContentView(R.layout.activity_ysxs);

        // Find views
        appBar = findViewById(R.id.app_bar);
        tabLayout = findViewById(R.id.tab_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        MaterialToolbar materialToolbar = findViewById(R.id.toolbar);
        // Each YsxsClickListener gets an integer code that picks its action. The same class
        // handles navigation, search, favorites and the mini player buttons.
        materialToolbar.setNavigationOnClickListener(new YsxsClickListener(this, 5));
        ImageView searchBtn = findViewById(R.id.search_btn);
        ImageView favBtn = findViewById(R.id.fav_btn);
        searchBtn.setImageDrawable(createIconDrawable(onSurfaceColor, AppUtils2.decodeText(331807679, "")));
        searchBtn.setOnClickListener(new YsxsClickListener(this, 6));
        favBtn.setImageDrawable(createIconDrawable(onSurfaceColor, AppUtils2.decodeText(1736509781, "")));
        favBtn.setOnClickListener(new YsxsClickListener(this, 7));

        // Single-element arrays let the offset listener change the expanded flag and the running
        // tab animator between callbacks.
        final boolean[] appBarExpanded = {false};
        final ValueAnimator[] tabAnimRef = {null};
        appBar.addOnOffsetChangedListener(new AppBarAnimListener(this, appBarExpanded, tabAnimRef, 11));

        ViewCompatHelper.attachScrollListener(recyclerView, new RefreshHandler(this));

        // Auto load-more is off, so the next page loads only when the user pulls the footer.
        refreshLayout.setEnableRefresh(true); refreshLayout.setEnableLoadMore(true); refreshLayout.setEnableAutoLoadMore(false);
        ClassicsHeader refreshHeader = new ClassicsHeader(this);
        refreshHeader.setAccentColor(primaryColor);
        // A finish duration of zero closes the header at once when finishRefreshing is called.
        refreshHeader.setFinishDuration(0);
        refreshLayout.setRefreshHeader(refreshHeader);
        ClassicsFooter refreshFooter = new ClassicsFooter(this);
        refreshFooter.setAccentColor(primaryColor);
        refreshFooter.setFinishDuration(0);
        refreshLayout.setRefreshFooter(refreshFooter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listAdapter = new GridHolder(this); recyclerView.setAdapter(listAdapter);
        refreshLayout.setOnRefreshListener(new RefreshHandler(this));
        refreshLayout.setOnLoadMoreListener(new RefreshHandler(this));
        // A scroll listener that is separate from the RefreshHandler attached earlier through
        // ViewCompatHelper.
        recyclerView.addOnScrollListener(new ScrollDispatcher(7, this));

        // Setup mini player
        miniPlayerBar = findViewById(R.id.mini_player_card); FrameLayout miniDiscBg = findViewById(R.id.mini_disc_bg);
        miniDiscIcon = findViewById(R.id.mini_disc_icon); miniTitle = findViewById(R.id.mini_title); miniEpisode = findViewById(R.id.mini_episode);
        miniPlayBtn = findViewById(R.id.mini_play_btn); miniNextBtn = findViewById(R.id.mini_next_btn);
        miniPlaylistBtn = findViewById(R.id.mini_playlist_btn); snifferWebView = findViewById(R.id.sniffer_webview);
        android.graphics.drawable.GradientDrawable discBg = new android.graphics.drawable.GradientDrawable();
        // Masking keeps the RGB of primaryColor and replaces its alpha with 0x26 (38/255, about
        // 15%). For example, 0xFF6200EE becomes 0x266200EE.
        discBg.setColor(primaryColor & 0x00FFFFFF | 0x26000000); discBg.setCornerRadius(dpToPx(20)); miniDiscBg.setBackground(discBg);
        miniDiscIcon.setImageDrawable(createIconDrawable(primaryColor, AppUtils2.decodeText(1511232386, ""))); miniPlayBtn.setImageDrawable(createIconDrawable(primaryColor, AppUtils2.decodeText(1510479139, ""))); miniNextBtn.setImageDrawable(createIconDrawable(onSurfaceColor, AppUtils2.decodeText(1510937828, "")));
        miniPlaylistBtn.setImageDrawable(createIconDrawable(secondaryColor, AppUtils2.decodeText(708452293, "")));
        // One full turn every 4000 ms, repeated forever. The linear interpolator keeps the speed
        // constant between turns.
        discRotator = ObjectAnimator.ofFloat(miniDiscIcon, AppUtils2.decodeText(665162089, ""), 0f, 360f); discRotator.setDuration(4000); discRotator.setRepeatCount(ValueAnimator.INFINITE); discRotator.setInterpolator(new LinearInterpolator());
        snifferWebView.getSettings().setJavaScriptEnabled(true); snifferWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        miniPlayerBar.setOnClickListener(new YsxsClickListener(this, 0));
        miniPlayBtn.setOnClickListener(new YsxsClickListener(this, 3));
        // The next button uses a listener built only from an action code, with no activity
        // reference.
        miniNextBtn.setOnClickListener(new ActionClickListener9(3));
        miniPlaylistBtn.setOnClickListener(new YsxsClickListener(this, 4));

        // Progress task
        progressTask = new DispatchRunnable(12, this); uiHandler.postDelayed(progressTask, 1000);

        // Battery
        PowerManager pm = (PowerManager) getSystemService(AppUtils2.decodeText(1549932306, ""));
        // Runs on every onCreate while the app is not exempt from battery optimizations. The
        // positive button's ClickHandler gets action code 10.
        if (pm != null && !pm.isIgnoringBatteryOptimizations(getPackageName())) {
            LinearLayout dialogView = new LinearLayout(this); dialogView.setOrientation(LinearLayout.VERTICAL); dialogView.setPadding(dpToPx(24), dpToPx(24), dpToPx(24), dpToPx(8));
            TextView tt = new TextView(this); tt.setText(AppUtils2.decodeText(1453933890, "")); tt.setTextColor(onSurfaceColor); tt.setTextSize(20); dialogView.addView(tt);
            TextView dm = new TextView(this); dm.setText(AppUtils2.decodeText(363177638, "")); dm.setTextColor(secondaryColor); dm.setTextSize(14.5f); LinearLayout.LayoutParams dmp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); dmp.topMargin = dpToPx(16); dm.setLayoutParams(dmp); dialogView.addView(dm);
            AlertBuilder batteryBuilder = new AlertBuilder(this, 0).setView(dialogView);
            batteryBuilder.setPositiveButton(AppUtils2.decodeText(1534745505, ""), new ClickHandler(10, this));
            batteryBuilder.setNegativeButton(AppUtils2.decodeText(1660796287, ""), null);
            Dialog dialog = batteryBuilder.create();
            dialog.show();
            // The background is set after show(), and getWindow() may return null, so it is
            // checked first.
            Window w = dialog.getWindow(); if (w != null) { android.graphics.drawable.GradientDrawable dl = new android.graphics.drawable.GradientDrawable(); Integer lowColor = Preconditions2.getThemeColor(this, R.attr.colorSurfaceContainerLow); dl.setColor(lowColor != null ? lowColor : Color.WHITE); dl.setCornerRadius(dpToPx(21)); w.setBackgroundDrawable(dl); }
        }

        // The mini bar is restored from static state first, for example when the activity is
        // recreated during playback. autoRefresh then starts the first page load.
        updateMiniPlayer(); refreshLayout.autoRefresh();
    }

    public final void updateMiniPlayer() {
        // Returns without any change when no valid episode is selected or the title is empty. The
        // bar then keeps its layout-defined visibility.
        if (currentIndex < 0 || currentIndex >= playlist.size() || TextUtils.isEmpty(currentTitle)) { return; }
        ChoiceItem ep = (ChoiceItem) playlist.get(currentIndex); if (miniTitle != null) miniTitle.setText(currentTitle); if (miniEpisode != null) miniEpisode.setText(ep.title);
        // Translation and alpha are reset only when the bar is not already visible.
        if (miniPlayerBar != null && miniPlayerBar.getVisibility() != View.VISIBLE) { miniPlayerBar.setVisibility(View.VISIBLE); miniPlayerBar.setTranslationY(0); miniPlayerBar.setAlpha(1f); miniHidden = false; }
        if (sheetTitle != null) sheetTitle.setText(currentTitle);
        if (sheetEpisode != null) sheetEpisode.setText(ep.title);
        // A favorite album gets the filled icon in the primary color. Any other album gets the
        // outline icon in the secondary color.
        if (sheetFavBtn != null) { boolean fav = isFavorite(currentUrl); sheetFavBtn.setImageDrawable(createIconDrawable(fav ? primaryColor : secondaryColor, fav ? AppUtils2.decodeText(1615389969, "") : AppUtils2.decodeText(1513952524, ""))); }
        updatePlayButtons();
    }

    /**
     * activityRef is pointed at this instance again, so static playback callbacks update the
     * screen now in front.
     */
    @Override public final void onResume() { super.onResume(); activityRef = new WeakReference<>(this); updateMiniPlayer(); }

    /**
     * Both callbacks commit synchronously, so the position at the moment of leaving is on disk
     * before the process can be killed.
     */
    @Override public final void onPause() { super.onPause(); persistCurrentPlayback(true); }
    @Override public final void onStop() { super.onStop(); persistCurrentPlayback(true); }

    /**
     * Saves before teardown while the player still reports the current position. The weak
     * reference is cleared only when it still refers to this instance, which leaves a newer
     * instance registered. The static player and locks are not touched.
     */
    @Override public final void onDestroy() {
        persistCurrentPlayback(true); super.onDestroy(); if (activityRef != null && activityRef.get() == this) activityRef.clear();
        if (playlistDialog != null && playlistDialog.isShowing()) playlistDialog.dismiss();
        if (discRotator != null) discRotator.cancel();
        if (progressTask != null) uiHandler.removeCallbacks(progressTask); uiHandler.removeCallbacksAndMessages(null);
        if (snifferWebView != null) { snifferWebView.stopLoading(); snifferWebView.destroy(); } ioExecutor.shutdownNow();
    }

    public final void refreshPlaylist(final String packageName, final boolean reset) {
        // A refresh already in progress, or the hasMorePages check on a load-more, turns the
        // request away. The indicator is still finished so it does not keep spinning.
        if (refreshing || (hasMorePages && !reset)) { finishRefreshing(reset); return; }
        refreshing = true;
        BackgroundTask refreshTask = new BackgroundTask(17, this, packageName, reset);
        ioExecutor.execute(refreshTask);
    }

    public final void finishRefreshing(boolean reset) {
        // A reset ends the header refresh. Anything else ends the footer load with success set to
        // true and hasMorePages passed as its third flag.
        if (refreshLayout != null) { if (reset) refreshLayout.finishRefresh(0); else refreshLayout.finishLoadMore(0, true, hasMorePages); }
    }

    /**
     * Finds the episode container with a primary pattern and falls back to a second pattern. It
     * then collects each anchor inside, resolving, filtering and de-duplicating by the resolved
     * url. When neither container pattern matches it returns an empty list.
     */
    public static ArrayList parsePlaylist(String html) {
        ArrayList result = new ArrayList(); HashSet seenUrls = new HashSet();
        Pattern liRegex = Pattern.compile(AppUtils2.decodeText(713973977, ""), Pattern.DOTALL); Matcher liMatch = liRegex.matcher(html); String lines = null;
        if (liMatch.find()) lines = liMatch.group(1); else { Pattern uRegex = Pattern.compile(AppUtils2.decodeText(515290782, ""), Pattern.DOTALL); Matcher uMatch = uRegex.matcher(html); if (uMatch.find()) lines = uMatch.group(1); }
        if (lines == null) return result;
        Pattern aRegex = Pattern.compile(AppUtils2.decodeText(1434402721, ""), Pattern.DOTALL); Matcher aMatch = aRegex.matcher(lines);
        while (aMatch.find()) { String href = resolveUrl(aMatch.group(1)); String text = aMatch.group(2).replaceAll(AppUtils2.decodeText(1555400870, ""), "").trim();
            // Hrefs that contain a fixed marker are dropped. A repeated url keeps only its first
            // occurrence.
            if (href.contains(AppUtils2.decodeText(118213242, ""))) continue; if (seenUrls.contains(href)) continue;
            if (!(text.contains("") || Pattern.compile(AppUtils2.decodeText(1841534176, "")).matcher(text).find() || Pattern.compile(AppUtils2.decodeText(1600876072, "")).matcher(text).find())) continue;
            // An item with empty text is named after its 1-based position in the result. For
            // example, the third item kept gets 3.
            seenUrls.add(href); ChoiceItem item = new ChoiceItem(); item.title = TextUtils.isEmpty(text) ? ("" + (result.size() + 1) + "") : text; item.url = href; result.add(item); }
        return result;
    }

    /**
     * Finds one list container and walks each item block in it. A block is kept only if it yields
     * an href and a title of at least two characters that are neither in skipTitles nor contain
     * either rejected substring. When the container pattern does not match, the result is empty.
     */
    public final ArrayList parseAlbumList(String html) {
        ArrayList result = new ArrayList(); HashSet seenUrls = new HashSet();
        Matcher listMatch = Pattern.compile(AppUtils2.decodeText(1194373748, ""), Pattern.DOTALL).matcher(html);
        if (!listMatch.find()) return result;
        Matcher itemMatch = Pattern.compile(AppUtils2.decodeText(1313480612, ""), Pattern.DOTALL).matcher(listMatch.group(1));
        // The label lets the skip-list loop below continue this outer loop directly.
        items:
        while (itemMatch.find()) { String block = itemMatch.group();
            Matcher hrefMatch = Pattern.compile(AppUtils2.decodeText(1476762974, "")).matcher(block); if (!hrefMatch.find()) continue;
            Matcher titleMatch = Pattern.compile(AppUtils2.decodeText(1334529790, ""), Pattern.DOTALL).matcher(block); if (!titleMatch.find()) continue;
            // Tags are stripped before the length check. For example, a block whose title text is
            // a single character is skipped.
            String title = titleMatch.group(1).replaceAll(AppUtils2.decodeText(1555400870, ""), "").trim(); if (title.length() < 2) continue;
            // Entries whose title is in the skip list are left out
            for (String skip : skipTitles) { if (title.equals(skip)) continue items; }
            // Duplicates are detected on the raw href before resolution, while the stored url is
            // the resolved one.
            if (title.contains(AppUtils2.decodeText(1836572065, "")) || title.contains(AppUtils2.decodeText(1513577404, "")) || seenUrls.contains(hrefMatch.group(1))) continue;
            seenUrls.add(hrefMatch.group(1)); AlbumEntry entry = new AlbumEntry(); entry.url = resolveUrl(hrefMatch.group(1)); entry.title = title;
            Matcher thumbMatch = Pattern.compile(AppUtils2.decodeText(243487104, "")).matcher(block);
            Matcher altThumbMatch = Pattern.compile(AppUtils2.decodeText(1379148307, "")).matcher(block);
            Matcher lastThumbMatch = Pattern.compile(AppUtils2.decodeText(1184168017, "")).matcher(block);
            // Three thumbnail patterns are tried in order and the first match wins. thumbUrl stays
            // unset when none of them match.
            if (thumbMatch.find()) entry.thumbUrl = resolveUrl(thumbMatch.group(1)); else if (altThumbMatch.find()) entry.thumbUrl = resolveUrl(altThumbMatch.group(1)); else if (lastThumbMatch.find()) entry.thumbUrl = resolveUrl(lastThumbMatch.group(1));
            // Subtitle, detail and summary are optional. Each one replaces a fixed token with a
            // space and is trimmed only when its pattern matches.
            Matcher subtitleMatch = Pattern.compile(AppUtils2.decodeText(1704709417, ""), Pattern.DOTALL).matcher(block); if (subtitleMatch.find()) entry.subtitle = subtitleMatch.group(1).replace(AppUtils2.decodeText(489166067, ""), " ").trim();
            Matcher detailMatch = Pattern.compile(AppUtils2.decodeText(1613130156, ""), Pattern.DOTALL).matcher(block); if (detailMatch.find()) entry.detail = detailMatch.group(1).replace(AppUtils2.decodeText(489166067, ""), " ").trim();
            Matcher summaryMatch = Pattern.compile(AppUtils2.decodeText(853225860, ""), Pattern.DOTALL).matcher(block); if (summaryMatch.find()) entry.summary = summaryMatch.group(1).replace(AppUtils2.decodeText(489166067, ""), " ").trim();
            result.add(entry); }
        return result;
    }

    public static HttpRequest createHttpRequest(String parseUrl) {
        // Returns null for an empty url. The two headers match those sent by loadMedia and
        // fetchPageText: one carries baseUrl and the other a fixed value.
        if (TextUtils.isEmpty(parseUrl)) return null; HeaderMap mapBuilder = new HeaderMap();
        mapBuilder.addHeader(AppUtils2.decodeText(2044325658, ""), baseUrl); mapBuilder.addHeader(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(731951130, ""));
        LazyHeaders headers = mapBuilder.snapshot(); return new HttpRequest(parseUrl, headers);
    }

    public static String resolveUrl(String url) {
        // Turns a scraped reference into an absolute url. An empty input gives an empty string,
        // and a fixed token is replaced with an ampersand before the prefix checks.
        if (TextUtils.isEmpty(url)) return ""; String clean = url.replace(AppUtils2.decodeText(1484366346, ""), "&");
        // This prefix check runs before the "/" rule, so any reference it matches is handled
        // before being treated as root-relative.
        if (clean.startsWith(AppUtils2.decodeText(1513921527, ""))) return AppUtils2.decodeText(1647151800, "") + clean;
        // A root-relative path gets siteHost prepended. For example, "/a/b" becomes siteHost +
        // "/a/b".
        if (clean.startsWith("/")) return siteHost + clean; if (clean.startsWith(AppUtils2.decodeText(1607243429, ""))) return clean.replace(AppUtils2.decodeText(1607243429, ""), AppUtils2.decodeText(1647151800, ""));
        // References that are already absolute are returned unchanged. Anything else is relative
        // to baseUrl, so "x.html" becomes baseUrl + "x.html".
        if (clean.startsWith(AppUtils2.decodeText(1647151800, ""))) return clean; return baseUrl + clean; }

    public static void playTrack(int trackIndex, int startPos) {
        // An index outside the playlist, such as -1 or playlist.size(), releases both locks and
        // returns without touching the player.
        if (trackIndex < 0 || trackIndex >= playlist.size()) { releaseWifiLock(); releaseWakeLock(); return; }
        // The wake lock is held for 30 seconds to cover resolving and preparing. The token is
        // bumped before any async work so earlier work becomes stale. A negative start position
        // becomes 0.
        acquireWakeLocks(30000); int token = ++playToken; startPosition = Math.max(0, startPos);
        if (progressRunnable != null) { mainHandler.removeCallbacks(progressRunnable); progressRunnable = null; }

        YsxsActivity act = getActivity(); if (act != null && act.snifferWebView != null) act.snifferWebView.stopLoading();
        // Listeners are removed before stop and reset so that a completion or error from the
        // previous track cannot fire as if it were the new one. stop and reset can throw in some
        // player states, and those exceptions are ignored.
        if (mediaPlayer != null) { mediaPlayer.setOnPreparedListener(null); mediaPlayer.setOnCompletionListener(null); mediaPlayer.setOnErrorListener(null); try { if (mediaPlayer.isPlaying()) mediaPlayer.stop(); mediaPlayer.reset(); } catch (Exception e) { } }
        currentIndex = trackIndex; ChoiceItem ep = (ChoiceItem) playlist.get(trackIndex);
        // The new index and start position are committed at once, so saved state points at this
        // episode even if resolution later fails.
        savePlaybackState(trackIndex, currentUrl, ep.title, ep.url, true, startPosition);

        if (act != null) { act.miniTitle.setText(currentTitle); act.miniEpisode.setText(ep.title); act.showMiniPlayer();
            if (act.sheetTitle != null) act.sheetTitle.setText(currentTitle); if (act.sheetEpisode != null) act.sheetEpisode.setText(ep.title);
            if (act.sheetSeekBar != null) act.sheetSeekBar.setProgress(0); if (act.sheetTime != null) act.sheetTime.setText(AppUtils2.decodeText(909636660, ""));
            if (act.sheetFavBtn != null) { boolean fav = act.isFavorite(currentUrl); act.sheetFavBtn.setImageDrawable(act.createIconDrawable(fav ? act.primaryColor : act.secondaryColor, fav ? AppUtils2.decodeText(1615389969, "") : AppUtils2.decodeText(1513952524, ""))); } act.updatePlayButtons(); }
        // The episode is resolved off the main thread. The token goes with it so loadMedia can
        // reject a result that arrives after another track has started.
        workExecutor.execute(new ShowHttpErrorRunnable(ep, token, 19));
    }

    public static void loadMedia(int token, String resolvedUrl) {
        // Stale tokens are dropped. The method also needs an application context and an existing
        // player.
        if (token != playToken || appContext == null || mediaPlayer == null) return;
        try { mediaPlayer.setOnPreparedListener(null); mediaPlayer.setOnCompletionListener(null); mediaPlayer.setOnErrorListener(null);
            // The player is reset to its idle state, because setDataSource is legal only there.
            try { if (mediaPlayer.isPlaying()) mediaPlayer.stop(); mediaPlayer.reset(); } catch (Exception e) { }
            HashMap<String, String> headers = new HashMap<>();
            headers.put(AppUtils2.decodeText(2044325658, ""), baseUrl);
            headers.put(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(731951130, ""));
            // The same two headers as the page requests go with the media request.
            mediaPlayer.setDataSource(appContext, Uri.parse(resolvedUrl), headers);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new SeekOnPreparedListener(token)); mediaPlayer.setOnCompletionListener(new PlaylistCompletionListener(token)); mediaPlayer.setOnErrorListener(new PlayerErrorListener());
        } catch (Exception e) { releaseWakeLock(); } }

    public static void persistCurrentPlayback(boolean commit) {
        // Nothing is saved without an album url and a valid index. position starts at 0, which
        // means play from the beginning.
        if (TextUtils.isEmpty(currentUrl) || currentIndex < 0 || currentIndex >= playlist.size()) return; int position = 0;
        // A position in the last 1.5 s of the track is not kept
        if (mediaPlayer != null) try { int current = mediaPlayer.getCurrentPosition(); int duration = mediaPlayer.getDuration();
            // For a 600000 ms track at 599000 ms, the position is not below 598500, so 0 is saved
            // and the episode restarts. When the duration is zero or less, any positive position
            // is kept.
            if (current > 0) { if (duration > 0) { if (current < duration - 1500) position = current; } else position = current; }
        } catch (Exception e) { }
        // The index, episode title and episode url are stored together with the computed position.
        ChoiceItem ep = (ChoiceItem) playlist.get(currentIndex); savePlaybackState(currentIndex, currentUrl, ep.title, ep.url, commit, position); }

    public static ItemInfo5 loadSavedPlayback(String packageName) {
        if (TextUtils.isEmpty(packageName) || appContext == null) return null;
        // Saved playback lives in its own preference file, under a fixed prefix plus the album
        // url.
        SharedPreferences prefs = appContext.getSharedPreferences(AppUtils2.decodeText(1983068874, ""), MODE_PRIVATE); if (prefs == null) return null; String key = AppUtils2.decodeText(1550014034, "") + packageName; String savedData = prefs.getString(key, null);
        // A missing, empty or malformed entry returns null. An absent index defaults to -1 and
        // also returns null. Title and url default to empty, and position defaults to 0.
        if (TextUtils.isEmpty(savedData)) return null; try { JSONObject json = new JSONObject(savedData); ItemInfo5 info = new ItemInfo5(); info.index = json.optInt(AppUtils2.decodeText(2014363888, ""), -1); info.title = json.optString(AppUtils2.decodeText(2029635194, ""), ""); info.url = json.optString(AppUtils2.decodeText(1610605267, ""), ""); info.position = json.optInt(AppUtils2.decodeText(1549986061, ""), 0); if (info.index < 0) return null; return info; } catch (Exception e) { return null; }
    }

    public static void savePlaybackState(int index, String packageName, String title, String url, boolean flush, int position) {
        // The packageName parameter is the album key; callers in this class pass currentUrl.
        // Nothing is written when it is empty, the index is negative, or there is no context yet.
        if (TextUtils.isEmpty(packageName) || index < 0 || appContext == null) return;
        // A null title or url is stored as empty, and the position is clamped to zero or more, so
        // loadSavedPlayback reads back valid values.
        SharedPreferences prefs = appContext.getSharedPreferences(AppUtils2.decodeText(1983068874, ""), MODE_PRIVATE); if (prefs == null) return; try { JSONObject json = new JSONObject(); json.put(AppUtils2.decodeText(2014363888, ""), index); json.put(AppUtils2.decodeText(2029635194, ""), title == null ? "" : title); json.put(AppUtils2.decodeText(1610605267, ""), url == null ? "" : url); json.put(AppUtils2.decodeText(1549986061, ""), Math.max(0, position));
            // flush picks commit, which blocks until written, over apply, which writes
            // asynchronously. JSON errors are ignored.
            SharedPreferences.Editor editor = prefs.edit().putString(AppUtils2.decodeText(1550014034, "") + packageName, json.toString()); if (flush) editor.commit(); else editor.apply(); } catch (Exception e) { }
    }

    public static String fetchPageText(String pageUrl) throws IOException {
        // Opens a direct connection that bypasses any system proxy, with 15-second connect and
        // read timeouts. It sends the same header pair as the media requests.
        URL url = new URL(pageUrl); HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY); connection.setConnectTimeout(15000); connection.setReadTimeout(15000); connection.setRequestMethod(AppUtils2.decodeText(1513983265, "")); connection.setRequestProperty(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(731951130, "")); connection.setRequestProperty(AppUtils2.decodeText(2044325658, ""), baseUrl);
        // Returns null for any status other than 200 or 201. Otherwise the whole body is read into
        // memory in 4 KiB chunks, and an IOException passes to the caller.
        int responseCode = connection.getResponseCode(); if (responseCode != 200 && responseCode != 201) return null; InputStream in = connection.getInputStream(); java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream(); byte[] data = new byte[4096]; int readBytes; while ((readBytes = in.read(data)) != -1) buffer.write(data, 0, readBytes); byte[] buf = buffer.toByteArray();
        // The default charset is switched to the alternate one when the content type has either
        // marker. If it has neither, the switch happens when the body, decoded with the default
        // charset, contains either of two other markers. The whole buffer is then decoded once
        // with the chosen charset.
        String charset = AppUtils2.decodeText(1592366949, ""); String contentType = connection.getContentType(); if (contentType != null && (contentType.toLowerCase(Locale.ROOT).contains(AppUtils2.decodeText(1513951463, "")) || contentType.toLowerCase(Locale.ROOT).contains(AppUtils2.decodeText(1862482282, "")))) charset = AppUtils2.decodeText(1513983175, ""); else { String html = new String(buf, AppUtils2.decodeText(1592366949, "")); if (html.contains(AppUtils2.decodeText(1660795592, "")) || html.contains(AppUtils2.decodeText(1660696232, ""))) charset = AppUtils2.decodeText(1513983175, ""); } return new String(buf, charset); }

    /**
     * A paused animator resumes and one that never started begins. One that is already running is
     * left alone, so repeated calls keep the current angle.
     */
    public final void startDiscRotation() { if (discRotator != null) { if (discRotator.isPaused()) discRotator.resume(); else if (!discRotator.isStarted()) discRotator.start(); } }

    /**
     * Both play buttons share one drawable. While not playing, the animator is paused rather than
     * cancelled, so the disc stays at its current angle.
     */
    public final void updatePlayButtons() {
        boolean playing = isPlaying();
        String iconName = playing ? AppUtils2.decodeText(1550105569, "") : AppUtils2.decodeText(1510479139, "");
        BitmapDrawable icon = createIconDrawable(primaryColor, iconName); if (miniPlayBtn != null) miniPlayBtn.setImageDrawable(icon); if (sheetPlayPauseBtn != null) sheetPlayPauseBtn.setImageDrawable(icon);
        if (playing) startDiscRotation(); else { if (discRotator != null && discRotator.isStarted() && !discRotator.isPaused()) discRotator.pause(); }
    }

    /**
     * Does nothing without a player or a selected episode. Pausing commits the position and
     * releases the Wi-Fi lock. Starting takes both locks with a 10-second timeout and then drops
     * the explicit wake lock, because the player's wake mode covers playback. An exception, for
     * example from an unprepared player, leaves the icons as they were.
     */
    public final void togglePlayPause() { if (mediaPlayer == null || currentIndex < 0) return; try { if (mediaPlayer.isPlaying()) { mediaPlayer.pause(); persistCurrentPlayback(true); releaseWifiLock(); } else { acquireWakeLocks(10000); mediaPlayer.start(); releaseWakeLock(); } updatePlayButtons(); } catch (Exception e) { } }

    /**
     * The entry is removed synchronously. The sheet's icon changes to the outline only when the
     * removed album is the one now playing.
     */
    public final void clearFavorite(String systemUrl) { if (TextUtils.isEmpty(systemUrl)) return; prefs.edit().remove(AppUtils2.decodeText(1511212723, "") + systemUrl).commit(); if (systemUrl.equals(currentUrl) && sheetFavBtn != null) sheetFavBtn.setImageDrawable(createIconDrawable(secondaryColor, AppUtils2.decodeText(1513952524, ""))); }

    /**
     * Nothing is started while access is restricted. Otherwise a loading dialog appears and the
     * parse url, pattern and title go to ioExecutor.
     */
    public final void submitSnifferRequest(String itemTitle, String parseUrl, String regexPattern) { if (NetworkUtil.isRestricted()) return; AppUtils.showLoadingDialog(this); TaskRunner snifferTask = new TaskRunner(this, parseUrl, regexPattern, itemTitle, 20); ioExecutor.execute(snifferTask); }

    /**
     * Any running bar animation is cancelled first, so a hide animation cannot finish after this
     * one. The bar then slides to 0 and fades in over 220 ms.
     */
    public final void showMiniPlayer() { miniHidden = false; miniPlayerBar.setVisibility(View.VISIBLE); miniPlayerBar.animate().cancel(); miniPlayerBar.animate().translationY(0).alpha(1f).setDuration(220).setInterpolator(new DecelerateInterpolator()).start(); }

    /**
     * Requires a valid selected episode. Each call builds the whole sheet again and assigns the
     * sheet fields to the new views, so updateMiniPlayer and playTrack write into the sheet now
     * showing.
     */
    public final void showPlaylistDialog() {
        if (currentIndex < 0 || currentIndex >= playlist.size()) return;
        if (playlistDialog != null && playlistDialog.isShowing()) { playlistDialog.dismiss(); }

        playlistDialog = new BottomSheetDialog(this);
        LinearLayout sheetContent = new LinearLayout(this);
        sheetContent.setOrientation(LinearLayout.VERTICAL); sheetContent.setPadding(dpToPx(22), dpToPx(12), dpToPx(22), dpToPx(28) + bottomInset);
        // Eight radii give x and y for each corner in the order top-left, top-right, bottom-right,
        // bottom-left. Only the top two corners are rounded.
        android.graphics.drawable.GradientDrawable sheetBg = new android.graphics.drawable.GradientDrawable(); sheetBg.setColor(surfaceHighColor); sheetBg.setCornerRadii(new float[] { dpToPx(22), dpToPx(22), dpToPx(22), dpToPx(22), 0, 0, 0, 0 }); sheetContent.setBackground(sheetBg);

        // Drag handle
        View handle = new View(this); LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(dpToPx(36), dpToPx(4)); handleParams.gravity = Gravity.CENTER_HORIZONTAL; handleParams.bottomMargin = dpToPx(18); android.graphics.drawable.GradientDrawable hg = MathUtils.applyHandleStyle(handle, handleParams); hg.setCornerRadius(dpToPx(2)); hg.setColor(secondaryColor); handle.setAlpha(0.35f); handle.setBackground(hg); sheetContent.addView(handle);

        // Header row
        LinearLayout header = new LinearLayout(this); header.setOrientation(LinearLayout.HORIZONTAL); header.setGravity(Gravity.CENTER_VERTICAL); sheetContent.addView(header);
        // A width of 0 with weight 1 makes the title column fill whatever space the 44dp button
        // beside it leaves.
        LinearLayout titleArea = new LinearLayout(this); titleArea.setOrientation(LinearLayout.VERTICAL); titleArea.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sheetTitle = new TextView(this); sheetTitle.setText(currentTitle); sheetTitle.setTextSize(17); sheetTitle.setTypeface(Typeface.DEFAULT_BOLD); sheetTitle.setTextColor(onSurfaceColor); sheetTitle.setSingleLine(true); sheetTitle.setEllipsize(TextUtils.TruncateAt.END); titleArea.addView(sheetTitle);
        sheetEpisode = new TextView(this); sheetEpisode.setText(((ChoiceItem) playlist.get(currentIndex)).title); sheetEpisode.setTextSize(13); sheetEpisode.setTextColor(primaryColor); sheetEpisode.setPadding(0, dpToPx(4), 0, 0); sheetEpisode.setSingleLine(true); sheetEpisode.setEllipsize(TextUtils.TruncateAt.END); titleArea.addView(sheetEpisode); header.addView(titleArea);
        // The tint keeps the RGB of primaryColor with alpha 0x1A, about 10%.
        ImageView listBtn = new ImageView(this); listBtn.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(44), dpToPx(44))); listBtn.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10)); android.graphics.drawable.GradientDrawable listBg = new android.graphics.drawable.GradientDrawable(); listBg.setColor(primaryColor & 0x00FFFFFF | 0x1A000000); listBg.setCornerRadius(dpToPx(22)); listBtn.setBackground(listBg);
        listBtn.setImageDrawable(createIconDrawable(primaryColor, AppUtils2.decodeText(708452293, ""))); listBtn.setOnClickListener(new ActionClickListener8(5, this, playlistDialog)); header.addView(listBtn);

        // Progress row
        LinearLayout progressRow = new LinearLayout(this); progressRow.setOrientation(LinearLayout.HORIZONTAL); progressRow.setGravity(Gravity.CENTER_VERTICAL); LinearLayout.LayoutParams ppr = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); ppr.topMargin = dpToPx(18); progressRow.setLayoutParams(ppr);
        sheetTime = new TextView(this); sheetTime.setTextSize(11.5f); sheetTime.setTextColor(secondaryColor);
        // Reading the position or duration can throw before the player is prepared. Both values
        // then stay 0 and the time label shows its placeholder.
        int curDur = 0, totDur = 0; if (mediaPlayer != null) try { curDur = mediaPlayer.getCurrentPosition(); totDur = mediaPlayer.getDuration(); } catch (Exception e) { }
        sheetTime.setText(totDur > 0 ? (formatTime(curDur) + AppUtils2.decodeText(1513939942, "") + formatTime(totDur)) : AppUtils2.decodeText(909636660, "")); progressRow.addView(sheetTime);
        sheetSeekBar = new SeekBar(this); LinearLayout.LayoutParams skp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1); skp.leftMargin = dpToPx(8); sheetSeekBar.setLayoutParams(skp);
        sheetSeekBar.setThumbTintList(ColorStateList.valueOf(primaryColor)); sheetSeekBar.setProgressTintList(ColorStateList.valueOf(primaryColor));
        // The SeekBar works in milliseconds. For example, a 180000 ms track gives max 180000. When
        // the duration is unknown, the default max is kept.
        if (totDur > 0) { sheetSeekBar.setMax(totDur); sheetSeekBar.setProgress(curDur); }
        sheetSeekBar.setOnSeekBarChangeListener(new PlayerSeekListener()); progressRow.addView(sheetSeekBar); sheetContent.addView(progressRow);

        // Controls row
        LinearLayout controls = new LinearLayout(this); controls.setOrientation(LinearLayout.HORIZONTAL); controls.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL); LinearLayout.LayoutParams css = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); css.topMargin = dpToPx(20); controls.setLayoutParams(css);
        sheetFavBtn = new ImageView(this); sheetFavBtn.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(44), dpToPx(44))); sheetFavBtn.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10)); boolean favorite = isFavorite(currentUrl); sheetFavBtn.setImageDrawable(createIconDrawable(favorite ? primaryColor : secondaryColor, favorite ? AppUtils2.decodeText(1615389969, "") : AppUtils2.decodeText(1513952524, "")));
        sheetFavBtn.setOnClickListener(new YsxsClickListener(this, 1)); controls.addView(sheetFavBtn);
        // The weighted spaces here and after the next button share the leftover width equally,
        // centering the transport group.
        Space gap1 = new Space(this); gap1.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1)); controls.addView(gap1);
        ImageView prevBtn = new ImageView(this); prevBtn.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(44), dpToPx(44))); prevBtn.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10)); prevBtn.setImageDrawable(createIconDrawable(primaryColor, AppUtils2.decodeText(1510489124, "")));
        prevBtn.setOnClickListener(new ActionClickListener9(1)); controls.addView(prevBtn);
        Space gap2 = new Space(this); gap2.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(18), 0)); controls.addView(gap2);
        // A 56dp square with a 28dp corner radius draws a full circle.
        sheetPlayPauseBtn = new ImageView(this); sheetPlayPauseBtn.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(56), dpToPx(56))); sheetPlayPauseBtn.setPadding(dpToPx(15), dpToPx(15), dpToPx(15), dpToPx(15)); android.graphics.drawable.GradientDrawable ppbg = new android.graphics.drawable.GradientDrawable(); ppbg.setColor(primaryColor & 0x00FFFFFF | 0x26000000); ppbg.setCornerRadius(dpToPx(28)); sheetPlayPauseBtn.setBackground(ppbg);
        sheetPlayPauseBtn.setImageDrawable(createIconDrawable(primaryColor, isPlaying() ? AppUtils2.decodeText(1550105569, "") : AppUtils2.decodeText(1510479139, ""))); sheetPlayPauseBtn.setOnClickListener(new YsxsClickListener(this, 2)); controls.addView(sheetPlayPauseBtn);
        Space gap3 = new Space(this); gap3.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(18), 0)); controls.addView(gap3);
        ImageView nextBtn = new ImageView(this); nextBtn.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(44), dpToPx(44))); nextBtn.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10)); nextBtn.setImageDrawable(createIconDrawable(primaryColor, AppUtils2.decodeText(1510937828, "")));
        nextBtn.setOnClickListener(new ActionClickListener9(2)); controls.addView(nextBtn);
        Space gap4 = new Space(this); gap4.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1)); controls.addView(gap4);
        // This 44dp empty view mirrors the favorite button on the left, so the play button sits
        // exactly at the center.
        View spacer = new Space(this); spacer.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(44), dpToPx(44))); controls.addView(spacer); sheetContent.addView(controls);

        playlistDialog.setOnDismissListener(new DismissListener(5, this));
        playlistDialog.setContentView(sheetContent);
        playlistDialog.show();
    }

    /**
     * Negative input counts as 0. Minutes are ms / 60000 and seconds are the remainder: 125000
     * gives 2 and 5. Minutes never wrap into hours, so 3725000 gives 62 and 5.
     */
    public static String formatTime(int ms) { if (ms < 0) ms = 0; return String.format(Locale.ROOT, AppUtils2.decodeText(818355021, ""), ms / 1000 / 60, ms / 1000 % 60); }

    /**
     * Returns null when no reference was set, when the instance was collected, or when it is
     * finishing or destroyed. Callers can then skip UI updates safely.
     */
    public static YsxsActivity getActivity() { if (activityRef == null) return null; YsxsActivity act = activityRef.get(); if (act == null || act.isFinishing() || act.isDestroyed()) return null; return act; }

    /**
     * Only the key's presence is checked. The stored value is never read here.
     */
    public final boolean isFavorite(String systemUrl) { return !TextUtils.isEmpty(systemUrl) && prefs.contains(AppUtils2.decodeText(1511212723, "") + systemUrl); }

    /**
     * Returns the new state: false after removing an existing entry, true after adding one. The
     * stored value is the title, a separator and the source, with a null source written as empty.
     * Both paths commit synchronously.
     */
    public final boolean toggleFavorite(String itemTitle, String systemUrl, String itemSource) {
        if (TextUtils.isEmpty(systemUrl)) return false; String key = AppUtils2.decodeText(1511212723, "") + systemUrl; if (prefs.contains(key)) { prefs.edit().remove(key).commit(); return false; }
        prefs.edit().putString(key, ViewUtils.newBuilder(itemTitle).append(AppUtils2.decodeText(1513979627, "")).append(itemSource == null ? "" : itemSource).toString()).commit(); return true; }

    /**
     * MediaPlayer.isPlaying can throw in some states, and this reports false instead.
     */
    public static boolean isPlaying() { try { return mediaPlayer != null && mediaPlayer.isPlaying(); } catch (Exception e) { return false; } }

    /**
     * The wake lock is acquired again with the new timeout on every call. The Wi-Fi lock is taken
     * without a timeout, and only when it is not already held.
     */
    public static void acquireWakeLocks(long timeout) { if (wakeLock != null) try { wakeLock.acquire(timeout); } catch (Exception e) { } if (wifiLock != null && !wifiLock.isHeld()) try { wifiLock.acquire(); } catch (Exception e) { } }

    /**
     * The isHeld check avoids releasing a lock that is not held.
     */
    public static void releaseWifiLock() { if (wifiLock != null && wifiLock.isHeld()) try { wifiLock.release(); } catch (Exception e) { } }

    public static void releaseWakeLock() { if (wakeLock != null && wakeLock.isHeld()) try { wakeLock.release(); } catch (Exception e) { } }

    /**
     * Draws one icon into a 24dp square bitmap using a 24-unit grid scaled by dpToPx. An unknown
     * name returns a transparent bitmap, since the path stays empty. Most shapes are built into
     * path and drawn once at the end, but two cases draw straight onto the canvas and return
     * early.
     */
    public final BitmapDrawable createIconDrawable(int color, String day) {
        int chunk = dpToPx(24); Bitmap bmp = Bitmap.createBitmap(chunk, chunk, Bitmap.Config.ARGB_8888); Canvas canvas = new Canvas(bmp); Paint paint = ViewUtils.createPaint(1, color); paint.setStyle(Paint.Style.FILL); Path path = new Path();
        // The icon name is matched by its hash code first, then compared in full
        switch (day.hashCode()) {
            case -1166771450:
                if (day.equals(AppUtils2.decodeText(1615389969, ""))) { paint.setStyle(Paint.Style.FILL);
                    // Two cubic lobes meet at (12,6) and close to a point at (12,21). This case
                    // fills the shape, and the outline variant below uses the same path stroked.
                    path.moveTo(dpToPx(12), dpToPx(21)); path.lineTo(dpToPx(7), dpToPx(16)); path.cubicTo(dpToPx(2), dpToPx(11), dpToPx(2), dpToPx(5), dpToPx(7), dpToPx(4)); path.cubicTo(dpToPx(10), dpToPx(3), dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6)); path.cubicTo(dpToPx(12), dpToPx(6), dpToPx(14), dpToPx(3), dpToPx(17), dpToPx(4)); path.cubicTo(dpToPx(22), dpToPx(5), dpToPx(22), dpToPx(11), dpToPx(17), dpToPx(16)); path.close(); }
                break;
            case -906336856:
                // A stroked ring of radius 5.5 centered at (10.5,10.5), with a round-capped line
                // from (15,15) to (20,20).
                if (day.equals(AppUtils2.decodeText(331807679, ""))) { paint.setStyle(Paint.Style.STROKE); paint.setStrokeWidth(dpToPx(2)); paint.setStrokeCap(Paint.Cap.ROUND); path.addCircle(dpToPx(10.5f), dpToPx(10.5f), dpToPx(5.5f), Path.Direction.CW); path.moveTo(dpToPx(15), dpToPx(15)); path.lineTo(dpToPx(20), dpToPx(20)); }
                break;
            case 101147:
                if (day.equals(AppUtils2.decodeText(1513952524, ""))) { paint.setStyle(Paint.Style.STROKE); paint.setStrokeWidth(dpToPx(2)); paint.setStrokeJoin(Paint.Join.ROUND); paint.setStrokeCap(Paint.Cap.ROUND);
                    path.moveTo(dpToPx(12), dpToPx(21)); path.lineTo(dpToPx(7), dpToPx(16)); path.cubicTo(dpToPx(2), dpToPx(11), dpToPx(2), dpToPx(5), dpToPx(7), dpToPx(4)); path.cubicTo(dpToPx(10), dpToPx(3), dpToPx(12), dpToPx(6), dpToPx(12), dpToPx(6)); path.cubicTo(dpToPx(12), dpToPx(6), dpToPx(14), dpToPx(3), dpToPx(17), dpToPx(4)); path.cubicTo(dpToPx(22), dpToPx(5), dpToPx(22), dpToPx(11), dpToPx(17), dpToPx(16)); path.close(); }
                break;
            case 3083669:
                // Two concentric stroked rings and a filled dot are drawn directly. The early
                // return skips the final drawPath.
                if (day.equals(AppUtils2.decodeText(1511232386, ""))) { paint.setStyle(Paint.Style.STROKE); paint.setStrokeWidth(dpToPx(2)); canvas.drawCircle(dpToPx(12), dpToPx(12), dpToPx(8), paint); canvas.drawCircle(dpToPx(12), dpToPx(12), dpToPx(3), paint); paint.setStyle(Paint.Style.FILL); canvas.drawCircle(dpToPx(12), dpToPx(4), dpToPx(1.5f), paint); return new BitmapDrawable(getResources(), bmp); }
                break;
            case 3377907:
                // A filled triangle pointing right, with a thin rounded bar at x 16 to 18.
                if (day.equals(AppUtils2.decodeText(1510937828, ""))) { canvas.drawRoundRect(new RectF(dpToPx(16), dpToPx(6), dpToPx(18), dpToPx(18)), dpToPx(1), dpToPx(1), paint); path.moveTo(dpToPx(6), dpToPx(6)); path.lineTo(dpToPx(16), dpToPx(12)); path.lineTo(dpToPx(6), dpToPx(18)); path.close(); }
                break;
            case 3443508:
                // A single filled triangle pointing right, from x 8 to 19.
                if (day.equals(AppUtils2.decodeText(1510479139, ""))) { path.moveTo(dpToPx(8), dpToPx(5)); path.lineTo(dpToPx(19), dpToPx(12)); path.lineTo(dpToPx(8), dpToPx(19)); path.close(); }
                break;
            case 3449395:
                // The mirror of the next icon: a bar at x 6 to 8 and a triangle pointing left.
                if (day.equals(AppUtils2.decodeText(1510489124, ""))) { canvas.drawRoundRect(new RectF(dpToPx(6), dpToPx(6), dpToPx(8), dpToPx(18)), dpToPx(1), dpToPx(1), paint); path.moveTo(dpToPx(18), dpToPx(6)); path.lineTo(dpToPx(8), dpToPx(12)); path.lineTo(dpToPx(18), dpToPx(18)); path.close(); }
                break;
            case 106440182:
                // Two rounded bars are drawn directly and the method returns at once.
                if (day.equals(AppUtils2.decodeText(1550105569, ""))) { canvas.drawRoundRect(new RectF(dpToPx(6), dpToPx(5), dpToPx(10), dpToPx(19)), dpToPx(2), dpToPx(2), paint); canvas.drawRoundRect(new RectF(dpToPx(14), dpToPx(5), dpToPx(18), dpToPx(19)), dpToPx(2), dpToPx(2), paint); return new BitmapDrawable(getResources(), bmp); }
                break;
            case 1035835202:
                if (day.equals(AppUtils2.decodeText(1736509781, ""))) { paint.setStyle(Paint.Style.STROKE); paint.setStrokeWidth(dpToPx(2)); paint.setStrokeCap(Paint.Cap.ROUND);
                    // A stroked outline that runs down both sides and closes through a notch at
                    // (12,16).
                    path.moveTo(dpToPx(7), dpToPx(4)); path.lineTo(dpToPx(17), dpToPx(4)); path.lineTo(dpToPx(17), dpToPx(20)); path.lineTo(dpToPx(12), dpToPx(16)); path.lineTo(dpToPx(7), dpToPx(20)); path.close(); }
                break;
            case 1879474642:
                if (day.equals(AppUtils2.decodeText(708452293, ""))) { paint.setStyle(Paint.Style.STROKE); paint.setStrokeWidth(dpToPx(2)); paint.setStrokeCap(Paint.Cap.ROUND);
                    // The three lines are drawn straight away. The path is then reset so the final
                    // drawPath draws only the filled triangle that follows.
                    path.moveTo(dpToPx(5), dpToPx(7)); path.lineTo(dpToPx(19), dpToPx(7)); path.moveTo(dpToPx(5), dpToPx(12)); path.lineTo(dpToPx(19), dpToPx(12)); path.moveTo(dpToPx(5), dpToPx(17)); path.lineTo(dpToPx(13), dpToPx(17)); canvas.drawPath(path, paint);
                    path.reset(); paint.setStyle(Paint.Style.FILL); path.moveTo(dpToPx(15), dpToPx(14.5f)); path.lineTo(dpToPx(20.5f), dpToPx(17.5f)); path.lineTo(dpToPx(15), dpToPx(20.5f)); path.close(); }
                break;
            default:
                break;
        }
        canvas.drawPath(path, paint); return new BitmapDrawable(getResources(), bmp); }

    /**
     * Scales by display density and rounds half up. For example, at density 2.75, 24dp gives 66
     * and 1.5dp gives 4.
     */
    public final int dpToPx(float dp) { android.util.DisplayMetrics dm = getResources().getDisplayMetrics(); return (int) (dp * dm.density + 0.5f); }
}
