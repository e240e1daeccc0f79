/*
 * Shows a tabbed list of entries with pull-to-refresh and pull-up paging, plus a full-screen
 * WebView overlay that covers the list. onCreate builds the whole screen: window insets, icons,
 * the refresh layout, tabs and WebView settings. It finishes by starting an automatic refresh.
 * Refresh and load-more callbacks reach loadData, which sends one FetchTask3 at a time to a single
 * background thread. The loading and noMoreData flags are shared with the rest of the program, and
 * finishRefreshing turns them back into the refresh layout's header and footer state. Back presses
 * move through the overlay's history first, then close the overlay, and only then leave the
 * activity.
 */
package com.garbetro.android.tools;

import static app.core.TextDecoder.decodeText;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.Api35InsetsController;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import app.core.FetchTask3;
import app.core.ImmersiveStatusBarHelper;
import app.core.MultiTypeAdapter;
import app.core.NavClickListener;
import app.core.PageFinishedClient;
import app.core.ProgressWebChromeClient;
import app.core.TabSelectionListener;
import app.core.ThemeColors;
import app.core.ViewCompatHelper;
import app.core.ViewUtils;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.YsxwListeners;
import app.core.ViewHelpers;

public class YsxwActivity extends AppCompatActivity {
    public static final int ZERO_VALUE = 0;

    /**
     * tabTitles and tabUrls are parallel arrays: index i in each belongs to the same tab. Both
     * hold seven entries now, and they must stay the same length.
     */
    public final String[] tabTitles = {decodeText(1513505855, ""), decodeText(1513586943, ""), decodeText(1513340120, ""), decodeText(1513251723, ""), decodeText(1513161873, ""), decodeText(1513227755, ""), decodeText(1513117806, "")};
    public final String[] tabUrls = {decodeText(1604283200, ""), decodeText(1560118661, ""), decodeText(1510661249, ""), decodeText(1548122303, ""), decodeText(1513963445, ""), decodeText(1510879467, ""), decodeText(1513953697, "")};
    public final ArrayList items = new ArrayList<>();

    public AppBarLayout appBar;
    public TabLayout tabLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    /**
     * Uses the same decodeText call as tabUrls[0], so the first load targets the first tab.
     * TabLayout selects that tab when it is added.
     */
    public String currentUrl = decodeText(1604283200, "");
    public int page = 1;
    /**
     * loadData reads loading to stop overlapping fetches. It reads noMoreData to block load-more,
     * but that flag never blocks a refresh.
     */
    public boolean loading = false;
    public boolean noMoreData = false;
    /**
     * With a single thread, fetch tasks run one at a time in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    // WebView
    public FrameLayout webOverlay;
    public LinearLayout webTitleBar;
    public TextView webTitle;
    public ProgressBar webProgress;
    public WebView webView;
    public boolean inWebView = false; // tracks if we are in web view mode (for back navigation)
    public boolean autoRefreshPending = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the window is set up before the layout
        // is inflated.
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        FavoritesStore.setLightStatusBar(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // Picks an insets controller by API level: 35 and up, 30 to 34, 26 to 29, and anything
        // older each get their own implementation.
        ViewHelpers controller = (Build.VERSION.SDK_INT >= 35) ? new Api35InsetsController(getWindow(), new WindowInsetsHelper(getWindow().getDecorView())) : (Build.VERSION.SDK_INT >= 30) ? new WindowInsetsControllerImpl(getWindow(), new WindowInsetsHelper(getWindow().getDecorView())) : (Build.VERSION.SDK_INT >= 26) ? new ImmersiveStatusBarHelper(getWindow(), new WindowInsetsHelper(getWindow().getDecorView())) : new WindowFlagsController(getWindow(), new WindowInsetsHelper(getWindow().getDecorView()));
        // True unless the night-mode bits say UI_MODE_NIGHT_YES, so an undefined night mode counts
        // as light.
        boolean isLightMode = (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) != android.content.res.Configuration.UI_MODE_NIGHT_YES;
        controller.setLightStatusBar(isLightMode);
        controller.onStateChanged(isLightMode);

        setContentView(R.layout.activity_ysxw);

        appBar = findViewById(R.id.app_bar);
        tabLayout = findViewById(R.id.tab_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayout titleBar = findViewById(R.id.title_bar);
        // Each YsxwListeners gets a different variant number: 1 for the title bar, 2 for the list,
        // and 0 further down for the web title bar.
        ViewCompatHelper.setOnApplyWindowInsetsListener(titleBar, new YsxwListeners(this, 1));
        ViewCompatHelper.setOnApplyWindowInsetsListener(recyclerView, new YsxwListeners(this, 2));

        // Theme-aware colors
        Integer onSurface = ThemeColors.resolveColor(this, R.attr.colorOnSurface);
        // resolveColor can return null. The icon colour then falls back to black, and the accent
        // falls back to blue.
        int postColor = onSurface != null ? onSurface : Color.BLACK;
        Integer primary = ThemeColors.resolveColor(this, R.attr.colorPrimary);
        int accent = primary != null ? primary : Color.BLUE;

        // Back button
        ImageView backBtn = findViewById(R.id.back_btn);
        // Passes the same decodeText key that makeIconDrawable checks first, so this button gets
        // the arrow drawing.
        backBtn.setImageDrawable(makeIconDrawable(postColor, decodeText(1511168752, "")));
        backBtn.setOnClickListener(new NavClickListener(this, 2));

        // SmartRefresh — pull-to-refresh on RecyclerView
        refreshLayout.setEnableAutoLoadMore(false);

        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(accent);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setAccentColor(accent);
        refreshLayout.setRefreshFooter(footer);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(23, this);
        recyclerView.setAdapter(adapter);

        // Refresh listener
        refreshLayout.setOnRefreshListener(new YsxwListeners(this, 3));
        refreshLayout.setOnLoadMoreListener(new YsxwListeners(this, 4));

        // Tabs
        for (String title : tabTitles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(title);
            tabLayout.addTab(tab);
        }
        // Added after the loop, so TabLayout auto-selecting the first added tab does not fire this
        // listener.
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 13));

        // WebView
        webOverlay = findViewById(R.id.web_overlay);
        webTitleBar = findViewById(R.id.web_title_bar);
        webTitle = findViewById(R.id.web_title_tv);
        webProgress = findViewById(R.id.web_progress);
        webView = findViewById(R.id.web_view);
        ViewCompatHelper.setOnApplyWindowInsetsListener(webTitleBar, new YsxwListeners(this, 0));
        Integer webOnSurface = ThemeColors.resolveColor(this, R.attr.colorOnSurface);
        int webPostColor = webOnSurface != null ? webOnSurface : Color.BLACK;
        ImageView webBackBtn = findViewById(R.id.web_back_btn);
        webBackBtn.setImageDrawable(makeIconDrawable(webPostColor, decodeText(1511168752, "")));
        webBackBtn.setOnClickListener(new NavClickListener(this, 0));
        ImageView webCloseBtn = findViewById(R.id.web_close_btn);
        webCloseBtn.setImageDrawable(makeIconDrawable(webPostColor, decodeText(1603879919, "")));
        webCloseBtn.setOnClickListener(new NavClickListener(this, 1));
        WebSettings ws = webView.getSettings();
        // JavaScript and DOM storage let scripted pages work. Wide viewport together with overview
        // mode scales a page to the screen width.
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // Compatibility mode lets an HTTPS page load some HTTP sub-resources instead of blocking
        // them all.
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebChromeClient(new ProgressWebChromeClient(this, 1));
        webView.setWebViewClient(new PageFinishedClient(this, 2));

        // Initial load: auto-refresh to trigger pull-down animation
        refreshLayout.autoRefresh();
    }

    /**
     * Entry point for both refresh and load-more. When refresh is true, the noMoreData block is
     * skipped.
     */
    public final void loadData(boolean refresh) {
        // Both early exits still call finishRefreshing, so the header or footer animation the
        // gesture started does not keep spinning.
        if (loading || (noMoreData && !refresh)) {
            finishRefreshing();
            return;
        }
        loading = true;
        // loading is set before the task is queued and is never reset here. A second call made
        // before something clears it is ignored.
        executor.execute(new FetchTask3(4, this, refresh));
    }

