/*
 * Runs a screen that lists entries parsed out of HTML text, with pull-to-refresh, an empty-state
 * panel and a floating date button. The static helpers turn a page into StringTriple records:
 * parseItems finds the entry blocks with regexes, and addItem cleans each title and detail with
 * stripHtml and resolves a link with normalizeLink. onCreate must run before any instance method.
 * It sets up the window insets, reads theme colors into fields, draws the icons into bitmaps,
 * wires the listeners and posts the first task onto the refresh layout. updateEmptyState switches
 * between the scroll view and the empty panel depending on the rows in listContainer, and
 * onDestroy stops the animator, the executor and pending handler work.
 */
package com.garbetro.android.tools;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.ActivityLayoutListener;
import app.core.ConnectionPoolSettings;
import app.core.EdgeToEdgeHelper;
import app.core.HttpClient;
import app.core.HttpClientBuilder;
import app.core.TaskRunnable3;
import app.core.NetworkUtil;
import app.core.StringTriple;
import app.core.TextDecoder;
import app.core.ThemeColors;
import app.core.ViewClickListener;
import app.core.ViewCompatHelper;
import app.core.ViewUtils;
import app.core.Api35InsetsController;
import app.core.FavoritesStore;
import app.core.ImmersiveStatusBarHelper;
import app.core.ViewHelpers;
import app.core.WindowFlagsController;
import app.core.WindowInsetsControllerImpl;
import app.core.WindowInsetsHelper;

public class LssdjtActivity extends AppCompatActivity {

    /**
     * Shared by every instance and built once when the class loads.
     */
    public static final HttpClient HTTP_CLIENT;

    static {
        HttpClientBuilder builder = new HttpClientBuilder();
        // Defaults are applied first, so the pool, timeout and retry settings below are written
        // after them.
        builder.applyDefaults();
        builder.connectionPool = new ConnectionPoolSettings(4, 5L);
        builder.connectTimeout(8L);
        builder.readTimeout(10L);
        builder.retryOnConnectionFailure = true;
        HTTP_CLIENT = new HttpClient(builder);
    }

