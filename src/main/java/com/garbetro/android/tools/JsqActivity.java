/*
 * Builds a single screen entirely in code: a top bar, an hours/minutes/seconds picker and a round
 * progress view that swap places in the middle, and one or two pill-shaped buttons along the
 * bottom. onCreate resolves theme colors, sets up the window, assembles the view tree and draws
 * every icon into a bitmap. Click, inset and end-of-animation work goes to helper objects built
 * with this activity and an integer code. The view, icon and color fields are public and are only
 * filled in as onCreate runs, so they are null until then. toggleClockView switches between picker
 * mode and clock mode, and a runnable built the same way as the helpers is posted once the layout
 * is set and removed in onDestroy.
 */
package com.garbetro.android.tools;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

import java.lang.reflect.Field;

import app.core.CallbackDispatcher;
import app.core.ContentLayoutParams;
import app.core.EdgeToEdgeHelper;
import app.core.HideViewTask;
import app.core.ViewCompatHelper;
import app.core.LocaleNumberFormatter;
import app.core.ModeDispatcher;
import app.core.NetworkUtil;
import app.core.TaskDispatcher2;
import app.core.TextDecoder;
import app.core.TimerClickListener;
import app.core.WaveProgressView;

public class JsqActivity extends AppCompatActivity {
    public static final int NONE = 0;
    /**
     * This is assigned in the static block rather than at declaration, so unlike NONE it is not a
     * compile-time constant, and other classes read it at run time instead of inlining it; both
     * hold 0.
     */
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    // --- Views ---
    public FrameLayout rootLayout;
    public FrameLayout clockContainer;
    public WaveProgressView clockView;

    // Picker
    public LinearLayout pickerRow;
    public android.widget.NumberPicker hourPicker;
    public android.widget.NumberPicker minutePicker;
    public android.widget.NumberPicker secondPicker;

    // Buttons
    public MaterialCardView leftCard;
    public MaterialCardView rightCard;
    public TextView centerText;

    // --- Bitmap Icons ---
    public BitmapDrawable resetIcon;
    public BitmapDrawable playIcon;
    public BitmapDrawable pauseIcon;
    public BitmapDrawable playIconInverse; // 反色

    public TextView leftLabel;
    public ImageView rightIcon;
    public TextView rightLabel;

    // --- State ---
    public boolean isDarkMode;
    public int colorSurface, colorSurfaceContainer, colorPrimary, colorOnSurface, colorOnSurfaceVariant;

    /**
     * Timing state starts at zero and not running, which matches the initial picker mode, where
     * the clock view is hidden.
     */
    public long startTimeMillis = 0;
    public long pausedElapsedMillis = 0;
    public boolean isRunning = false;
    public long tickStartMillis = 0;

    /**
     * This is created during field initialization, before onCreate runs, with code 20 and this
     * activity; onCreate posts it to rootLayout and onDestroy removes it from that same view.
     */
    public final TaskDispatcher2 tickRunnable = new TaskDispatcher2(20, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so whatever it sets on the activity is already in place
        // when the superclass setup runs.
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);

        // When isBlocked() returns true, the activity finishes before any view is built and every
        // view field stays null.
        if (NetworkUtil.isBlocked()) {
            finish();
            return;
        }

