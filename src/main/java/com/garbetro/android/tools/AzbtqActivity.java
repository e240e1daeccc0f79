/*
 * Lists the device's installed packages, split into user and system apps, and shows them in a
 * two-column grid with a search filter and a toggle between the two groups. loadInstalledApps
 * fills userApps and systemApps from the PackageManager, sorts each list and posts a task back to
 * mainHandler. filterApps then rebuilds filteredApps from whichever list showSystemApps selects,
 * narrowed by searchQuery, before updating the subtitle and notifying the adapter. onCreate makes
 * the system bars transparent, resolves theme colors into fields that later view-building code
 * reads, wires the toolbar, search button, toggle group and list, and queues work on a
 * single-thread executor. The numbered ActivityTask11, click and listener objects all receive this
 * activity and act on its public fields.
 */
package com.garbetro.android.tools;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import app.core.AppBarAnimListener;
import app.core.AppInfo;
import app.core.AzbtqClickListener;
import app.core.ActivityTask11;
import app.core.CheckedChangeDispatcher;
import app.core.ClickRouter;
import app.core.InsetsAndTextListener;
import app.core.ItemComparator;
import app.core.MultiTypeAdapter;
import app.core.NetworkUtil;
import app.core.StringDecoder;
import app.core.TextViewHelper;
import app.core.Api35InsetsController;
import app.core.EdgeToEdgeHelper;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.ViewCompatHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

