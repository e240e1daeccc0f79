/*
 * Shows a pull-to-refresh grid of items in three columns under a collapsing app bar, with a
 * toolbar navigation button and a drawn search button. onCreate reads an optional data source and
 * title from the launching intent, styles the window edge to edge, resolves theme colors and wires
 * the views. It then starts one background task on the executor and posts another to the refresh
 * layout. loadNextPage copies 90-item pages from sourceItems into loadedItems and notifies the
 * adapter and refresh layout. A single static HTTP client is built once when the class loads, and
 * onDestroy drops pending main-thread work and stops the executor.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.net.NetworkInterface;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppBarAnimListener;
import app.core.ActivityTask12;
import app.core.ActivityClickListener;
import app.core.DispatchRunnable;
import app.core.EdgeToEdgeHelper;
import app.core.HttpClient;
import app.core.HttpClientBuilder;
import app.core.ImmersiveStatusBarHelper;
import app.core.MultiTypeAdapter;
import app.core.NetworkUtil;
import app.core.Preconditions2;
import app.core.ResultCallback2;
import app.core.SearchRefreshListener2;
import app.core.ViewAnimatorRegistry;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;
import app.core.Api35InsetsController;
import app.core.FavoritesStore;

import static app.core.StringDecoder.decodeText;

public class ZsdsActivity extends AppCompatActivity {

    /**
     * Built once in the static initializer below, so every instance and any other class reading
     * this field share one client.
     */
    public static final HttpClient HTTP_CLIENT;

    static {
        HttpClientBuilder builder = new HttpClientBuilder();
        Proxy proxy = Proxy.NO_PROXY;
        builder.noProxy();
        TimeUnit poolUnit = TimeUnit.MINUTES;
        builder.connectionPool = new ResultCallback2(4, 5L);
        TimeUnit timeoutUnit = TimeUnit.SECONDS;
        builder.connectTimeout(8L);
        builder.readTimeout(12L);
        builder.retryOnFailure = true;
        HTTP_CLIENT = new HttpClient(builder);
    }

    /**
     * Stays empty unless the intent supplies a non-empty value that differs from two fixed
     * strings.
     */
    public String dataSource = "";
    /**
     * Default title, replaced in onCreate when the intent's title extra is non-empty.
     */
    public String pageTitle = decodeText(1950912952, "");
    public final ArrayList allItems = new ArrayList<>();
    public final ArrayList sourceItems = new ArrayList<>();
    /**
     * Filled page by page from sourceItems by loadNextPage, and its size before each copy is the
     * insert position sent to the adapter.
     */
    public final ArrayList loadedItems = new ArrayList<>();
    public RecyclerView recyclerView;

    public MultiTypeAdapter adapter;

    public TextView subtitleView;

    /**
     * Number of 90-item pages already copied, so the next page starts at currentPage * 90.
     */
    public int currentPage = 0;
    /**
     * Set once the last copied page reached the end of sourceItems, and passed to the refresh
     * layout to stop further load-more.
     */
    public boolean noMoreData = false;
    public float density;
    public int surfaceColor, surfaceContainerColor, onSurfaceColor, accentColor;
    public SmartRefreshLayout refreshLayout;
    public AppBarLayout appBarLayout;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final AtomicInteger taskCounter = new AtomicInteger(0);
    public final DispatchRunnable dispatchRunnable = new DispatchRunnable(14, this);

    // Case-insensitive check against a fixed set of prefixes.
    public static boolean startsWithKnownPrefix(String str) {
        // Lowercasing with Locale.ROOT gives the same result on every device locale, and a null
        // input throws here.
        String lower = str.toLowerCase(Locale.ROOT);
        return lower.startsWith(decodeText(271332357, "")) || lower.startsWith(decodeText(572667096, "")) || lower.startsWith(decodeText(9488386, "")) || lower.startsWith(decodeText(20741388, ""));
    }

    // True when a proxy system property is set, one of the listed interfaces is up, or NetworkUtil reports so.
    public static boolean isVpnActive() {
        try {
            // Either of two system properties being set counts as active without looking at the
            // network interfaces.
            if (System.getProperty(decodeText(1693385031, "")) != null || System.getProperty(decodeText(1693178942, "")) != null) return true;
            // getNetworkInterfaces may return null, hence the check; an interface counts only if
            // it is up and its name equals one of three fixed names.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                while (interfaces.hasMoreElements()) {
                    NetworkInterface iface = interfaces.nextElement();
                    if (iface.isUp()) {
                        String name = iface.getName();
                        if (decodeText(1510662612, "").equals(name) || decodeText(1510475223, "").equals(name) || decodeText(1510648570, "").equals(name))
                            return true;
                    }
                }
            }
            // With no matching property or interface, NetworkUtil decides, and any exception, such
            // as a SocketException from the interface scan, yields false.
            return NetworkUtil.isProxyConfigured1();
        } catch (Exception unused) { return false; }
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);
        // Starts before the layout is set, so this task runs alongside the view setup below.
        executor.execute(new ActivityTask12(this, 0));

        String ds = getIntent().getStringExtra(decodeText(496376008, ""));
        // The value is trimmed only after the checks, so one with surrounding spaces is compared
        // untrimmed against the two fixed strings.
        if (!TextUtils.isEmpty(ds) && !decodeText(395294964, "").equals(ds) && !decodeText(1957500281, "").equals(ds)) dataSource = ds.trim();
        String inputTitle = getIntent().getStringExtra(decodeText(1563351519, ""));
        if (!TextUtils.isEmpty(inputTitle)) pageTitle = inputTitle;

        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT); getWindow().setNavigationBarColor(Color.TRANSPARENT);
        Window window = getWindow(); WindowInsetsHelper helper = new WindowInsetsHelper(getWindow().getDecorView());
        // Picks an insets controller by API level: 35 and up, 30 to 34, 26 to 29, and a
        // window-flags fallback below 26.
        ViewHelpers imp = Build.VERSION.SDK_INT >= 35 ? new Api35InsetsController(window, helper) : Build.VERSION.SDK_INT >= 30 ? new WindowInsetsControllerImpl(window, helper) : Build.VERSION.SDK_INT >= 26 ? new ImmersiveStatusBarHelper(window, helper) : new WindowFlagsController(window, helper);
        // uiMode & 48 isolates the night-mode bits and 32 means night mode is on, so lightStatus
        // is true in light mode and also when night mode is undefined.
        boolean lightStatus = (getResources().getConfiguration().uiMode & 48) != 32;
        imp.setEdgeToEdge(lightStatus); imp.onStateChanged(lightStatus);

        setContentView(R.layout.activity_zsds);
        density = getResources().getDisplayMetrics().density;
        TypedValue typedValue = new TypedValue(); getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        surfaceColor = typedValue.data; getTheme().resolveAttribute(R.attr.colorSurfaceContainerHigh, typedValue, true);
        // A data value of 0 means the container attribute gave no usable color, so the plain
        // surface color is used instead.
        surfaceContainerColor = typedValue.data != 0 ? typedValue.data : surfaceColor;
        getTheme().resolveAttribute(R.attr.colorOnSurface, typedValue, true);
        onSurfaceColor = typedValue.data;
        int defaultPrimaryColor = Color.parseColor(decodeText(1149296327, ""));
        Integer primaryColor = Preconditions2.resolveColorAttr(this, R.attr.colorPrimary);
        // Falls back to a fixed parsed color when resolveColorAttr returns null.
        accentColor = primaryColor != null ? primaryColor : defaultPrimaryColor;

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.appbar); CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        subtitleView = findViewById(R.id.tv_subtitle); refreshLayout = findViewById(R.id.refreshLayout); recyclerView = findViewById(R.id.recycler_view);

        collapsingToolbar.setTitle(pageTitle); collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT); collapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT);
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 0));
        ImageView btnsearch = findViewById(R.id.btn_search);
        // Draw a magnifier icon in the on-surface color.
        int sz = (int)(24*density+.5f); Bitmap bmp = Bitmap.createBitmap(sz, sz, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp); Paint g = new Paint(Paint.ANTI_ALIAS_FLAG); g.setColor(onSurfaceColor); g.setStyle(Paint.Style.STROKE);
        g.setStrokeWidth(2f*density); g.setStrokeCap(Paint.Cap.ROUND); g.setStrokeJoin(Paint.Join.ROUND);
        // All geometry is in dp scaled by density. For density 2 the 48-pixel bitmap gets a ring
        // centered at 21,21 with radius 11 and a handle from 29,29 to 39,39, stroked 4 pixels
        // wide.
        c.drawCircle(10.5f*density, 10.5f*density, 5.5f*density, g); c.drawLine(14.5f*density, 14.5f*density, 19.5f*density, 19.5f*density, g);
        btnsearch.setImageDrawable(new BitmapDrawable(getResources(), bmp));
        btnsearch.setOnClickListener(new ActivityClickListener(this, 1));

        SearchRefreshListener2 insetsListener = new SearchRefreshListener2(this);
        WeakHashMap map = ViewAnimatorRegistry.animatorMap;
        ViewCompatHelper.setInsetsListener(recyclerView, insetsListener);
        // Three columns per row.
        GridLayoutManager lm = new GridLayoutManager(this, 3); recyclerView.setLayoutManager(lm);
        adapter = new MultiTypeAdapter(24, this); recyclerView.setAdapter(adapter);
        // Auto load-more is off, so the next page is loaded only when the user pulls up past the
        // end of the list.
        refreshLayout.setEnableRefresh(true); refreshLayout.setEnableLoadMore(true); refreshLayout.setEnableAutoLoadMore(false); refreshLayout.setEnableOverScrollDrag(true); refreshLayout.setEnableOverScrollBounce(true);

        ClassicsHeader header = new ClassicsHeader(this); header.setAccentColor(accentColor); refreshLayout.setRefreshHeader(header);
        // A finish duration of 0 removes the pause after a load completes, matching the zero delay
        // passed to finishLoadMore in loadNextPage.
        ClassicsFooter footer = new ClassicsFooter(this); footer.setAccentColor(accentColor); footer.setFinishDuration(0); refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new SearchRefreshListener2(this)); refreshLayout.setOnLoadMoreListener(new SearchRefreshListener2(this));

        // One-element arrays let the offset listener update a flag and an animator slot across
        // callbacks, since both are shared by reference.
        boolean[] sb = {false}; ValueAnimator[] ant = {null};
        appBarLayout.addOnOffsetChangedListener(new AppBarAnimListener(this, sb, ant, 13));

        // View.post defers this task to the main thread until the refresh layout is attached and
        // the setup above has returned.
        refreshLayout.post(new ActivityTask12(this, 1));
    }

    /**
     * Drops every message and runnable still queued on mainHandler, then interrupts running
     * executor tasks and refuses new ones.
     */
    @Override public final void onDestroy() { super.onDestroy(); mainHandler.removeCallbacksAndMessages(null); executor.shutdownNow(); }

    // Moves the next page of up to 90 items from sourceItems into loadedItems.
    public final void loadNextPage(boolean isRefresh) {
        int start = currentPage * 90;
        int end = Math.min(start + 90, sourceItems.size());
        // Captured before the copy, so it is the adapter position where the new rows begin.
        int count = loadedItems.size();
        int toAdd = 0;
        // When start is at or past end, nothing is copied and currentPage stays put. With 200
        // source items the calls add 90, 90 and then 20, and a fourth call adds nothing.
        if (start < end) {
            loadedItems.addAll(sourceItems.subList(start, end));
            toAdd = end - start;
            currentPage++;
        }
        // With 200 items this is false after the first two pages and true after the third, where
        // end is 200; an empty sourceItems gives true on the first call.
        noMoreData = end >= sourceItems.size();
        // A refresh redraws the whole list. Neither currentPage nor loadedItems is reset here, so
        // any restart from page 0 has to happen before the call.
        if (isRefresh) {
            adapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(noMoreData);
        } else {
            if (toAdd > 0) adapter.notifyItemRangeInserted(count, toAdd);
            // Ends load-more with no delay, marks it successful and passes noMoreData so the
            // footer can show the end of the data.
            refreshLayout.finishLoadMore(0, true, noMoreData);
        }
    }
}