        // Masking uiMode down to its night bits makes this true only for UI_MODE_NIGHT_YES; both
        // not-night and undefined count as light.
        isDarkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        // One TypedValue is reused for all five lookups, so each color is copied out of tv.data
        // right after its own resolveAttribute call, before the next call overwrites it.
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, tv, true); colorSurface = tv.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, tv, true); colorSurfaceContainer = tv.data;
        getTheme().resolveAttribute(R.attr.colorPrimary, tv, true); colorPrimary = tv.data;
        getTheme().resolveAttribute(R.attr.colorOnSurface, tv, true); colorOnSurface = tv.data;
        getTheme().resolveAttribute(R.attr.colorOnSurfaceVariant, tv, true); colorOnSurfaceVariant = tv.data;

        // Layout-stable plus layout-fullscreen lets content draw under the transparent status bar.
        // In light mode the light-status-bar flag is added so the bar's icons are drawn dark
        // against the light surface.
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (!isDarkMode) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The attributes object is edited through ModeDispatcher to request short-edges cutout
            // mode and is then written back with setAttributes so the window applies the change.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            ModeDispatcher.setLayoutInDisplayCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(lp);
        }


        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(colorSurface);

        int defaultPadding = dpToPx(24);
        // getIdentifier returns 0 when no resource matches the decoded name, type and package, so
        // topOffset then falls back to 24dp; otherwise it takes the resource's pixel size.
        int resourceId = getResources().getIdentifier(TextDecoder.decodeText(28180311, ""),
                TextDecoder.decodeText(1603146022, ""), TextDecoder.decodeText(378841208, ""));
        int topOffset = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : defaultPadding;

        // --- TopAppBar ---
        AppBarLayout appBar = new AppBarLayout(this);
        FrameLayout.LayoutParams barLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barLp.gravity = Gravity.TOP;
        appBar.setLayoutParams(barLp);
        appBar.setBackgroundColor(colorSurfaceContainer);
        appBar.setElevation(dpToPxFloat(4));

        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.setLayoutParams(new ContentLayoutParams());
        // Window insets for the title row are handled by a CallbackDispatcher built with code 17
        // and this activity.
        ViewCompatHelper.setOnApplyWindowInsetsListener(titleRow, new CallbackDispatcher(17, this));

        // Back Button
        ImageView backBtn = new ImageView(this);
        LinearLayout.LayoutParams backLp = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
        backBtn.setLayoutParams(backLp);
        backBtn.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        // 生成返回箭头位图
        Bitmap arrowBmp = Bitmap.createBitmap(dpToPx(24), dpToPx(24), Bitmap.Config.ARGB_8888);
        Canvas arrowCanvas = new Canvas(arrowBmp);
        Paint arrowP = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowP.setColor(colorOnSurface); arrowP.setStyle(Paint.Style.STROKE);
        arrowP.setStrokeWidth(dpToPxFloat(2)); arrowP.setStrokeCap(Paint.Cap.ROUND);
        arrowP.setStrokeJoin(Paint.Join.ROUND);
        Path arrowPath = new Path();
        arrowPath.moveTo(dpToPx(11), dpToPx(6));
        arrowPath.lineTo(dpToPx(5), dpToPx(12));
        arrowPath.lineTo(dpToPx(11), dpToPx(18));
        arrowPath.moveTo(dpToPx(5), dpToPx(12));
        arrowPath.lineTo(dpToPx(19), dpToPx(12));
        arrowCanvas.drawPath(arrowPath, arrowP);
        backBtn.setImageDrawable(new BitmapDrawable(getResources(), arrowBmp));
        // 点击效果
        TypedValue tv2 = new TypedValue();
        // The button uses the resource id of the theme's borderless selectable background, which
        // gives it touch feedback without a rectangular backing.
        getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, tv2, true);
        backBtn.setBackgroundResource(tv2.resourceId);
        // The back button, the right card and the left card each get a TimerClickListener with
        // this activity and their own code: 0, 1 and 2.
        backBtn.setOnClickListener(new TimerClickListener(this, 0));
        titleRow.addView(backBtn);

        // Title column
        LinearLayout titleCol = new LinearLayout(this);
        titleCol.setOrientation(LinearLayout.VERTICAL);
        // A width of 0 with weight 1 makes the title column take all the row width left over after
        // the 40dp back button and its 8dp margin.
        LinearLayout.LayoutParams tcLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        tcLp.leftMargin = dpToPx(8);
        titleCol.setLayoutParams(tcLp);

        TextView title = new TextView(this);
        title.setText(TextDecoder.decodeText(1478772868, ""));
        title.setTextColor(colorOnSurface);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTypeface(Typeface.DEFAULT);
        titleCol.addView(title);
        TextView subtitle = new TextView(this);
        subtitle.setText(TextDecoder.decodeText(1000700095, ""));
        subtitle.setTextColor(colorOnSurfaceVariant);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams stLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stLp.topMargin = dpToPx(2);
        subtitle.setLayoutParams(stLp);
        titleCol.addView(subtitle);
        titleRow.addView(titleCol);

        appBar.addView(titleRow);
        rootLayout.addView(appBar);

        // --- Clock Area ---
        FrameLayout clockArea = new FrameLayout(this);
        FrameLayout.LayoutParams clockLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Children of rootLayout stack on each other, so only this margin keeps the clock area
        // below the top bar. It is topOffset plus 56dp; for example, a 63px offset at density
        // 2.625 gives 63 + 147 = 210px.
        clockLp.topMargin = topOffset + dpToPx(56);
        // The 100dp bottom margin keeps the clock area clear of most of the bottom row, which is
        // 80dp tall and sits 24dp above the bottom edge.
        clockLp.bottomMargin = dpToPx(100);
        clockArea.setLayoutParams(clockLp);
        rootLayout.addView(clockArea);

        // --- Picker Row ---
        pickerRow = new LinearLayout(this);
        pickerRow.setOrientation(LinearLayout.HORIZONTAL);
        pickerRow.setGravity(Gravity.CENTER);
        pickerRow.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Hours range from 0 to 23, and minutes and seconds from 0 to 59. The pickers start at
        // 0:00:10 because hourPicker keeps its minimum of 0 and secondPicker is set to 10.
        hourPicker = createNumberPicker(23);
        minutePicker = createNumberPicker(59);
        secondPicker = createNumberPicker(59);
        minutePicker.setValue(0);
        secondPicker.setValue(10);

        pickerRow.addView(hourPicker);
        pickerRow.addView(createColon());
        pickerRow.addView(minutePicker);
        pickerRow.addView(createColon());
        pickerRow.addView(secondPicker);

        clockArea.addView(pickerRow);

        // --- Clock View (hidden initially) ---
        clockContainer = new FrameLayout(this);
        clockContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The clock starts hidden in exactly the state the show animation in toggleClockView
        // starts from: transparent, GONE and at 80% scale.
        clockContainer.setAlpha(0f);
        clockContainer.setVisibility(View.GONE);
        clockContainer.setScaleX(0.8f);
        clockContainer.setScaleY(0.8f);

        int clockSize = dpToPx(280);
        // WaveProgressView is given the activity twice, once as its context and once as a second
        // argument, and is laid out as a fixed 280dp square centred in the container.
        clockView = new WaveProgressView(this, this);
        FrameLayout.LayoutParams clvLp = new FrameLayout.LayoutParams(clockSize, clockSize);
        clvLp.gravity = Gravity.CENTER;
        clockView.setLayoutParams(clvLp);
        clockContainer.addView(clockView);

        // Center Text
        centerText = new TextView(this);
        centerText.setTextColor(colorOnSurface);
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
        centerText.setTypeface(Typeface.create(TextDecoder.decodeText(1669114011, ""), Typeface.NORMAL));
        centerText.setGravity(Gravity.CENTER);
        centerText.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A 4dp shadow with no offset gives the digits a halo: 80% opaque black in dark mode and
        // 40% opaque white in light mode.
        centerText.setShadowLayer(dpToPxFloat(4), 0, 0,
                isDarkMode ? 0xCC000000 : 0x66FFFFFF);
        clockContainer.addView(centerText);
        clockArea.addView(clockContainer);

        // --- Bottom Actions ---
        LinearLayout bottomRow = new LinearLayout(this);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams bottomLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(80));
        bottomLp.gravity = Gravity.BOTTOM;
        bottomLp.bottomMargin = dpToPx(24);
        bottomRow.setLayoutParams(bottomLp);
        rootLayout.addView(bottomRow);

        // The icons for the right card use colorSurface because that card is filled with
        // colorPrimary and its label uses colorSurface too. The reset icon and the plain play icon
        // use colorOnSurface, matching the left card's label.
        resetIcon = createRefreshIcon(colorOnSurface);
        playIconInverse = createTriangleIcon(colorSurface);
        pauseIcon = createPauseIcon(colorSurface);
        playIcon = createTriangleIcon(colorOnSurface);

        leftCard = createActionButton(TextDecoder.decodeText(1513011542, ""), resetIcon, colorSurfaceContainer);
        // These casts depend on the structure createActionButton builds: the card's child 0 is the
        // content row, whose child 0 is the icon and child 1 is the label. Reordering that method
        // makes these lines throw ClassCastException.
        LinearLayout leftContent = (LinearLayout) leftCard.getChildAt(0);
        leftLabel = (TextView) leftContent.getChildAt(1);
        ImageView ca = (ImageView) ((LinearLayout) leftCard.getChildAt(0)).getChildAt(0);
        leftLabel.setTextColor(colorOnSurface);

        rightCard = createActionButton(TextDecoder.decodeText(1513571548, ""), playIconInverse, colorPrimary);
        LinearLayout rightContent = (LinearLayout) rightCard.getChildAt(0);
        rightIcon = (ImageView) rightContent.getChildAt(0);
        rightLabel = (TextView) rightContent.getChildAt(1);
        rightLabel.setTextColor(colorSurface);

        View gap = new View(this);
        gap.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(24), ViewGroup.LayoutParams.MATCH_PARENT));
        bottomRow.addView(leftCard);
        bottomRow.addView(gap);
        bottomRow.addView(rightCard);

        // 初始状态：只显示右侧按钮
        leftCard.setVisibility(View.GONE);

        rightCard.setOnClickListener(new TimerClickListener(this, 1));

        leftCard.setOnClickListener(new TimerClickListener(this, 2));

        setContentView(rootLayout);

        // post queues the runnable on the root view's message queue, so it first runs after
        // onCreate returns; it is posted only once here.
        rootLayout.post(tickRunnable);
    }

    /** Switches between the picker row and the clock view with an animation. */
    public final void toggleClockView(boolean showClock) {
        // ViewPropertyAnimator cancels a running animation on a view when a new one starts on the
        // same properties, and a cancelled animation skips its withEndAction. So toggling quickly
        // stops a pending HideViewTask from running after the view has been brought back.
        if (showClock) {
            // Picker 消失
            pickerRow.animate()
                    .alpha(0f).scaleX(0.7f).scaleY(0.7f)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator(1.5f))
                    .withEndAction(new HideViewTask(this, 0))
                    .start();

            // Clock 出现
            clockContainer.setVisibility(View.VISIBLE);
            // Resetting alpha and scale first makes each show start from a known state even if an
            // earlier animation was cut off; the container then grows from 80% over 400ms, 100ms
            // longer than the picker's exit.
            clockContainer.setAlpha(0f);
            clockContainer.setScaleX(0.8f);
            clockContainer.setScaleY(0.8f);
            clockContainer.animate()
                    .alpha(1f).scaleX(1f).scaleY(1f)
                    .setDuration(400)
                    .setInterpolator(new DecelerateInterpolator(1.5f))
                    .start();

            // 左侧按钮出现
            leftCard.setVisibility(View.VISIBLE);
            // Alpha is set to 0 right after the card becomes visible, so it fades in over 300ms
            // instead of appearing at full opacity first.
            leftCard.setAlpha(0f);
            leftCard.animate().alpha(1f).setDuration(300).start();
            return;
        }

        // This is the reverse path: the clock shrinks back to 80% and fades out over 300ms with
        // HideViewTask code 1 as its end action, while the picker grows from 70% back to full size
        // over 400ms.
        clockContainer.animate()
                .alpha(0f).scaleX(0.8f).scaleY(0.8f)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator(1.5f))
                .withEndAction(new HideViewTask(this, 1))
                .start();

        pickerRow.setVisibility(View.VISIBLE);
        pickerRow.setAlpha(0f);
        pickerRow.setScaleX(0.7f);
        pickerRow.setScaleY(0.7f);
        pickerRow.animate()
                .alpha(1f).scaleX(1f).scaleY(1f)
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator(1.5f))
                .start();

        // The left card is not set GONE here; it stays in the layout while it fades out over
        // 250ms, and HideViewTask code 2 runs only when that fade ends.
        leftCard.animate().alpha(0f).setDuration(250).withEndAction(new HideViewTask(this, 2)).start();
    }

    // =============================
    // Bitmap 图标绘制
    // =============================

    private BitmapDrawable createRefreshIcon(int color) {
        Bitmap bmp = Bitmap.createBitmap(dpToPx(24), dpToPx(24), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(dpToPxFloat(2.2f));
        p.setStrokeCap(Paint.Cap.ROUND);

        // 刷新圆弧
        RectF rect = new RectF(dpToPxFloat(5), dpToPxFloat(5), dpToPxFloat(19), dpToPxFloat(19));
        // The arc lies on a 14dp circle centred at (12,12). It starts at -45 degrees, the upper
        // right, and sweeps -270 degrees counter-clockwise to +45, leaving a 90-degree gap on the
        // right side.
        canvas.drawArc(rect, -45, -270, false, p);

        // 箭头
        p.setStyle(Paint.Style.FILL);
        // The style switches to FILL and the 1dp corner effect is added only after the arc is
        // drawn, so the arc is unaffected and only the arrowhead triangle at (16,5), (21,9),
        // (11,9) gets softened corners.
        p.setPathEffect(new CornerPathEffect(dpToPxFloat(1f)));
        Path arrow = new Path();
        arrow.moveTo(dpToPxFloat(16), dpToPxFloat(5));
        arrow.lineTo(dpToPxFloat(21), dpToPxFloat(9));
        arrow.lineTo(dpToPxFloat(11), dpToPxFloat(9));
        arrow.close();
        canvas.drawPath(arrow, p);

        return new BitmapDrawable(getResources(), bmp);
    }

    /**
     * This draws a right-pointing filled triangle with vertices (8,4), (20,12) and (8,20) in a
     * 24dp box, and the 3.5dp corner effect rounds its tips. onCreate calls it twice, once per
     * color, for the two play icons.
     */
    public final BitmapDrawable createTriangleIcon(int color) {
        Bitmap bmp = Bitmap.createBitmap(dpToPx(24), dpToPx(24), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        p.setPathEffect(new CornerPathEffect(dpToPxFloat(3.5f)));

        Path triangle = new Path();
        triangle.moveTo(dpToPxFloat(8), dpToPxFloat(4));
        triangle.lineTo(dpToPxFloat(20), dpToPxFloat(12));
        triangle.lineTo(dpToPxFloat(8), dpToPxFloat(20));
        triangle.close();
        canvas.drawPath(triangle, p);

        return new BitmapDrawable(getResources(), bmp);
    }

    /**
     * This draws two filled bars, each 4dp wide and 16dp tall from y 4 to 20, at x 6.5 to 10.5 and
     * 13.5 to 17.5, which leaves a 3dp gap centred on x 12.
     */
    private BitmapDrawable createPauseIcon(int color) {
        Bitmap bmp = Bitmap.createBitmap(dpToPx(24), dpToPx(24), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        p.setPathEffect(new CornerPathEffect(dpToPxFloat(2f)));

        Path bars = new Path();
        bars.addRect(new RectF(dpToPxFloat(6.5f), dpToPxFloat(4), dpToPxFloat(10.5f), dpToPxFloat(20)), Path.Direction.CW);
        bars.addRect(new RectF(dpToPxFloat(13.5f), dpToPxFloat(4), dpToPxFloat(17.5f), dpToPxFloat(20)), Path.Direction.CW);
        canvas.drawPath(bars, p);

        return new BitmapDrawable(getResources(), bmp);
    }

    // =============================
    // 按钮/强调按钮
    // =============================

    public final MaterialCardView createActionButton(String label, BitmapDrawable icon, int bgColor) {
        MaterialCardView card = new MaterialCardView(this);
        card.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(120), dpToPx(52)));
        card.setCardBackgroundColor(bgColor);
        card.setRadius(dpToPxFloat(26));
        card.setCardElevation(0);
        card.setClickable(true);
        card.setFocusable(true);

        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
        card.setForeground(getDrawable(tv.resourceId));

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView iconView = new ImageView(this);
        iconView.setImageDrawable(icon);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(20), dpToPx(20)));
        content.addView(iconView);

        TextView text = new TextView(this);
        text.setText(label);
        // setTextSize(float) uses scaled pixels, so this is 16sp, the same unit as the sizes set
        // explicitly in SP elsewhere.
        text.setTextSize(16f);
        text.setTypeface(Typeface.DEFAULT);
        LinearLayout.LayoutParams txLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txLp.leftMargin = dpToPx(8);
        text.setLayoutParams(txLp);
        content.addView(text);

        card.addView(content);
        return card;
    }

    public final TextView createColon() {
        TextView tv = new TextView(this);
        tv.setText(":");
        tv.setTextColor(colorOnSurfaceVariant);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(20), ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * This builds a wheel from 0 to maxValue that wraps past both ends; for example, the minutes
     * wheel scrolls from 59 on to 0.
     */
    public final android.widget.NumberPicker createNumberPicker(int maxValue) {
        android.widget.NumberPicker picker = new android.widget.NumberPicker(this);
        picker.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(60), dpToPx(150)));
        picker.setMinValue(0);
        picker.setMaxValue(maxValue);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling and no keyboard opens.
        picker.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(true);
        // 隐藏分割线（Android 10+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setSelectionDividerHeight(0);
        } else {
            // Before Android 10 there is no public setter, so reflection sets a private
            // NumberPicker field, named by a decoded string, to a transparent ColorDrawable. Any
            // failure is swallowed, and the picker then keeps its standard divider.
            try {
                Field f = android.widget.NumberPicker.class.getDeclaredField(TextDecoder.decodeText(1919676525, ""));
                f.setAccessible(true);
                f.set(picker, new ColorDrawable(0));
            } catch (Exception ignored) {
            }
        }
        // 自定义格式化
        picker.setFormatter(new LocaleNumberFormatter());
        return picker;
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds non-negative input to the nearest pixel: 11dp at
        // density 1.5 is 16.5, plus 0.5 is 17.0, giving 17, where truncation alone would give 16.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final float dpToPxFloat(float dp) {
        // This unrounded version serves stroke widths, radii, elevations and path coordinates,
        // where fractions such as 2.2dp or 6.5dp should not be snapped to whole pixels.
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onCreate may finish early before the layout is built
        if (rootLayout != null) {
            // Removing the runnable posted in onCreate keeps it from running after the activity is
            // destroyed.
            rootLayout.removeCallbacks(tickRunnable);
        }
    }
}
