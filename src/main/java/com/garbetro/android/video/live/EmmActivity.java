/*
 * Builds, entirely in code, a screen with a toolbar showing a title and a count above a
 * pull-to-refresh, three-column grid, driven by a source string taken from the launching Intent.
 * onCreate first resolves theme colors, density and system bar sizes into fields, because every
 * view it builds afterwards reads them, and it finishes the activity at once when no source
 * arrives. Both the first load and each pull-to-refresh go through refreshData, which is guarded
 * by the loading flag and hands a LoadTask to a single background thread. httpGet is a static,
 * blocking helper that returns a response body as text, or null on any failure.
 */
package com.garbetro.android.video.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.Api35InsetsController;
import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.AppUtils3;
import app.core.BehaviorLayoutParams;
import app.core.ClickHandler2;
import app.core.ContentLayoutParams;
import app.core.ImmersiveStatusBarHelper;
import app.core.LoadTask;
import app.core.MultiTypeAdapter;
import app.core.ItemInfo;
import app.core.ViewUtils;
import app.core.Preconditions2;
import app.core.RefreshListener;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.ViewRegistry;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

public class EmmActivity extends AppCompatActivity {
    /**
     * Static, so one drawable instance is shared by every instance of this activity;
     * Color.parseColor throws IllegalArgumentException during class initialization if the decoded
     * text is not a valid color.
     */
    public static final ColorDrawable placeholderDrawable =
            new ColorDrawable(Color.parseColor(AppUtils2.decodeText(580139588, "")));

    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    /**
     * The same decoded default is applied again in onCreate when the Intent's title extra is null
     * or empty.
     */
    public String title = AppUtils2.decodeText(2133374100, "");
    /**
     * Kept as text and appended to a decoded prefix in the subtitle; it is never parsed as a
     * number.
     */
    public String count = "0";
    /**
     * If this is still empty after the Intent is read, onCreate shows a toast and finishes before
     * building any views.
     */
    public String source = "";

    /**
     * Set true by refreshData and never cleared in this class, so until something sets it false
     * again, later refreshData calls only stop the refresh header.
     */
    public boolean loading = false;
    /**
     * Whether this list is empty decides if refreshData shows the blocking loading dialog or
     * relies on the pull header alone.
     */
    public final ArrayList<ItemInfo> items = new ArrayList<>();

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker runs tasks one at a time in submission order, so two loads never overlap on
     * this executor.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The color and size fields stay 0 until onCreate resolves them, so they are only meaningful
     * after that point.
     */
    public int surfaceColor;
    public int onSurfaceVariantColor;
    public int statusBarHeight;
    public int primaryColor;
    public int navigationBarHeight;

    public AppBarLayout appBarLayout;

    public int onSurfaceColor;

    public int surfaceContainerColor;

