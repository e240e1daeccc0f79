/*
 * Shows a three-column grid of short videos loaded for one target address, which is taken from the
 * launching intent or, failing that, from the remote config map. onCreate sets up transparent
 * system bars, the pull-to-refresh header, the grid and the app bar colour animation. It then
 * fills videoItems from the in-memory videoCache keyed by that address, or else from JSON stored
 * in SharedPreferences, and finally posts a task to the refresh layout. parseVideoList turns an
 * encrypted response into a CmsResult holding a title, a subtitle and HubItem entries. The screen
 * closes itself whenever isRestrictedEnv reports true, at creation or on resume.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.garbetro.android.bottombar.Go;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.MultiTypeAdapter;
import app.core.Preconditions2;
import app.core.Api35InsetsController;
import app.core.AppBarColorAnimator;
import app.core.AppUtils2;
import app.core.AppUtils3;
import app.core.CallbackDispatcher;
import app.core.ConfigManager;
import app.core.CmsResult;
import app.core.EdgeToEdgeHelper;
import app.core.GridSpacingDecoration;
import app.core.HubItem;
import app.core.ImmersiveStatusBarHelper;
import app.core.NavClickListener;
import app.core.NetworkUtil;
import app.core.RefreshOrFinishTask;
import app.core.ThemeAttrs;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.ViewRegistry;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortVideoHubActivity extends AppCompatActivity {

    /**
     * Starts empty, so isValidUrl rejects it until resolveTargetUrl stores a trimmed valid
     * address; it is the videoCache key and part of the SharedPreferences key.
     */
    public String targetUrl = "";
    public TextView subtitleView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView videoRecyclerView;
    public MultiTypeAdapter videoAdapter;
    /**
     * Cleared and refilled in place, never reassigned, and each refill is followed by
     * notifyDataSetChanged on videoAdapter.
     */
    public final ArrayList<HubItem> videoItems = new ArrayList<>();
    public TextView statusTipView;
    public CollapsingToolbarLayout collapsingToolbar;

    /** 静态缓存：同一个 targetUrl 的视频数据 */
    public static final ConcurrentHashMap videoCache = new ConcurrentHashMap<>();

    /**
     * Static, so a single drawable instance is shared by every instance of this activity in the
     * process.
     */
    public static final ColorDrawable placeholderDrawable = new ColorDrawable(Color.parseColor(AppUtils2.decodeText(580139588, "")));

    /**
     * Runs submitted tasks one at a time off the main thread; onDestroy calls shutdownNow, so
     * pending tasks are dropped.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts work back to the main thread; onDestroy empties its queue.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean isLoading = new AtomicBoolean(false);

    // ── 校验 ──────────────────────────────────────────────────────────────

    public static boolean isRestrictedEnv() {
        // Each detection call is wrapped so that a thrown Throwable counts as not detected; the
        // result is true only when a call returns true.
        try {
            if (NetworkUtil.isDetected()) return true;
        } catch (Throwable ignored) {}
        try {
            if (NetworkUtil.isDetected()) return true;
        } catch (Throwable ignored) {}
        return false;
    }

    /**
     * Rejects null or empty input, then works on the trimmed text: two exact values are refused,
     * and only text starting with one of two prefixes is accepted.
     */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String t = url.trim();
        if (AppUtils2.decodeText(395294964, "").equals(t)) return false;
        if (AppUtils2.decodeText(1957500281, "").equals(t)) return false;
        return t.startsWith(AppUtils2.decodeText(271332357, "")) || t.startsWith(AppUtils2.decodeText(572667096, ""));
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);

        // Checked before any content view is set; finish plus return means no views, listeners or
        // loads are created.
        if (isRestrictedEnv()) {
            finish();
            return;
        }

        // A colour of 0 is fully transparent, so content drawn edge to edge shows behind both
        // system bars.
        AppUtils3.setFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);

        // 按系统版本选择窗口 insets 控制器，非夜间模式下使用浅色系统栏
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        int sdkInt = Build.VERSION.SDK_INT;
        ViewHelpers controller;
        // Every branch yields a ViewHelpers, so the two light-bar calls below work the same on all
        // versions.
        if (sdkInt >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (sdkInt >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdkInt >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }
        // True whenever the night bits are anything other than YES, including when night mode is
        // undefined.
        boolean lightBars = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        controller.setLightStatusBars(lightBars);
        controller.setLightNavigationBars(lightBars);

        setContentView(R.layout.activity_short_video_hub);

        // Runs before the views are bound, so targetUrl is final by the time the validity check
        // further down reads it.
        resolveTargetUrl();

        collapsingToolbar = findViewById(R.id.toolbar_layout);
        subtitleView = findViewById(R.id.tv_subtitle);
        refreshLayout = findViewById(R.id.refreshLayout);
        videoRecyclerView = findViewById(R.id.video_recycler_view);
        statusTipView = findViewById(R.id.tv_status_tip);

        Toolbar topAppBar = findViewById(R.id.toolbar);
        setSupportActionBar(topAppBar);
        // Selector 0 handles toolbar navigation; the status tip below uses selector 1.
        topAppBar.setNavigationOnClickListener(new NavClickListener(this, 0));

        // RecyclerView 适配系统栏 insets
        int space = dpToPx(8);
        // dpToPx rounds to the nearest pixel: at density 2.75, 8dp gives (int)(22.0 + 0.5) = 22
        // px.
        int navBarH = dpToPx(24);
        GridSpacingDecoration insetsListener = new GridSpacingDecoration(space, space, navBarH);
        WeakHashMap viewMap = ViewRegistry.views;
        ViewCompatHelper.setOnApplyWindowInsetsListener(videoRecyclerView, insetsListener);

        // SmartRefreshLayout + ClassicsHeader
        int accentColor = Color.parseColor(AppUtils2.decodeText(1243448090, ""));
        Integer primary = Preconditions2.resolveColor(this, R.attr.colorPrimary);
        if (primary != null) accentColor = primary;
        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(accentColor);
        header.setPadding(0, dpToPx(14), 0, dpToPx(14));
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setHeaderTriggerRate(0.45f);
        refreshLayout.setDragRate(0.85f);

        // Pull-to-refresh is routed through CallbackDispatcher with selector 29 and this activity.
        refreshLayout.setOnRefreshListener(new CallbackDispatcher(29, this));

        videoAdapter = new MultiTypeAdapter(11, this);
        // Three columns; with setItemViewCacheSize(15), up to five off-screen rows of views are
        // kept ready for reuse.
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        videoRecyclerView.setAdapter(videoAdapter);
        videoRecyclerView.setHasFixedSize(true);
        videoRecyclerView.setItemViewCacheSize(15);

        statusTipView.setOnClickListener(new NavClickListener(this, 1));

        // AppBarLayout 滚动颜色动画
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        // The same TypedValue is reused, so each resolved colour is copied into a final int before
        // the next lookup overwrites it.
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, tv, true);
        final int highColor = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true);
        final int baseColor = tv.data;
        // One-element arrays act as mutable holders that the listener can update between offset
        // callbacks.
        final boolean[] isHighestLevel = {false};
        final ValueAnimator[] colorAnimator = {null};
        appBarLayout.addOnOffsetChangedListener(new AppBarColorAnimator(isHighestLevel, colorAnimator, baseColor, highColor, 23));

        // An optional title extra overrides the layout title; applyHeader may replace it again
        // with a title read from stored JSON.
        String title = getIntent().getStringExtra(AppUtils2.decodeText(1563351519, ""));
        if (!TextUtils.isEmpty(title)) collapsingToolbar.setTitle(title);

        // 初始化数据（优先缓存，其次 SP）
        if (!isValidUrl(targetUrl)) {
            statusTipView.setText(AppUtils2.decodeText(485859270, ""));
            statusTipView.setVisibility(View.VISIBLE);
            return;
        }

        // An empty cached list counts as a miss. The cache holds only items, so a cache hit leaves
        // title and subtitle as they are.
        List cached = (List) videoCache.get(targetUrl);
        if (cached != null && !cached.isEmpty()) {
            videoItems.clear();
            videoItems.addAll(cached);
            videoAdapter.notifyDataSetChanged();
        } else {
            SharedPreferences sp = getSharedPreferences(AppUtils2.decodeText(200945958, ""), MODE_PRIVATE);
            // The key is a constant prefix followed by the address hash in decimal, for example a
            // hash of -123 adds "-123".
            String cachedJson = sp.getString(AppUtils2.decodeText(620731852, "") + targetUrl.hashCode(), "");
            if (!TextUtils.isEmpty(cachedJson)) {
                CmsResult lb = parseVideoList(cachedJson);
                if (lb != null) {
                    ArrayList hubItems = (ArrayList) lb.items;
                    if (!hubItems.isEmpty()) {
                        // A copy goes into the cache, so later changes to videoItems do not alter
                        // the cached list.
                        videoCache.put(targetUrl, new ArrayList<>(hubItems));
                        applyHeader(lb);
                        videoItems.clear();
                        videoItems.addAll(hubItems);
                        videoAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Posted on both the cache-hit and the cache-miss path, so it runs after the current
        // layout pass.
        refreshLayout.post(new RefreshOrFinishTask(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdownNow also interrupts a running task, and the null token removes every pending
        // post, so nothing queued runs against destroyed views.
        executor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked again on every resume, not only at creation.
        if (isRestrictedEnv()) finish();
    }

    // ── 地址与标题 ─────────────────────────────────────────────────────────

    public final void resolveTargetUrl() {
        // The intent extra wins; otherwise the remote config value is used if valid. If neither is
        // valid, targetUrl stays empty, and any failure reading the config is ignored.
        String urlFromIntent = getIntent().getStringExtra(AppUtils2.decodeText(496376008, ""));
        if (isValidUrl(urlFromIntent)) {
            targetUrl = urlFromIntent.trim();
            return;
        }
        try {
            Map remoteConfig = ConfigManager.getInstance().getConfigMap();
            if (remoteConfig != null) {
                String urlFromRemote = (String) remoteConfig.get(AppUtils2.decodeText(1542448687, ""));
                if (isValidUrl(urlFromRemote)) targetUrl = urlFromRemote.trim();
            }
        } catch (Throwable ignored) {
        }
    }

    /** 标题写入 CollapsingToolbar，副标题写入副标题视图 */
    public final void applyHeader(CmsResult lb) {
        // Empty values leave the current title or subtitle untouched.
        if (!TextUtils.isEmpty((String) lb.title)) collapsingToolbar.setTitle((String) lb.title);
        if (!TextUtils.isEmpty((String) lb.subtitle)) subtitleView.setText((String) lb.subtitle);
    }

    // ── 解密解析 ──────────────────────────────────────────────────────────

    public static CmsResult parseVideoList(String rawResponse) {
        // Null or empty input gives null straight away. Decryption is retried once after removing
        // a regex pattern; if the second attempt is also empty, the result is null.
        if (TextUtils.isEmpty(rawResponse)) return null;
        String trimmed = rawResponse.replace("", "").trim();

        String decrypted = Go.decrypt(trimmed);
        if (TextUtils.isEmpty(decrypted)) {
            decrypted = Go.decrypt(trimmed.replaceAll(AppUtils2.decodeText(1514010979, ""), ""));
        }
        if (TextUtils.isEmpty(decrypted)) return null;

        decrypted = decrypted.replace("", "").trim();
        try {
            CmsResult lb = new CmsResult(6);
            lb.items = new ArrayList();
            JSONArray array;
            // The payload is either a bare array, with no title or subtitle, or an object whose
            // list sits under one of two keys, the second tried when the first is absent.
            if (decrypted.startsWith("[")) {
                array = new JSONArray(decrypted);
            } else {
                JSONObject obj = new JSONObject(decrypted);
                lb.title = obj.optString(AppUtils2.decodeText(1554562127, ""), "").trim();
                lb.subtitle = obj.optString(AppUtils2.decodeText(1595134479, ""), "").trim();
                array = obj.optJSONArray(AppUtils2.decodeText(1510878857, ""));
                if (array == null) array = obj.optJSONArray(AppUtils2.decodeText(1511158205, ""));
            }
            // Without an array the result is null, even when a title and subtitle were read.
            if (array == null) return null;

            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) continue;
                // Each optString fallback is tried only when the earlier key is absent: title uses
                // two keys and cover three, falling back to an empty string.
                String itemTitle = item.optString(AppUtils2.decodeText(1510991004, ""),
                        item.optString(AppUtils2.decodeText(1554562127, ""), "")).trim();
                String coverImage = item.optString(AppUtils2.decodeText(1604046240, ""),
                        item.optString(AppUtils2.decodeText(1513959325, ""),
                                item.optString(AppUtils2.decodeText(1606825804, ""), ""))).trim();
                String videoUrl = item.optString(AppUtils2.decodeText(1514005517, ""),
                        item.optString(AppUtils2.decodeText(1513970552, ""), "")).trim();
                // Entries missing a title or video address are dropped; an empty cover is kept.
                if (TextUtils.isEmpty(itemTitle) || TextUtils.isEmpty(videoUrl)) continue;
                // replaceFirst treats its first argument as a regular expression and swaps only
                // the leading match.
                if (coverImage.startsWith(AppUtils2.decodeText(271332357, "")))
                    coverImage = coverImage.replaceFirst(AppUtils2.decodeText(271332357, ""), AppUtils2.decodeText(572667096, ""));
                ((ArrayList) lb.items).add(new HubItem(itemTitle, coverImage, videoUrl));
            }
            // The list may be empty here, which is why callers check isEmpty before using it.
            return lb;
        } catch (Exception ignored) {
        }
        return null;
    }

    // ── 工具 ──────────────────────────────────────────────────────────────

    public static String readStream(InputStream is) throws IOException {
        // Lines are joined with no separator, so line breaks are lost; the reader and the stream
        // are closed only after the read finishes.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) sb.append(line);
        reader.close();
        is.close();
        return sb.toString();
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 24dp at density 1.5 gives
        // (int) 36.5 = 36.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

}
