/*
 * Builds a pull-to-refresh grid screen after picking a launch value out of the starting intent.
 * The value comes from one fixed extra when that extra is non-empty, starts with a required prefix
 * and is not equal to a single excluded string. Otherwise every string extra is scanned for the
 * first value that passes the same tests after trimming. Only a passing value is stored in
 * launchValue, which otherwise stays empty. The rest of onCreate styles the window, wires the
 * inset, back, refresh and app bar listeners, attaches a five-column grid adapter and starts a
 * refresh at once.
 */
package com.garbetro.android.tools;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppUtils2;
import app.core.EdgeToEdgeHelper;
import app.core.MultiTypeAdapter;
import app.core.NetworkUtil;
import app.core.OffsetChangedListener;
import app.core.WindowInsetsRefresher;

public class WzyybActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int defaultFlag = DEFAULT_VALUE;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public MultiTypeAdapter adapter;
    public final ArrayList items = new ArrayList<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AppBarLayout appBarLayout;

    /**
     * Stays empty unless an intent extra passes the prefix and exclusion checks; a stored value is
     * always trimmed.
     */
    public String launchValue = "";

    public final int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        // Checked before the intent is read, so a finishing instance leaves launchValue empty and
        // the views unset.
        if (NetworkUtil.isDetected()) {
            finish();
            return;
        }

        // Take the value from the known extra, otherwise from the first matching string extra
        Intent intent = getIntent();
        String extraValue = intent.getStringExtra(AppUtils2.decodeText(1513970552, ""));
        // Any of three failures sends control to the scan: a missing or empty value, a value
        // without the prefix, or a value equal to the excluded string. The prefix test here runs
        // on the untrimmed value, so leading spaces make it fail.
        if (TextUtils.isEmpty(extraValue) || !extraValue.startsWith(AppUtils2.decodeText(1510839967, ""))
                || AppUtils2.decodeText(1957500281, "").equals(extraValue)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Keys are visited in the bundle's keySet order and the first qualifying string
                // wins; values that are not strings are skipped. If nothing qualifies, extraValue
                // keeps the rejected primary value and the check below discards it.
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (value instanceof String) {
                        String valStr = ((String) value).trim();
                        if (valStr.startsWith(AppUtils2.decodeText(1510839967, ""))
                                && !AppUtils2.decodeText(1957500281, "").equals(valStr)) {
                            extraValue = valStr;
                            break;
                        }
                    }
                }
            }
        }
        // Repeats the tests so a rejected primary value never reaches launchValue; for example, an
        // empty primary extra with no matching string extras leaves launchValue as the empty
        // string.
        if (!TextUtils.isEmpty(extraValue) && extraValue.startsWith(AppUtils2.decodeText(1510839967, ""))
                && !AppUtils2.decodeText(1957500281, "").equals(extraValue)) {
            launchValue = extraValue.trim();
        }

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        (((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        );
        setContentView(R.layout.activity_wzyyb);

        appBarLayout = findViewById(R.id.app_bar);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);

        final android.widget.LinearLayout titleBar = findViewById(R.id.title_bar);
        // WindowInsetsRefresher instances built with 0, 1 and 2 serve as the title bar inset
        // listener, the grid inset listener and the refresh listener.
        app.core.ViewCompatHelper.setInsetsListener(titleBar, new WindowInsetsRefresher(this, 0));
        app.core.ViewCompatHelper.setInsetsListener(recyclerView, new WindowInsetsRefresher(this, 1));

        // Draw the back arrow icon
        ImageView backBtn = findViewById(R.id.back_btn);
        Integer onSurfaceColor = app.core.Preconditions2.resolveColorAttr(this, R.attr.colorOnSurface);
        int color = onSurfaceColor != null ? onSurfaceColor : 0xFF000000;
        // The arrow bitmap is 24 dp square and stroked 2 dp wide with round caps and joins, in
        // colorOnSurface or black.
        int size = dpToPx(24);
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas c = new android.graphics.Canvas(b);
        android.graphics.Paint p = app.core.ViewUtils.createPaint(android.graphics.Paint.ANTI_ALIAS_FLAG, color);
        p.setStyle(android.graphics.Paint.Style.STROKE);
        p.setStrokeWidth(dpToPx(2));
        p.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        p.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        android.graphics.Path path = new android.graphics.Path();
        path.moveTo(dpToPx(11), dpToPx(6));
        path.lineTo(dpToPx(5), dpToPx(12));
        path.lineTo(dpToPx(11), dpToPx(18));
        path.moveTo(dpToPx(5), dpToPx(12));
        path.lineTo(dpToPx(19), dpToPx(12));
        c.drawPath(path, p);
        backBtn.setImageDrawable(new android.graphics.drawable.BitmapDrawable(getResources(), b));
        backBtn.setOnClickListener(new app.core.ClickHandler2(28, this));

        Integer primaryColor = app.core.Preconditions2.resolveColorAttr(this, R.attr.colorPrimary);
        // Opaque blue is the accent fallback when colorPrimary does not resolve.
        int accentColor = primaryColor != null ? primaryColor : 0xFF0000FF;
        com.scwang.smart.refresh.header.ClassicsHeader header = new com.scwang.smart.refresh.header.ClassicsHeader(this);
        header.setAccentColor(accentColor);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new WindowInsetsRefresher(this, 2));

        appBarLayout.addOnOffsetChangedListener(new OffsetChangedListener(2, this));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // The adapter is attached before autoRefresh so the first refresh has a target.
        adapter = new MultiTypeAdapter(20, this);
        recyclerView.setAdapter(adapter);

        // Starts the first refresh through the WindowInsetsRefresher registered as refresh
        // listener.
        refreshLayout.autoRefresh();
    }
}