    /**
     * dpToPx multiplies by this; before onCreate sets it, dpToPx(x) yields (int)(0 + 0.5) = 0 for
     * any x.
     */
    public float density;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any Throwable from these window calls is swallowed, so setup continues on platforms that
        // reject them.
        try {
            Window window = getWindow();
            AppUtils3.setLightStatusBar(window, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // The translucent-status flag has to be cleared, or the transparent color set just
            // above is not applied by the window.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } catch (Throwable ignored) {
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;

        surfaceColor = resolveThemeColor(com.garbetro.android.R.attr.colorSurface, Color.parseColor(AppUtils2.decodeText(1272164753, "")));
        // Falls back to surfaceColor, so this line must stay after the line that resolves
        // surfaceColor.
        surfaceContainerColor = resolveThemeColor(com.garbetro.android.R.attr.colorSurfaceContainer, surfaceColor);
        onSurfaceColor = resolveThemeColor(com.garbetro.android.R.attr.colorOnSurface, Color.WHITE);
        onSurfaceVariantColor = resolveThemeColor(com.garbetro.android.R.attr.colorOnSurfaceVariant, Color.GRAY);
        primaryColor = resolveThemeColor(com.garbetro.android.R.attr.colorPrimary, Color.parseColor(AppUtils2.decodeText(1243448090, "")));

        try {
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            WindowInsetsHelper insetsHelper = new WindowInsetsHelper(decorView);

            // Picks an insets controller by API level: 35 and up, 30 to 34, 26 to 29, or below 26;
            // for example SDK 33 gets WindowInsetsControllerImpl.
            ViewHelpers insetsController = Build.VERSION.SDK_INT >= 35
                    ? new Api35InsetsController(window, insetsHelper)
                    : Build.VERSION.SDK_INT >= 30
                    ? new WindowInsetsControllerImpl(window, insetsHelper)
                    : Build.VERSION.SDK_INT >= 26
                    ? new ImmersiveStatusBarHelper(window, insetsHelper)
                    : new WindowFlagsController(window, insetsHelper);

            int color = surfaceColor;
            // Weighted brightness with the 0.299/0.587/0.114 factors, scaled to 0..1; gray 128
            // gives about 0.502, so 1 - 0.502 < 0.5 passes, while gray 127 gives about 0.498 and
            // fails.
            double luminance = (0.299 * ((double) Color.red(color)) +
                    0.587 * ((double) Color.green(color)) +
                    0.114 * ((double) Color.blue(color))) / 255.0;

            // Light status bar icons style when the surface is bright
            insetsController.setLightStatusBars(1.0 - luminance < 0.5);
        } catch (Throwable ignored) {
        }

        // getIdentifier returns 0 when no such resource exists, which leaves the height at 0 on
        // the next line.
        int statusBarId = getResources().getIdentifier(AppUtils2.decodeText(28180311, ""), AppUtils2.decodeText(1603146022, ""), AppUtils2.decodeText(378841208, ""));
        statusBarHeight = statusBarId > 0 ? getResources().getDimensionPixelSize(statusBarId) : 0;
        // Any height of 16dp or less is replaced by 32dp; at density 2.75 that means anything up
        // to 44px becomes 88px.
        if (statusBarHeight <= dpToPx(16)) statusBarHeight = dpToPx(32);

        int navigationBarId = getResources().getIdentifier(AppUtils2.decodeText(1934902217, ""), AppUtils2.decodeText(1603146022, ""), AppUtils2.decodeText(378841208, ""));
        // Unlike the status bar, a missing resource leaves this at 0, so the grid's bottom padding
        // is then just 20dp.
        navigationBarHeight = navigationBarId > 0 ? getResources().getDimensionPixelSize(navigationBarId) : 0;

        TypedValue typedValue = new TypedValue();
        if (getTheme().resolveAttribute(com.garbetro.android.R.attr.actionBarSize, typedValue, true)) {
            TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for absent keys; TextUtils.isEmpty treats null and ""
            // alike, so both fall back to the default.
            title = intent.getStringExtra(AppUtils2.decodeText(1554562127, ""));
            if (TextUtils.isEmpty(title)) title = AppUtils2.decodeText(2133374100, "");

            count = intent.getStringExtra(AppUtils2.decodeText(429271108, ""));
            if (TextUtils.isEmpty(count)) count = "0";

            source = intent.getStringExtra(AppUtils2.decodeText(708598771, ""));
            // A second extra key is tried only when the first is null or empty.
            if (TextUtils.isEmpty(source))
                source = intent.getStringExtra(AppUtils2.decodeText(1513970552, ""));
        }

        if (TextUtils.isEmpty(source)) {
            Toast.makeText(this, AppUtils2.decodeText(1344930978, ""), Toast.LENGTH_SHORT).show();
            // Returning here skips setContentView and refreshData, so a source-less launch never
            // builds views or starts a load.
            finish();
            return;
        }

        CoordinatorLayout rootLayout = new CoordinatorLayout(this);
        rootLayout.setBackgroundColor(surfaceColor);
        // -1 is MATCH_PARENT, and -2 below is WRAP_CONTENT.
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        appBarLayout = new AppBarLayout(this);
        appBarLayout.setBackgroundColor(surfaceContainerColor);
        // Elevation takes pixels, so 4dp is scaled by density directly, without dpToPx rounding.
        appBarLayout.setElevation(4 * density);

        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        // Top padding stacks statusBarHeight on 12dp; with density 2 and a 48px bar it comes to 48
        // + 24 = 72px.
        toolbar.setPadding(dpToPx(12), statusBarHeight + dpToPx(12), dpToPx(12), dpToPx(10));
        RefreshListener insetsListener = new RefreshListener(this);
        WeakHashMap viewMap = ViewRegistry.viewMap;
        ViewCompatHelper.setOnApplyWindowInsetsListener(toolbar, insetsListener);

        ImageView backButton = new ImageView(this);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40)));
        backButton.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));

        // Draw the back arrow icon
        String iconName = AppUtils2.decodeText(1511168752, "");
        int iconColor = onSurfaceColor;
        int iconSize = dpToPx(24);
        // The bitmap is 24dp square, and each path point below goes through dpToPx on its own, so
        // its corners can land a pixel off the exact 24dp grid.
        Bitmap iconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(iconBitmap);
        Paint paint = ViewUtils.createPaint(1, iconColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density * 2.0F);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Draws a chevron from (11,6) through (5,12) to (11,18) in dp, then a shaft from (5,12) to
        // (19,12); if the test fails, the button shows a blank bitmap.
        if (AppUtils2.decodeText(1511168752, "").equals(iconName)) {
            Path path = new Path();
            path.moveTo(dpToPx(11), dpToPx(6));
            path.lineTo(dpToPx(5), dpToPx(12));
            path.lineTo(dpToPx(11), dpToPx(18));
            path.moveTo(dpToPx(5), dpToPx(12));
            path.lineTo(dpToPx(19), dpToPx(12));
            canvas.drawPath(path, paint);
        }
        backButton.setImageDrawable(new BitmapDrawable(getResources(), iconBitmap));
        backButton.setOnClickListener(new ClickHandler2(9, this));
        toolbar.addView(backButton);

        LinearLayout titleContainer = new LinearLayout(this);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 makes the title column take whatever width the 40dp back button
        // leaves.
        LinearLayout.LayoutParams titleContainerParams = new LinearLayout.LayoutParams(0, -2, 1f);
        titleContainerParams.leftMargin = dpToPx(8);
        titleContainer.setLayoutParams(titleContainerParams);

        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(onSurfaceColor);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT);
        titleContainer.addView(titleView);

        TextView subtitleView = new TextView(this);
        subtitleView.setText(AppUtils2.decodeText(50833060, "") + count);
        subtitleView.setTextColor(onSurfaceVariantColor);
        subtitleView.setTextSize(12);
        subtitleView.setTypeface(Typeface.DEFAULT);
        titleContainer.addView(subtitleView);

        toolbar.addView(titleContainer);

        // Toolbar Params
        CoordinatorLayout.LayoutParams appBarParams = new CoordinatorLayout.LayoutParams(-1, -2);
        ContentLayoutParams toolbarParams = new ContentLayoutParams();
        // 5 sets bits 1 and 4; in AppBarLayout's scroll flags those are scroll and enter-always.
        toolbarParams.setScrollFlags(5);
        toolbar.setLayoutParams(toolbarParams);
        appBarLayout.addView(toolbar);
        rootLayout.addView(appBarLayout, appBarParams);

        refreshLayout = new SmartRefreshLayout(this);
        CoordinatorLayout.LayoutParams refreshParams = new CoordinatorLayout.LayoutParams(-1, -1);
        // ScrollingViewBehavior makes CoordinatorLayout place the refresh layout below the app bar
        // and move it as the bar scrolls.
        refreshParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        refreshLayout.setLayoutParams(refreshParams);

        ClassicsHeader header = new ClassicsHeader(this);
        header.setAccentColor(primaryColor);
        header.setPadding(0, dpToPx(14), 0, dpToPx(14));
        refreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setAccentColor(primaryColor);
        // Zero finish duration hides the footer immediately, though load-more is disabled two
        // lines below anyway.
        footer.setFinishDuration(0);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setEnableOverScrollDrag(true);
        // In SmartRefreshLayout, a refresh triggers once the drag reaches 65% of the header
        // height, and content moves 0.85 times the finger distance.
        refreshLayout.setHeaderTriggerRate(0.65f);
        refreshLayout.setDragRate(0.85f);

        recyclerView = new RecyclerView(this);
        ViewGroup.LayoutParams recyclerParams = new ViewGroup.LayoutParams(-1, -1);
        recyclerView.setLayoutParams(recyclerParams);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setClipToPadding(false);
        // With clipToPadding off, items scroll through the padding; the bottom padding adds the
        // navigation bar height so the last row can clear it.
        recyclerView.setPadding(dpToPx(16), dpToPx(10), dpToPx(16), navigationBarHeight + dpToPx(20));

        recyclerView.setItemViewCacheSize(20);
        // Declares that adapter changes never alter the RecyclerView's own size, so item updates
        // do not request a full relayout.
        recyclerView.setHasFixedSize(true);

        adapter = new MultiTypeAdapter(6, this);
        recyclerView.setAdapter(adapter);
        refreshLayout.addView(recyclerView, recyclerParams);
        rootLayout.addView(refreshLayout);

        setContentView(rootLayout);

        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // The first load runs right after the views exist, so refreshLayout is non-null when
        // refreshData may call finishRefresh.
        refreshData();
    }

    public final void refreshData() {
        // Without a source, or while a load is in flight, the header is told to finish so it does
        // not keep spinning after a pull.
        if (TextUtils.isEmpty(source) || loading) {
            if (refreshLayout != null) refreshLayout.finishRefresh(true);
            return;
        }
        loading = true;
        // Only the first load shows the dialog, because later pulls already show the refresh
        // header; a dialog failure is ignored and the load still starts.
        if (items.isEmpty()) {
            try {
                AppUtils.showLoadingDialog(this);
            } catch (Throwable ignored) {
            }
        }

        // The load runs on the single worker thread, so UI work it does has to be posted back, for
        // example through mainHandler.
        executor.execute(new LoadTask(this, 0));
    }

    public final int resolveThemeColor(int attr, int defaultColor) {
        try {
            // The default is returned both when the lookup gives null and when it throws.
            Integer color = Preconditions2.resolveColor(this, attr);
            return color != null ? color : defaultColor;
        } catch (Throwable ignored) {
            return defaultColor;
        }
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 12dp at
        // density 2.625 is 31.5, plus 0.5 gives 32.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Blocking; on Android's main thread the network call throws NetworkOnMainThreadException,
     * which the catch below turns into a null return.
     */
    public static String httpGet(String url) {
        HttpURLConnection connection = null;
        try {
            URL target = new URL(url);
            // Proxy.NO_PROXY opens a direct connection, ignoring any system proxy settings.
            connection = (HttpURLConnection) target.openConnection(Proxy.NO_PROXY);
            // The connect and read timeouts are separate 10-second limits, so a slow response can
            // take longer than 10 seconds in total.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(AppUtils2.decodeText(1513983265, ""));
            connection.setRequestProperty(AppUtils2.decodeText(1211593876, ""), AppUtils2.decodeText(1938916651, ""));
            // Only HTTP 200 reads the body; any other status, including other 2xx codes, falls
            // through to return null.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) builder.append(line);
                reader.close();
                return builder.toString();
            }
        } catch (Exception ignored) {
        } finally {
            // Runs on every path, including success and exceptions, so the connection is released
            // before the method returns.
            if (connection != null) connection.disconnect();
        }
        return null;
    }
}