    /**
     * Adds 0.5 so the cast rounds instead of truncating. For example, 2.5dp at density 2.75 gives
     * 6.875 + 0.5 = 7.375, which becomes 7px.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Draws a stroked 24dp square icon from code. A kind that matches neither branch returns a
     * blank, transparent bitmap of the same size.
     */
    public final BitmapDrawable makeIconDrawable(int color, String kind) {
        int sizePx = dpToPx(24);
        Bitmap bmp = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint p = ViewUtils.createStrokePaint(Paint.ANTI_ALIAS_FLAG, color);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(dpToPx(2));
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        // Coordinates are on a 24dp grid: a chevron from (11,6) through (5,12) to (11,18), and a
        // shaft from x=5 to x=19 at y=12.
        if (decodeText(1511168752, "").equals(kind)) {
            android.graphics.Path path = new android.graphics.Path();
            // 箭头头部
            path.moveTo(dpToPx(11), dpToPx(6));
            path.lineTo(dpToPx(5), dpToPx(12));
            path.lineTo(dpToPx(11), dpToPx(18));
            // 箭头横线
            path.moveTo(dpToPx(5), dpToPx(12));
            path.lineTo(dpToPx(19), dpToPx(12));
            canvas.drawPath(path, p);
        } else if (decodeText(1603879919, "").equals(kind)) {
            p.setStrokeWidth(dpToPx(2.5f));
            canvas.drawLine(dpToPx(6), dpToPx(6), dpToPx(18), dpToPx(18), p);
            canvas.drawLine(dpToPx(18), dpToPx(6), dpToPx(6), dpToPx(18), p);
        }
        return new BitmapDrawable(getResources(), bmp);
    }

    /**
     * Clears inWebView first so the next back press falls through to the normal behaviour. It also
     * replaces the page before hiding the overlay.
     */
    public final void hideWebView() {
        inWebView = false;
        webView.loadUrl(decodeText(1224914224, ""));
        webOverlay.setVisibility(View.GONE);
    }


    /**
     * In overlay mode, back walks the WebView history. Only when there is no history left does it
     * close the overlay, and the activity stays open.
     */
    @Override
    public final void onBackPressed() {
        if (inWebView) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                hideWebView();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stops both the refresh and load-more animations, since only one is active and this method
     * cannot tell which.
     */
    public final void finishRefreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Copies the flag into the layout each time, so a later refresh that clears noMoreData
        // also re-enables the footer.
        if (noMoreData) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }
}