    /**
     * Every pattern is compiled once with CASE_INSENSITIVE and DOTALL, so tag case does not matter
     * and '.' also matches line breaks inside HTML that spans several lines. Callers read capture
     * group 1, and PAIR_BLOCK_PATTERN's callers also read group 2.
     */
    public static final Pattern ITEM_BLOCK_PATTERN = Pattern.compile(
            TextDecoder.decodeText(1981617814, ""),
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    public static final Pattern FALLBACK_BLOCK_PATTERN = Pattern.compile(
            TextDecoder.decodeText(1555010072, ""),
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    public static final Pattern PAIR_BLOCK_PATTERN = Pattern.compile(
            TextDecoder.decodeText(1292086468, ""),
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    public static final Pattern TITLE_PATTERN = Pattern.compile(
            TextDecoder.decodeText(268265103, ""),
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    public static final Pattern ALT_TITLE_PATTERN = Pattern.compile(
            TextDecoder.decodeText(665111986, ""),
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    public static final Pattern DETAIL_PATTERN = Pattern.compile(
            TextDecoder.decodeText(246867298, ""),
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    public static final Pattern DATE_PATTERN = Pattern.compile(
            TextDecoder.decodeText(1373463320, ""),
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    public static final Pattern ALT_DATE_PATTERN = Pattern.compile(
            TextDecoder.decodeText(1534625048, ""),
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    public static final Pattern NAME_PATTERN = Pattern.compile(
            TextDecoder.decodeText(1330182922, ""),
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    public static final Pattern ALT_NAME_PATTERN = Pattern.compile(
            TextDecoder.decodeText(202526358, ""),
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    public static final Pattern LAST_NAME_PATTERN = Pattern.compile(
            TextDecoder.decodeText(716564968, ""),
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * View references are assigned in onCreate and stay null if onCreate returns early.
     */
    public TextView subtitleView;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout listContainer;
    public NestedScrollView scrollView;
    public ExtendedFloatingActionButton dateFab;
    public LinearLayout emptyView;
    public TextView emptyText;
    public ObjectAnimator bounceAnimator;
    /**
     * Both are filled in onCreate from the current calendar date and use the same format string.
     */
    public String monthText;
    public String dayText;
    public AppBarLayout appBarLayout;
    /**
     * Resolved from the theme in onCreate, with a hard-coded fallback for any attribute the theme
     * does not define.
     */
    public int primaryColor, onPrimaryColor;
    public int surfaceContainerColor, surfaceContainerLowColor;
    public int onSurfaceColor, onSurfaceVariantColor;
    public int surfaceVariantColor;
    public int lastScrollY;
    public int accentColor; // the bottom system-bar inset, read by the detail sheet
    /**
     * Set in onCreate. Until then it is 0, so dp returns (int)(0 + 0.5) = 0 for any input.
     */
    public float density;

    /**
     * A single thread runs submitted jobs one at a time in the order they were submitted.
     * onDestroy shuts it down.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts work onto the UI thread. onDestroy removes everything still queued here.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final AtomicInteger requestCounter = new AtomicInteger(0);

    /**
     * Searches the first argument, which is the text, not the regex, and returns group 1 of the
     * first match only. It returns null for empty text or when there is no match.
     */
    public static String matchGroup(String pattern, Pattern compiled) {
        if (TextUtils.isEmpty(pattern)) return null;
        Matcher matcher = compiled.matcher(pattern);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Tries the three name patterns in order and returns the first capture that does not contain
     * the decoded marker string. Each pattern is checked only at its first match. If NAME_PATTERN
     * matches but its capture holds the marker, later matches of NAME_PATTERN are not examined,
     * and the method moves straight on to ALT_NAME_PATTERN. It returns null when all three fail.
     */
    public static String extractName(String block) {
        if (TextUtils.isEmpty(block)) return null;
        Matcher m = NAME_PATTERN.matcher(block);
        if (m.find() && !m.group(1).contains(TextDecoder.decodeText(2062179228, ""))) return m.group(1);
        m = ALT_NAME_PATTERN.matcher(block);
        if (m.find() && !m.group(1).contains(TextDecoder.decodeText(2062179228, ""))) return m.group(1);
        m = LAST_NAME_PATTERN.matcher(block);
        if (m.find() && !m.group(1).contains(TextDecoder.decodeText(2062179228, ""))) return m.group(1);
        return null;
    }

    /**
     * The marker check runs on the untrimmed input. After trimming, a link with the first prefix
     * gets one string prepended. A link lacking the second prefix gets a different string
     * prepended. Otherwise the link is returned as is. It returns null for empty or marked input.
     */
    public static String normalizeLink(String link) {
        if (TextUtils.isEmpty(link) || link.contains(TextDecoder.decodeText(2062179228, ""))) return null;
        link = link.trim();
        if (link.startsWith(TextDecoder.decodeText(1513921527, ""))) {
            return TextDecoder.decodeText(1647151800, "") + link;
        }
        if (!link.startsWith(TextDecoder.decodeText(1510839967, ""))) {
            return TextDecoder.decodeText(1493717678, "") + link;
        }
        return link;
    }

    // Tries the primary block layout first, then two fallback layouts if nothing was found.
    public static ArrayList<StringTriple> parseItems(String html) {
        // A fallback pass runs only when the passes before it added nothing. So a page whose
        // primary blocks all match but are all rejected still falls through to the next layout.
        ArrayList<StringTriple> items = new ArrayList<>();

        // Primary pass. The title comes from TITLE_PATTERN, or from ALT_TITLE_PATTERN when the
        // first finds nothing, and the detail comes from DETAIL_PATTERN. A block is dropped if its
        // title contains either of two marker strings.
        Matcher itemMatch = ITEM_BLOCK_PATTERN.matcher(html);
        while (itemMatch.find()) {
            String block = itemMatch.group(1);
            String href = matchGroup(block, TITLE_PATTERN);
            if (href == null) {
                href = matchGroup(block, ALT_TITLE_PATTERN);
            }
            String dateStr = matchGroup(block, DETAIL_PATTERN);

            if (href != null && !href.contains(TextDecoder.decodeText(534457380, ""))
                    && !href.contains(TextDecoder.decodeText(1513115313, ""))) {
                addItem(items, href, extractName(block), dateStr);
            }
        }

        if (items.isEmpty()) {
            // Second pass. Here the title is read with DATE_PATTERN and the detail with
            // ALT_DATE_PATTERN, and only the first of the two marker strings is checked.
            Matcher fbMatch = FALLBACK_BLOCK_PATTERN.matcher(html);
            while (fbMatch.find()) {
                String block = fbMatch.group(1);
                String href = matchGroup(block, DATE_PATTERN);
                String dateStr = matchGroup(block, ALT_DATE_PATTERN);
                if (href != null && !href.contains(TextDecoder.decodeText(534457380, ""))) {
                    addItem(items, href, extractName(block), dateStr);
                }
            }
        }

        if (items.isEmpty()) {
            // Third pass. Each match has two groups: the name is searched in group 1, and the
            // title and detail are searched in group 2.
            Matcher pairMatch = PAIR_BLOCK_PATTERN.matcher(html);
            while (pairMatch.find()) {
                String nameStr = pairMatch.group(1);
                String content = pairMatch.group(2);
                String href = matchGroup(content, TITLE_PATTERN);
                String dateStr = matchGroup(content, DETAIL_PATTERN);
                if (href != null && !href.contains(TextDecoder.decodeText(534457380, ""))) {
                    addItem(items, href, extractName(nameStr), dateStr);
                }
            }
        }

        // Items keep the order of their blocks in the page, and the list is empty when no pass
        // produced anything. html must not be null, because Pattern.matcher rejects null.
        return items;
    }

    /**
     * Takes the first argument as the raw title and the third as the raw detail. A block whose
     * stripped title is empty is skipped. An empty detail falls back to the title: for example, a
     * null detail gives "" from stripHtml, so the title is stored twice. The link slot holds
     * whatever normalizeLink returns for the name argument, which may be null.
     */
    public static void addItem(ArrayList<StringTriple> target, String href, String nameHarming, String detail) {
        String resolvedTitle = stripHtml(href);
        if (TextUtils.isEmpty(resolvedTitle)) return;

        String resolvedDetail = stripHtml(detail);
        if (TextUtils.isEmpty(resolvedDetail)) resolvedDetail = resolvedTitle;

        target.add(new StringTriple(resolvedTitle, normalizeLink(nameHarming), resolvedDetail));
    }

    /**
     * Never returns null. Empty input gives "". One regex removal runs on the raw markup.
     * Html.fromHtml in legacy mode then drops tags and decodes entities. Non-breaking spaces
     * become ordinary spaces before the trim, and a second regex removal runs on the resulting
     * plain text.
     */
    public static String stripHtml(String raw) {
        if (TextUtils.isEmpty(raw)) return "";
        raw = raw.replaceAll(TextDecoder.decodeText(1555400870, ""), "");
        String text = Html.fromHtml(raw, Html.FROM_HTML_MODE_LEGACY).toString();
        text = text.replace('\u00A0', ' ').trim();
        text = text.replaceAll(TextDecoder.decodeText(817518668, ""), "");
        return text;
    }

    /**
     * The choice depends only on whether listContainer has any child views, and isSearching only
     * selects which message is shown.
     */
    public final void updateEmptyState(boolean isSearching) {
        if (listContainer.getChildCount() == 0) {
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (isSearching) {
                emptyText.setText(TextDecoder.decodeText(1023075853, ""));
            } else {
                emptyText.setText(TextDecoder.decodeText(1697382121, ""));
            }
            // The fade starts only when the panel is not fully opaque, so calling this again while
            // the panel is already shown does not restart the fade.
            if (emptyView.getAlpha() < 1f) {
                emptyView.setAlpha(0f);
                emptyView.animate().alpha(1f).setDuration(400)
                        .setInterpolator(new DecelerateInterpolator()).start();
            }
            // Created once and then reused. The animation moves the panel from 0 up to -dp(10) and
            // back over 2500 ms, repeating forever in reverse. At density 2 that is a 20 px lift.
            if (bounceAnimator == null) {
                bounceAnimator = ObjectAnimator.ofFloat(emptyView, TextDecoder.decodeText(1825111519, ""), 0f, -dp(10), 0f);
                bounceAnimator.setDuration(2500);
                bounceAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                bounceAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                bounceAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            }
            // Without this check, every call would restart the bounce from the start of its cycle.
            if (!bounceAnimator.isRunning()) {
                bounceAnimator.start();
            }
        } else {
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Cancelling leaves the panel wherever the bounce stopped, so its offset is reset to 0
            // for the next time it is shown.
            Animator animator = bounceAnimator;
            if (animator != null) {
                animator.cancel();
            }
            emptyView.setTranslationY(0f);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enable(this);
        super.onCreate(savedInstanceState);
        // Returning right after finish() skips all setup below, so the view fields stay null.
        // onDestroy still copes, because the animator is null-checked and the executor and handler
        // already exist when the object is constructed.
        if (NetworkUtil.isBlocked()) {
            finish();
            return;
        }
        FavoritesStore.setDecorFitsSystemWindows(getWindow(), false);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // When the UI is not in night mode, light system bars are requested so their icons draw
        // dark.
        boolean isNight = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsHelper keyboardController = new WindowInsetsHelper(decorView);
        // Picks a controller by API level: 35 and up, 30 to 34, 26 to 29, or below 26.
        int sdk = Build.VERSION.SDK_INT;
        ViewHelpers insetsController;
        if (sdk >= 35) {
            insetsController = new Api35InsetsController(window, keyboardController);
        } else if (sdk >= 30) {
            insetsController = new WindowInsetsControllerImpl(window, keyboardController);
        } else if (sdk >= 26) {
            insetsController = new ImmersiveStatusBarHelper(window, keyboardController);
        } else {
            insetsController = new WindowFlagsController(window, keyboardController);
        }
        insetsController.setLightStatusBars(!isNight);
        insetsController.setLightNavigationBars(!isNight);

        setContentView(R.layout.activity_lssdjt);

        // Read after setContentView and before the first dp() call below, which depends on it.
        density = getResources().getDisplayMetrics().density;

        // onPrimary and surfaceContainer fall back to -1, which is opaque white 0xFFFFFFFF.
        // onSurface falls back to opaque black, onSurfaceVariant to 0xFF888888 and surfaceVariant
        // to 0xFFCCCCCC. surfaceContainerLow falls back to surfaceContainer, so that color must be
        // resolved first.
        int primary = Color.parseColor(TextDecoder.decodeText(1149296327, ""));
        Integer pC = ThemeColors.findThemeColor(this, R.attr.colorPrimary);
        primaryColor = pC != null ? pC : primary;
        Integer oPC = ThemeColors.findThemeColor(this, R.attr.colorOnPrimary);
        onPrimaryColor = oPC != null ? oPC : -1;
        Integer sc = ThemeColors.findThemeColor(this, R.attr.colorSurfaceContainer);
        surfaceContainerColor = sc != null ? sc : -1;
        Integer scl = ThemeColors.findThemeColor(this, R.attr.colorSurfaceContainerLow);
        surfaceContainerLowColor = scl != null ? scl : surfaceContainerColor;
        Integer oS = ThemeColors.findThemeColor(this, R.attr.colorOnSurface);
        onSurfaceColor = oS != null ? oS : -16777216;
        Integer oSV = ThemeColors.findThemeColor(this, R.attr.colorOnSurfaceVariant);
        onSurfaceVariantColor = oSV != null ? oSV : -7829368;
        Integer sv = ThemeColors.findThemeColor(this, R.attr.colorSurfaceVariant);
        surfaceVariantColor = sv != null ? sv : -3355444;

        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March gives 2, which becomes 3. Locale.ROOT keeps the
        // formatting independent of the device locale.
        monthText = String.format(Locale.ROOT, TextDecoder.decodeText(1512903242, ""), cal.get(Calendar.MONTH) + 1);
        dayText = String.format(Locale.ROOT, TextDecoder.decodeText(1512903242, ""), cal.get(Calendar.DAY_OF_MONTH));

        appBarLayout = findViewById(R.id.app_bar);
        subtitleView = findViewById(R.id.expanded_subtitle);
        refreshLayout = findViewById(R.id.refreshLayout);
        listContainer = findViewById(R.id.list_container);
        scrollView = findViewById(R.id.scroll_view);
        dateFab = findViewById(R.id.fab_date);
        emptyView = findViewById(R.id.empty_view);
        emptyText = findViewById(R.id.empty_text);

        // Magnifier icon with a question mark for the empty state
        ImageView emptyIcon = findViewById(R.id.empty_icon);
        int onSV = onSurfaceVariantColor;
        int size = dp(96);
        Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas iconCanvas = new Canvas(bm);
        Paint ip = ViewUtils.createPaint(Paint.ANTI_ALIAS_FLAG, onSV);
        ip.setStyle(Paint.Style.STROKE);
        ip.setStrokeWidth(dp(3.5f));
        ip.setStrokeCap(Paint.Cap.ROUND);
        ip.setStrokeJoin(Paint.Join.ROUND);
        // All geometry is a fraction of size. At density 2, size is 192, the ring is centred at
        // (86.4, 80.64) with radius 48, the handle runs from (119.04, 115.2) to (163.2, 159.36),
        // and the glyph's baseline sits at y 101.76.
        float cx = size * 0.45f, cy = size * 0.42f, r = size * 0.25f;
        Path mPath = new Path();
        iconCanvas.drawCircle(cx, cy, r, ip);
        mPath.moveTo(size * 0.62f, size * 0.60f);
        mPath.lineTo(size * 0.85f, size * 0.83f);
        iconCanvas.drawPath(mPath, ip);
        ip.setStyle(Paint.Style.FILL);
        ip.setTextSize(dp(36));
        ip.setTextAlign(Paint.Align.CENTER);
        ip.setTypeface(Typeface.DEFAULT_BOLD);
        iconCanvas.drawText("?", cx, size * 0.53f, ip);
        emptyIcon.setImageDrawable(new BitmapDrawable(getResources(), bm));

        LinearLayout titleBar = findViewById(R.id.title_bar);
        ViewCompatHelper.setInsetsListener(titleBar, new ActivityLayoutListener(this, 0));

        // The default label is used only when the layout leaves the button text empty.
        if (TextUtils.isEmpty(dateFab.getText())) {
            dateFab.setText(TextDecoder.decodeText(415567821, ""));
        }
        dateFab.setIconResource(R.drawable.ic_touch_click);
        dateFab.setSoundEffectsEnabled(false);
        dateFab.setHapticFeedbackEnabled(false);
        ShapeAppearanceModel.Builder fabShapeModel = dateFab.getShapeAppearanceModel().toBuilder();
        // A relative corner size of 0.5 gives each corner half the button's height, so both ends
        // are fully rounded.
        fabShapeModel.setAllCornerSizes(new RelativeCornerSize(.5f));
        dateFab.setShapeAppearanceModel(fabShapeModel.build());
        dateFab.setBackgroundTintList(ColorStateList.valueOf(primaryColor));
        dateFab.setTextColor(onPrimaryColor);
        dateFab.setIconTint(ColorStateList.valueOf(onPrimaryColor));
        dateFab.setOnClickListener(new ViewClickListener(this, 0));
        ViewCompatHelper.setInsetsListener(scrollView, new ActivityLayoutListener(this, 1));

        // Back arrow icon
        ImageView backBtn = findViewById(R.id.back_btn);
        // The arrow is drawn on a 24 dp grid. The chevron runs from (11,6) through (5,12) to
        // (11,18), and a separate moveTo starts the shaft from (5,12) to (19,12) without joining
        // it to the chevron.
        int backSize = dp(24);
        Bitmap backBm = Bitmap.createBitmap(backSize, backSize, Bitmap.Config.ARGB_8888);
        Canvas backCanvas = new Canvas(backBm);
        Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setColor(onSurfaceColor);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(dp(2));
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setStrokeJoin(Paint.Join.ROUND);
        Path backPath = new Path();
        backPath.moveTo(dp(11), dp(6));
        backPath.lineTo(dp(5), dp(12));
        backPath.lineTo(dp(11), dp(18));
        backPath.moveTo(dp(5), dp(12));
        backPath.lineTo(dp(19), dp(12));
        backCanvas.drawPath(backPath, backPaint);
        backBtn.setImageDrawable(new BitmapDrawable(getResources(), backBm));
        backBtn.setOnClickListener(new ViewClickListener(this, 1));

        scrollView.setOnScrollChangeListener(new ActivityLayoutListener(this, 2));

        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        classicsHeader.setAccentColor(primaryColor);
        refreshLayout.setRefreshHeader(classicsHeader);
        // Only pull-down refresh is active, because loading more at the bottom is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableOverScrollBounce(true);
        refreshLayout.setOnRefreshListener(new ActivityLayoutListener(this, 3));

        // post() queues the task on the view's UI-thread queue, so it runs after onCreate has
        // returned and the views are set up.
        refreshLayout.post(new TaskRunnable3(29, this));
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        // The animator is cancelled and released so that no repeating animation keeps referencing
        // the empty panel.
        if (bounceAnimator != null) { bounceAnimator.cancel(); bounceAnimator = null; }
        // shutdownNow drops queued jobs and interrupts a running one.
        // removeCallbacksAndMessages(null) then clears all pending posts, so nothing queued
        // touches views after destruction.
        executor.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
    }

    public final int dp(float dp) {
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel. For
        // example, dp(3.5) at density 3 gives 10.5 + 0.5 = 11.
        return (int) (dp * density + 0.5f);
    }
}
