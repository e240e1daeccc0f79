/*
 * Shows a tabbed list of items loaded page by page for the selected channel, with pull-to-refresh,
 * pull-up loading and a full-screen web overlay for viewing pages inside the activity. onCreate
 * sets up the transparent system bars, tabs, refresh layout, list adapter and web view, then calls
 * autoRefresh to start the first load. loadData builds a signed request from the category and page
 * fields and hands it to one background thread; finishRefreshOrLoad then closes the matching
 * indicator. The listener and task objects get the activity itself, so they share its public
 * fields. runWebScript and onBackPressed rely on the views that onCreate assigns.
 */
package com.garbetro.android.tools;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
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
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.WindowInsetsHelper;
import app.core.EdgeToEdgeHelper;
import app.core.RefreshListener2;
import app.core.AppUtils2;
import app.core.TabSelectionListener;
import app.core.ActivityClickListener9;
import app.core.ViewCompat;
import app.core.PageFinishedClient;
import app.core.ProgressWebChromeClient;
import app.core.StringPair4;
import app.core.ViewUtils;
import app.core.MultiTypeAdapter;
import app.core.Preconditions2;
import app.core.ViewCompatHelper;
import app.core.NetworkUtil;
import app.core.ViewHelpers;
import app.core.BackgroundTask;
import app.core.WindowFlagsController;
import app.core.ImmersiveStatusBarHelper;
import app.core.MathUtils;
import app.core.WindowInsetsControllerImpl;
import app.core.Api35InsetsController;
import app.core.FavoritesStore;

public class WzxwActivity extends AppCompatActivity {
    /**
     * This initialiser runs before the static block, so it reads the field's default of 0; both
     * fields end up 0.
     */
    public static final int zero = WzxwActivity.DEFAULT_STATE;

    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * These view references are assigned in onCreate and stay null if onCreate finishes early on a
     * restricted network.
     */
    public AppBarLayout appBarLayout;
    public TabLayout tabLayout;
    public SmartRefreshLayout refreshLayout;
    public FrameLayout webOverlay;
    public WebView webView;
    public TextView webTitleView;
    public ProgressBar webProgressBar;