public class AzbtqActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Filled only by loadInstalledApps, with packages whose FLAG_SYSTEM bit is clear; entries are
     * appended and nothing here clears the list first.
     */
    public final ArrayList<AppInfo> userApps = new ArrayList<>();
    /**
     * Counterpart of userApps, holding the packages with FLAG_SYSTEM set.
     */
    public final ArrayList<AppInfo> systemApps = new ArrayList<>();
    /**
     * The visible subset, cleared and rebuilt on every filterApps call.
     */
    public final ArrayList<AppInfo> filteredApps = new ArrayList<>();
    public TextView subtitleView;
    public RecyclerView appsRecyclerView;
    public MultiTypeAdapter adapter;
    /**
     * showSystemApps and searchQuery are read only by filterApps, so changing either has no
     * visible effect until filterApps runs again.
     */
    public boolean showSystemApps = false;
    public String searchQuery = "";
    /**
     * Bound to the main looper, so posted tasks run on the UI thread, where view and adapter
     * updates must happen.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread, so the tasks onCreate submits run one at a time in submission order.
     */
    public final java.util.concurrent.ExecutorService executor =
            java.util.concurrent.Executors.newSingleThreadExecutor();
    /**
     * Resolved from the theme in onCreate and zero until then, so createInfoRow and the search
     * icon drawing must run after that step.
     */
    public int surfaceColor, surfaceContainerColor, onSurfaceColor, onSurfaceVariantColor, primaryColor;
    public MaterialButtonToggleGroup appsToggleGroup;

    public SmartRefreshLayout refreshLayout;
    /**
     * Kept as a field so onDestroy can remove this exact instance from mainHandler, because
     * removeCallbacks matches the Runnable it is given.
     */
    public final ActivityTask11 pendingTask = new ActivityTask11(this, 3);

    /**
     * Returns true as soon as either of two system properties is present, or an up network
     * interface has one of three specific names; otherwise the result comes from
     * NetworkUtil.isDetected(). Any exception yields false rather than propagating.
     */
    public static boolean checkNetworkEnvironment() {
        try {
            String property = System.getProperty(StringDecoder.decodeText(1693385031, ""));
            String property1 = System.getProperty(StringDecoder.decodeText(1693178942, ""));
            if (property != null || property1 != null) return true;

            java.util.Enumeration<java.net.NetworkInterface> interfaces = java.net.NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                while (interfaces.hasMoreElements()) {
                    java.net.NetworkInterface intf = interfaces.nextElement();
                    // Interfaces that are down are skipped even if their name would match.
                    if (intf.isUp()) {
                        String name = intf.getName();
                        if (StringDecoder.decodeText(1510662612, "").equals(name) || StringDecoder.decodeText(1510475223, "").equals(name) || StringDecoder.decodeText(1510648570, "").equals(name)) return true;
                    }
                }
            }
            return NetworkUtil.isDetected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rounds to the nearest whole pixel: 6 dp at density 2.75 gives 16.5 + 0.5 = 17 px, where
     * plain truncation would give 16.
     */
    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Keeps the fractional pixel value, which the search icon drawing needs for its half-dp
     * coordinates.
     */
    public final float dipToPxFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Non-positive sizes return a fixed string before any logarithm is taken, since log10 of zero
     * or a negative number is not finite.
     */
    public static String formatSize(long size) {
        if (size <= 0) {
            return StringDecoder.decodeText(1513891397, "");
        }
        String[] units = {"", StringDecoder.decodeText(1513920320, ""), StringDecoder.decodeText(1513920386, ""),
                StringDecoder.decodeText(1513920204, ""), StringDecoder.decodeText(1513919609, "")};
        double value = size;
        // 以 1024 为底的数量级决定单位
        int unitIndex = (int) (Math.log10(value) / Math.log10(1024.0));
        // unitIndex is the floor of the base-1024 logarithm: 1536 bytes gives about 1.06, so index
        // 1, and 1536 / 1024 = 1.5 is formatted with units[1]; below 1024 the index is 0 and the
        // unit is the empty first entry.
        return new DecimalFormat(StringDecoder.decodeText(1394882288, "")).format(value / Math.pow(1024.0, unitIndex)) + " " + units[unitIndex];
    }


    /**
     * Builds one horizontal label/value row; the label is fixed at 80 dp wide and the value takes
     * the remaining width.
     */
    public final LinearLayout createInfoRow(String label, String value, boolean clickable) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, dpToPx(6), 0, dpToPx(6));

        TextView tvLabel = new TextView(this);
        tvLabel.setText(label);
        tvLabel.setTextColor(onSurfaceVariantColor);
        tvLabel.setTextSize(13);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                dpToPx(80),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvLabel.setLayoutParams(lp);
        row.addView(tvLabel);

        TextView tvValue = new TextView(this);
        tvValue.setText(value);
        // Clickable values are shown in the primary color and get a ClickRouter that receives the
        // value text.
        tvValue.setTextColor(clickable ? primaryColor : onSurfaceColor);
        tvValue.setTextSize(13);
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvValue.setLayoutParams(vp);
        if (clickable) {
            tvValue.setOnClickListener(new ClickRouter(6, this, value));
        }
        row.addView(tvValue);

        return row;
    }

    /**
     * Static and given the activity explicitly; it touches no views and hands off to the main
     * looper only through the final post, after both lists are complete and sorted.
     */
    public static void loadInstalledApps(AzbtqActivity manager) {
        ArrayList<AppInfo> userApps = manager.userApps;
        ArrayList<AppInfo> systemApps = manager.systemApps;
        PackageManager pm = manager.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        for (PackageInfo pkg : packages) {
            AppInfo appInfo = new AppInfo();
            appInfo.packageName = pkg.packageName;
            // A null versionName is replaced with a fixed placeholder string.
            appInfo.versionName = pkg.versionName != null ? pkg.versionName : StringDecoder.decodeText(134404669, "");
            // getLongVersionCode exists from API 28 and its long result is cast to int; older
            // releases read the deprecated int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appInfo.versionCode = (int) pkg.getLongVersionCode();
            } else {
                appInfo.versionCode = pkg.versionCode;
            }
            appInfo.installTime = pkg.firstInstallTime;
            appInfo.updateTime = pkg.lastUpdateTime;

            ApplicationInfo appInfo2 = pkg.applicationInfo;
            if (appInfo2 != null) {
                appInfo.label = appInfo2.loadLabel(pm).toString();
                appInfo.icon = appInfo2.loadIcon(pm);
                appInfo.path = appInfo2.sourceDir;
                // selected holds whether FLAG_SYSTEM is set and decides which list the entry
                // joins; category and flags store the uid and targetSdkVersion as they stand.
                appInfo.selected = (appInfo2.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                appInfo.category = appInfo2.uid;
                appInfo.flags = appInfo2.targetSdkVersion;
                appInfo.minSdk = appInfo2.minSdkVersion;
                // Size is the length of the single file at sourceDir.
                appInfo.size = new File(appInfo.path).length();
            }

            if (appInfo.selected) {
                systemApps.add(appInfo);
            } else {
                userApps.add(appInfo);
            }
        }

        // The two lists are sorted with different comparator modes, 3 and 4.
        Collections.sort(userApps, new ItemComparator(3));
        Collections.sort(systemApps, new ItemComparator(4));

        // Posting makes the follow-up task run on the main looper, whatever thread finished the
        // loading.
        manager.mainHandler.post(new ActivityTask11(manager, 1));
    }

    public static final int defaultFlag = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);

        // Queued before the layout is inflated; because the executor has one thread, this task
        // finishes before the one queued at the end of onCreate starts.
        executor.execute(new ActivityTask11(this, 0));

        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);
        // 状态栏和导航栏完全透明，应用自己绘制背景
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // With decor fitting disabled and both bars transparent, content draws behind the bars,
        // which is why the list gets its own insets listener below.
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // 非夜间模式时使用浅色系统栏（深色图标）
        Window window = getWindow();
        // The controller class is picked by API level (35 and up, 30 to 34, 26 to 29, older), and
        // every branch exposes the same light-bar setters.
        WindowInsetsHelper keyboardController = new WindowInsetsHelper(getWindow().getDecorView());
        ViewHelpers insetsController;
        if (Build.VERSION.SDK_INT >= 35) {
            insetsController = new Api35InsetsController(window, keyboardController);
        } else if (Build.VERSION.SDK_INT >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, keyboardController);
        } else if (Build.VERSION.SDK_INT >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, keyboardController);
        } else {
            insetsController = new WindowFlagsController(window, keyboardController);
        }
        // Light bars, meaning dark bar icons, are used unless the night bits of uiMode say night
        // mode is on.
        boolean lightBars = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        insetsController.setLightStatusBars(lightBars);
        insetsController.setLightNavigationBars(lightBars);

        setContentView(R.layout.activity_azbtq);

        // 主题色
        TypedValue tv = new TypedValue();
        // The same TypedValue is reused, so each result is copied into a field before the next
        // lookup overwrites it.
        getTheme().resolveAttribute(com.garbetro.android.R.attr.colorSurface, tv, true);
        surfaceColor = tv.data;
        getTheme().resolveAttribute(com.garbetro.android.R.attr.colorSurfaceContainerHigh, tv, true);
        // A zero result is treated as unresolved and falls back to the surface color.
        surfaceContainerColor = tv.data != 0 ? tv.data : surfaceColor;
        getTheme().resolveAttribute(com.garbetro.android.R.attr.colorOnSurface, tv, true);
        onSurfaceColor = tv.data;
        getTheme().resolveAttribute(com.garbetro.android.R.attr.colorOnSurfaceVariant, tv, true);
        onSurfaceVariantColor = tv.data;
        getTheme().resolveAttribute(com.garbetro.android.R.attr.colorPrimary, tv, true);
        primaryColor = tv.data;

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appbar = findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        subtitleView = findViewById(R.id.tv_subtitle);
        ImageView btnSearch = findViewById(R.id.btn_search);
        appsToggleGroup = findViewById(R.id.toggle_group_apps);
        refreshLayout = findViewById(R.id.refreshLayout);
        appsRecyclerView = findViewById(R.id.rv_apps);

        // 使用系统字体
        collapsingToolbar.setTitle(StringDecoder.decodeText(325656056, ""));
        // Both title states use Typeface.DEFAULT, so the expanded and collapsed titles render in
        // the same face.
        collapsingToolbar.setExpandedTitleTypeface(android.graphics.Typeface.DEFAULT);
        collapsingToolbar.setCollapsedTitleTypeface(android.graphics.Typeface.DEFAULT);

        toolbar.setNavigationOnClickListener(new AzbtqClickListener(this, 0));

        // 绘制搜索图标：圆圈加手柄
        int iconSize = dpToPx(24);
        // Drawn at runtime in onSurfaceColor, so it must come after the theme lookup: a ring
        // centred at 10.5 dp with radius 5.5 dp, whose edge on the diagonal sits near 14.4 dp, and
        // a handle from 14.5 dp to 19.5 dp that starts just outside it.
        Bitmap searchIcon = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(searchIcon);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(onSurfaceColor);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(dipToPxFloat(2));
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawCircle(dipToPxFloat(10.5f), dipToPxFloat(10.5f), dipToPxFloat(5.5f), p);
        canvas.drawLine(dipToPxFloat(14.5f), dipToPxFloat(14.5f), dipToPxFloat(19.5f), dipToPxFloat(19.5f), p);
        btnSearch.setImageDrawable(new BitmapDrawable(getResources(), searchIcon));
        btnSearch.setOnClickListener(new AzbtqClickListener(this, 1));

        CheckedChangeDispatcher appsToggleListener = new CheckedChangeDispatcher(0, this);
        // The lambda adapts the toggle group callback, passing the dispatcher only the checked
        // button id and its new state.
        appsToggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> appsToggleListener.onStateChanged(checkedId, isChecked));

        WeakHashMap viewCache = ViewCompatHelper.viewMap;
        // Content draws under the system bars, so the list receives a listener that lets it react
        // to window insets itself.
        ViewCompatHelper.setInsetsListener(appsRecyclerView, new InsetsAndTextListener(this));

        // Pure scroll mode with over-scroll drag and bounce gives the list an elastic edge effect
        // and no refresh action.
        refreshLayout.setEnablePureScrollMode(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);

        // ── 应用列表 ──
        appsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Two grid columns per row.
        adapter = new MultiTypeAdapter(2, this);
        appsRecyclerView.setAdapter(adapter);

        // Single-element arrays give the offset listener mutable state that persists between its
        // callbacks: the last expanded state and any running animator.
        final boolean[] isAtExpanded = {false};
        final android.animation.ValueAnimator[] alphaAnimator = {null};

        appbar.addOnOffsetChangedListener(new AppBarAnimListener(this, isAtExpanded, alphaAnimator, 1));

        ActivityTask11 activityTask = new ActivityTask11(this, 5);
        // Posted rather than run inline, so it executes on a later pass of the main loop, after
        // onCreate returns.
        mainHandler.post(activityTask);

        // Runs on the executor only after the task queued at the top of onCreate has finished.
        executor.execute(new ActivityTask11(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes only a still-pending post of pendingTask; tasks handed to the executor are not
        // touched here.
        mainHandler.removeCallbacks(pendingTask);
    }

    /**
     * Must run on the main thread because it updates subtitleView and the adapter. With an empty
     * query every entry of the selected list is shown; otherwise an entry matches when its label
     * or package name contains the query.
     */
    public final void filterApps() {
        filteredApps.clear();
        ArrayList<AppInfo> source = showSystemApps ? systemApps : userApps;

        if (TextUtils.isEmpty(searchQuery)) {
            filteredApps.addAll(source);
            subtitleView.setText(StringDecoder.decodeText(1943620786, "") + source.size() + StringDecoder.decodeText(1513933853, "") + (showSystemApps ? StringDecoder.decodeText(1513307987, "") : StringDecoder.decodeText(1513229336, "")) + StringDecoder.decodeText(1513584387, ""));
        } else {
            // Both sides are lower-cased, so matching ignores case: the query "Notes" matches the
            // package "com.example.notes".
            String query = searchQuery.toLowerCase();
            for (AppInfo app : source) {
                if (app.label.toLowerCase().contains(query) || app.packageName.toLowerCase().contains(query)) {
                    filteredApps.add(app);
                }
            }
            // The filtered subtitle is built from the query and the match count, then passed to
            // TextViewHelper together with a string id to append.
            TextViewHelper.appendAndSetText("", 1513933853, new StringBuilder().append(StringDecoder.decodeText(1969948959, "")).append(searchQuery).append(StringDecoder.decodeText(1498793959, "")).append(filteredApps.size()), subtitleView);
        }

        // A full data-change notification, since the list contents may have been replaced
        // entirely.
        adapter.notifyDataSetChanged();
    }

}