    /**
     * Fifteen decoded labels, resolved each time an instance is constructed.
     */
    public final String[] tabTitles = {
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

    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    /**
     * Each pair here is built in onCreate from one decoded value used for both halves, and the
     * first half becomes the tab label.
     */
    public final ArrayList<StringPair4> tabItems = new ArrayList<>();
    public final ArrayList feedItems = new ArrayList<>();
    /**
     * Starts with the same decoded value as the first tab item, matching the tab that TabLayout
     * selects first.
     */
    public String category = AppUtils2.decodeText(1513282700, "");
    /**
     * Page numbers start at 1; loadData turns them into an offset of (page - 1) * 20.
     */
    public int page = 1;
    /**
     * While true, loadData starts no new fetch and only closes the indicator.
     */
    public boolean loading = false;
    /**
     * Once true, load-more requests stop fetching but a refresh still runs; it is also passed to
     * finishLoadMore as the no-more-data flag.
     */
    public boolean loadedAll = false;
    /**
     * A single thread runs fetches one at a time, in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WzxwActivity() {
        // Decoded once at construction; the result is not kept.
        AppUtils2.decodeText(2027334543, "");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, ahead of any view creation.
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        // Finishing here skips all view setup, so the view fields remain null.
        if (NetworkUtil.isRestricted()) {
            finish();
            return;
        }
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // Pick the system bar controller matching the running API level.
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers controller;
        // For example, SDK 33 takes the second branch, SDK 28 the third and SDK 24 the last.
        if (sdk >= 35) {
            controller = new Api35InsetsController(window, insetsHelper);
        } else if (sdk >= 30) {
            controller = new WindowInsetsControllerImpl(window, insetsHelper);
        } else if (sdk >= 26) {
            controller = new ImmersiveStatusBarHelper(window, insetsHelper);
        } else {
            controller = new WindowFlagsController(window, insetsHelper);
        }
        // With transparent bars over the content, dark icons are asked for only outside night
        // mode, as the masked uiMode shows.
        boolean isNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        boolean darkIcons = !isNightMode;
        controller.setLightStatusBars(darkIcons);
        controller.setLightNavigationBars(darkIcons);

        setContentView(R.layout.activity_wzxw);


        // The tab items must be in place before the loop below turns them into tabs.
        tabItems.add(new StringPair4(AppUtils2.decodeText(1513282700, ""), AppUtils2.decodeText(1513282700, "")));
        tabItems.add(new StringPair4(AppUtils2.decodeText(1513125980, ""), AppUtils2.decodeText(1513125980, "")));
        tabItems.add(new StringPair4(AppUtils2.decodeText(1513533001, ""), AppUtils2.decodeText(1513533001, "")));
        tabItems.add(new StringPair4(AppUtils2.decodeText(1513165530, ""), AppUtils2.decodeText(1513165530, "")));
        tabItems.add(new StringPair4(AppUtils2.decodeText(1512960647, ""), AppUtils2.decodeText(1512960647, "")));

        appBarLayout = findViewById(R.id.app_bar);
        tabLayout = findViewById(R.id.tab_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayout titleBar = findViewById(R.id.title_bar);
        // The same listener class is created with a different number at each use: 0 and 1 for
        // insets, 2 and 3 for refresh and load-more, 4 for the web top bar.
        RefreshListener2 titleBarInsets = new RefreshListener2(this, 0);
        WeakHashMap viewMap = ViewCompat.viewMap;
        ViewCompatHelper.setInsetsListener(titleBar, titleBarInsets);
        ViewCompatHelper.setInsetsListener(recyclerView, new RefreshListener2(this, 1));

        // resolveColor can yield null, so black and blue act as fallbacks.
        Integer onSurface = Preconditions2.resolveColor(this, R.attr.colorOnSurface);
        int onSurfaceColor = onSurface != null ? onSurface : Color.BLACK;
        Integer primary = Preconditions2.resolveColor(this, R.attr.colorPrimary);
        int accentColor = primary != null ? primary : Color.BLUE;

        ImageView backBtn = findViewById(R.id.back_btn);
        backBtn.setImageDrawable(createIcon(onSurfaceColor, AppUtils2.decodeText(1511168752, "")));
        backBtn.setOnClickListener(new ActivityClickListener9(this, 0));


        // Tabs are added in list order, so tab index i corresponds to tabItems.get(i).
        for (StringPair4 item : tabItems) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(item.first);
            tabLayout.addTab(tab);
        }
        // Added after the tabs, so TabLayout's automatic selection of the first added tab does not
        // reach this listener.
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this, 10));

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Loading more happens only on an explicit pull-up, never on reaching the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(accentColor);
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setAccentColor(accentColor);
        // A zero finish duration makes the footer reset at once when loading completes.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(18, this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListener2(this, 2));
        refreshLayout.setOnLoadMoreListener(new RefreshListener2(this, 3));

        webOverlay = findViewById(R.id.web_overlay);
        webView = findViewById(R.id.webview);
        webTitleView = findViewById(R.id.web_title_tv);
        webProgressBar = findViewById(R.id.web_progress);

        LinearLayout webTopBar = findViewById(R.id.web_top_bar);
        RefreshListener2 webTopBarInsets = new RefreshListener2(this, 4);
        WeakHashMap webViewMap = ViewCompat.viewMap;
        ViewCompatHelper.setInsetsListener(webTopBar, webTopBarInsets);

        // accentColor2 holds the on-surface colour, with black as its fallback.
        Integer onSurface2 = Preconditions2.resolveColor(this, R.attr.colorOnSurface);
        int accentColor2 = onSurface2 != null ? onSurface2 : Color.BLACK;

        ImageView webBackBtn = findViewById(R.id.web_back_btn);
        ImageView webCloseBtn = findViewById(R.id.web_close_btn);
        webBackBtn.setImageDrawable(createIcon(accentColor2, AppUtils2.decodeText(1511168752, "")));
        webCloseBtn.setImageDrawable(createIcon(accentColor2, AppUtils2.decodeText(1603879919, "")));

        // Back and close share one listener, so both buttons do the same thing.
        View.OnClickListener hideWeb = new ActivityClickListener9(this, 1);
        webBackBtn.setOnClickListener(hideWeb);
        webCloseBtn.setOnClickListener(hideWeb);

        WebSettings webSettings = webView.getSettings();
        // Pages get JavaScript and DOM storage, pinch zoom without on-screen controls, and a wide
        // viewport zoomed out to fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new PageFinishedClient(this, 0));
        webView.setWebChromeClient(new ProgressWebChromeClient(this, 0));
        // Runs last, after every listener is attached, so the refresh listener that autoRefresh
        // triggers finds all views ready.
        refreshLayout.autoRefresh();
    }

    /**
     * Runs a decoded script only while the web overlay is showing, and passes a null callback so
     * any result is discarded.
     */
    public final void runWebScript() {
        if (webOverlay.getVisibility() == View.VISIBLE) {
            String checkJs = AppUtils2.decodeText(2027334543, "");
            webView.evaluateJavascript(checkJs, null);
        }
    }

    /**
     * Computes offset = (page - 1) * 20, for example page 3 gives 40, and takes the current time
     * in whole seconds. It feeds both into a decoded builder to make a signature, then digests
     * that signature into the request template chosen by the current category. The request goes to
     * the single-thread executor with isRefresh, so the background task knows which indicator to
     * close.
     */
    public final void loadData(boolean isRefresh) {
        // For example, with loadedAll true a pull-up (isRefresh false) only closes the footer,
        // while a refresh passes this check.
        if (loading || (loadedAll && !isRefresh)) {
            finishRefreshOrLoad(isRefresh);
            return;
        }
        // Set before building the request, so calls made during this one are turned away by the
        // check above.
        loading = true;

        String re;
        String channelId = category;
        int limit = 20;
        int offset = (page - 1) * limit;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        StringBuilder builder = new StringBuilder();
        ViewUtils.appendDecoded("", 1323580524, offset, builder);
        String sign = MathUtils.finishDecoded("", 1424956410, builder, timestamp);

        // Each channel has its own request template.
        if (channelId.equals(AppUtils2.decodeText(1513533001, ""))) {
            re = ViewUtils.decodeWith("", 515173820, ViewUtils.digest(sign));
        } else if (channelId.equals(AppUtils2.decodeText(1513125980, ""))) {
            re = ViewUtils.decodeWith("", 893927589, ViewUtils.digest(sign));
        } else if (channelId.equals(AppUtils2.decodeText(1513165530, ""))) {
            re = ViewUtils.decodeWith("", 1006385463, ViewUtils.digest(sign));
        } else if (channelId.equals(AppUtils2.decodeText(1513282700, ""))) {
            re = ViewUtils.decodeWith("", 228032445, ViewUtils.digest(sign));
        } else if (channelId.equals(AppUtils2.decodeText(1512960647, ""))) {
            re = ViewUtils.decodeWith("", 831598073, ViewUtils.digest(sign));
        } else {
            re = null;
        }
        // If no template matches the category, the loading flag is cleared and the indicator
        // closed, so the layout does not stay in its loading state.
        if (re == null) {
            loading = false;
            finishRefreshOrLoad(isRefresh);
            return;
        }

        Runnable fetchTask = new BackgroundTask(15, this, re, isRefresh);

        executor.execute(fetchTask);
    }

    /**
     * The null check covers calls made when onCreate finished early. Both indicators close with no
     * delay, and a load-more always reports success, with loadedAll as its no-more-data flag.
     */
    public final void finishRefreshOrLoad(boolean isRefresh) {
        if (refreshLayout != null) {
            if (isRefresh) {
                refreshLayout.finishRefresh(0);
            } else {
                refreshLayout.finishLoadMore(0, true, loadedAll);
            }
        }
    }


    @Override
    public final void onBackPressed() {
        // While the overlay is showing, back hides it, stops the page and loads a decoded URL
        // instead of leaving the activity.
        if (webOverlay.getVisibility() == View.VISIBLE) {
            webOverlay.setVisibility(View.GONE);
            webView.stopLoading();
            webView.loadUrl(AppUtils2.decodeText(1224914224, ""));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Draws a 24dp icon with a 2dp round-capped stroke, choosing the shape by comparing type with
     * decoded keys. At density 3, for example, the bitmap is 72 by 72 px and the stroke is 6 px
     * wide. One key builds a path of two strokes and a crossbar; the other draws two crossing
     * diagonals and returns early. Any other type draws an empty path and returns a blank
     * transparent bitmap.
     */
    public final BitmapDrawable createIcon(int color, String type) {
        int size = dpToPx(24);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = ViewUtils.newPaint(1, color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(2));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        Path path = new Path();
        if (AppUtils2.decodeText(1511168752, "").equals(type)) {
            path.moveTo(dpToPx(11), dpToPx(6));
            path.lineTo(dpToPx(5), dpToPx(12));
            path.lineTo(dpToPx(11), dpToPx(18));
            path.moveTo(dpToPx(5), dpToPx(12));
            path.lineTo(dpToPx(19), dpToPx(12));
        } else if (AppUtils2.decodeText(1603879919, "").equals(type)) {
            canvas.drawLine(dpToPx(6), dpToPx(6), dpToPx(18), dpToPx(18), paint);
            canvas.drawLine(dpToPx(18), dpToPx(6), dpToPx(6), dpToPx(18), paint);
            return new BitmapDrawable(getResources(), bitmap);
        }
        canvas.drawPath(path, paint);
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Rounds half up. For example, 11dp at density 1.5 gives 16.5 + 0.5, which truncates to 17 px.
     */
    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

}
