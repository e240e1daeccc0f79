/*
 * Builds a prize-wheel screen entirely in code, with no layout XML. onCreate first resolves theme
 * colors and night mode into fields, then builds the view tree: an app bar with a drawn back
 * chevron and two title lines, a 340dp square container stacking a spinning decorative ring, the
 * wheel image, a center pointer button and a hidden center label, and a pill-shaped action card.
 * Taps on the back button, the center button and the card all go to DzpClickHandler with codes 0,
 * 1 and 2. drawWheel runs last because it reads wheelView, darkMode and segmentLabels, which
 * onCreate must set first.
 */
package com.garbetro.android.tools;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.AppUtils2;
import app.core.CallbackDispatcher;
import app.core.ContentLayoutParams;
import app.core.DzpClickHandler;
import app.core.EdgeToEdgeHelper;
import app.core.MathUtils;
import app.core.ModeDispatcher;
import app.core.NetworkUtil;
import app.core.ViewCompatHelper;
import app.core.ViewUtils;

/**
 * Theme color fields are filled once in onCreate from the current theme and then reused by every
 * view and bitmap built after them.
 */
public class DzpActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * Resolved color from colorSurface; besides the root background, it is used as the ink color
     * on the primary-colored action card.
     */
    public int surfaceColor;
    public int surfaceContainerColor;
    public int primaryColor;
    public int onSurfaceColor;
    public int onSurfaceVariantColor;

    /**
     * Root of the content view; children added later draw on top of earlier ones.
     */
    public FrameLayout rootLayout;
    public ImageView wheelView;
    public boolean darkMode;

    // 扇區標籤
    public final ArrayList<String> segmentLabels = new ArrayList<>(Arrays.asList(
        AppUtils2.decodeText(1513588496, ""), AppUtils2.decodeText(1513243368, ""), AppUtils2.decodeText(1512920024, ""),
        AppUtils2.decodeText(1479507275, ""), AppUtils2.decodeText(1513042063, ""), AppUtils2.decodeText(1542159972, "")
    ));

    public android.animation.ObjectAnimator unusedAnimator;
    public android.animation.ObjectAnimator unusedAnimator2;
    public boolean unusedFlag = false;
    public float unusedOffset = 0f;

    /**
     * Label over the wheel's upper half; it is created INVISIBLE so it keeps its layout slot while
     * hidden.
     */
    public TextView centerTextView;

    /**
     * Rounds to the nearest whole pixel for positive values by adding 0.5 before the int cast
     * truncates, e.g. 4.5dp at density 3 gives 13.5 + 0.5 = 14.
     */
    public final int dpToPxInt(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.apply(this);
        super.onCreate(savedInstanceState);

        // If NetworkUtil.isBlocked() reports true, the activity closes before any view or field
        // below is set up.
        if (NetworkUtil.isBlocked()) {
            finish();
            return;
        }

        // ===== MD3 配色 =====
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        darkMode = (nightModeFlags == Configuration.UI_MODE_NIGHT_YES);

        // One TypedValue is reused for every lookup; each color is copied out of data right after
        // its own resolve call, so the next lookup can overwrite it.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        surfaceColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorSurfaceContainer, typedValue, true);
        surfaceContainerColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        primaryColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorOutline, typedValue, true);
        getTheme().resolveAttribute(R.attr.colorOnSurface, typedValue, true);
        onSurfaceColor = typedValue.data;
        getTheme().resolveAttribute(R.attr.colorOnSurfaceVariant, typedValue, true);
        onSurfaceVariantColor = typedValue.data;

        // The light-status-bar flag, which gives dark status icons, is added only in light mode;
        // both branches keep the layout stable and drawn behind the status bar.
        int flag = darkMode
            ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flag);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);

        // The cutout mode exists only from Android P, so older versions skip it; SHORT_EDGES lets
        // the window extend into a display cutout on the short edges.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            ModeDispatcher.setLayoutInDisplayCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(lp);
        }

        // ===== 根佈局 =====
        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(surfaceColor);

        // ===== AppBarLayout =====
        AppBarLayout appBar = new AppBarLayout(this);
        FrameLayout.LayoutParams appBarParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appBarParams.gravity = Gravity.TOP;
        appBar.setLayoutParams(appBarParams);
        appBar.setBackgroundColor(surfaceContainerColor);
        appBar.setElevation(dpToPx(4));

        // Toolbar
        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setLayoutParams(new ContentLayoutParams());
        // The toolbar gets a window-insets listener built from code 7 and this activity, so inset
        // handling is routed through CallbackDispatcher.
        ViewCompatHelper.setOnApplyWindowInsetsListener(toolbar, new CallbackDispatcher(7, this));

        // 返回按鈕 (MD3 style: chevron arrow)
        ImageView backBtn = new ImageView(this);
        LinearLayout.LayoutParams backBtnParams = new LinearLayout.LayoutParams(
            dpToPxInt(40), dpToPxInt(40));
        backBtn.setLayoutParams(backBtnParams);
        backBtn.setPadding(dpToPxInt(8), dpToPxInt(8), dpToPxInt(8), dpToPxInt(8));
        // 繪製 MD3 back arrow (chevron)
        Bitmap backIcon = Bitmap.createBitmap(dpToPxInt(24), dpToPxInt(24), Bitmap.Config.ARGB_8888);
        Canvas backCanvas = new Canvas(backIcon);
        Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setColor(onSurfaceColor);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(dpToPx(2));
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setStrokeJoin(Paint.Join.ROUND);
        android.graphics.Path arrowPath = new android.graphics.Path();
        // 箭頭: ← 形狀 (chevron)
        arrowPath.moveTo(dpToPxInt(11), dpToPxInt(6));
        arrowPath.lineTo(dpToPxInt(5), dpToPxInt(12));
        arrowPath.lineTo(dpToPxInt(11), dpToPxInt(18));
        arrowPath.moveTo(dpToPxInt(5), dpToPxInt(12));
        arrowPath.lineTo(dpToPxInt(19), dpToPxInt(12));
        backCanvas.drawPath(arrowPath, backPaint);
        backBtn.setImageDrawable(new android.graphics.drawable.BitmapDrawable(getResources(), backIcon));
        TypedValue backRipple = new TypedValue();
        // The borderless selectable background gives the round ripple; only its resource id is
        // used, so it is resolved here and set as a resource.
        getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, backRipple, true);
        backBtn.setBackgroundResource(backRipple.resourceId);
        backBtn.setOnClickListener(new DzpClickHandler(this, 0));
        toolbar.addView(backBtn);

        // 標題
        LinearLayout titleContainer = new LinearLayout(this);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the title block take all toolbar width left after the back
        // button.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        titleParams.leftMargin = dpToPxInt(8);
        titleContainer.setLayoutParams(titleParams);

        TextView title = new TextView(this);
        title.setText(AppUtils2.decodeText(1532763716, ""));
        title.setTextColor(onSurfaceColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTypeface(Typeface.DEFAULT);
        titleContainer.addView(title);

        TextView subtitle = new TextView(this);
        subtitle.setText(AppUtils2.decodeText(720394750, ""));
        subtitle.setTextColor(onSurfaceVariantColor);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subParams.topMargin = dpToPxInt(2);
        subtitle.setLayoutParams(subParams);
        titleContainer.addView(subtitle);

        toolbar.addView(titleContainer);
        appBar.addView(toolbar);
        rootLayout.addView(appBar);

        // ===== 轉盤容器 =====
        FrameLayout wheelContainer = new FrameLayout(this);
        // Fixed 340dp square centered in the root, pushed down 20dp; all wheel layers fill or
        // center inside it.
        FrameLayout.LayoutParams wheelParams = new FrameLayout.LayoutParams(dpToPxInt(340), dpToPxInt(340));
        wheelParams.gravity = Gravity.CENTER;
        wheelParams.topMargin = dpToPxInt(20);
        wheelContainer.setLayoutParams(wheelParams);

        // 裝飾外框 + 燈
        ImageView decorationView = new ImageView(this);
        decorationView.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The ring is drawn on a fixed 1000px bitmap whatever the density, and the ImageView
        // scales it to the container.
        int dSize = 1000;
        Bitmap dBitmap = Bitmap.createBitmap(dSize, dSize, Bitmap.Config.ARGB_8888);
        Canvas dCanvas = new Canvas(dBitmap);
        float dCx = dSize / 2f;
        Paint dP = new Paint(Paint.ANTI_ALIAS_FLAG);
        dP.setStyle(Paint.Style.STROKE);
        dP.setColor(darkMode ? 0xff424242 : 0xffe0e0e0);
        dP.setStrokeWidth(60f);
        // A 60px stroke at radius 470 spans radii 440 to 500, so the outer edge meets the bitmap
        // edge at 500 and the inner edge lines up with the wheel's 440px rim.
        dCanvas.drawCircle(dCx, dCx, 470f, dP);
        dP.setStyle(Paint.Style.FILL);
        int bc = 12;
        // Twelve bulbs at 30 degree steps starting at 0 degrees, the 3 o'clock point; odd indices
        // are blue and even ones light, so bulb 1 at 0 degrees is blue and bulb 2 at 30 degrees is
        // light.
        for (int i = 1; i <= bc; i++) {
            double rad = Math.toRadians((360.0 / bc) * (i - 1));
            float bx = (float) Math.cos(rad) * 470f + dCx;
            float by = (float) Math.sin(rad) * 470f + dCx;
            dP.setColor(i % 2 == 1 ? 0xff5c93c4 : (darkMode ? 0xffb0b0b0 : 0xffffffff));
            dCanvas.drawCircle(bx, by, 15f, dP);
        }
        decorationView.setImageBitmap(dBitmap);
        wheelContainer.addView(decorationView);

        // 裝飾外框持續旋轉
        android.animation.ObjectAnimator decAnim = android.animation.ObjectAnimator.ofFloat(
            decorationView, AppUtils2.decodeText(665162089, ""), 0f, 360f);
        decAnim.setDuration(12000);
        decAnim.setRepeatCount(android.animation.ObjectAnimator.INFINITE);
        decAnim.setInterpolator(new android.view.animation.LinearInterpolator());
        decAnim.start();

        // 轉盤 ImageView
        wheelView = new ImageView(this);
        wheelView.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        wheelContainer.addView(wheelView);

        // 中心按鈕
        final ImageView centerBtn = new ImageView(this);
        FrameLayout.LayoutParams centerBtnParams = new FrameLayout.LayoutParams(
            dpToPxInt(110), dpToPxInt(110));
        centerBtnParams.gravity = Gravity.CENTER;
        centerBtn.setLayoutParams(centerBtnParams);
        // 300px bitmap scaled into 110dp: a triangle with its tip at (150,10) and base at y 70
        // sits on a circle of radius 110 centered at (150,170), whose top at y 60 overlaps the
        // base so the two shapes join into one pointer.
        Bitmap centerBtmp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas cBc = new Canvas(centerBtmp);
        float ccx = 150f;
        float ccy = ccx + 20f;
        Paint cBp = ViewUtils.createPaint(Paint.ANTI_ALIAS_FLAG, 0xff3f51b5);
        cBp.setStyle(Paint.Style.FILL);
        android.graphics.Path arrow = new android.graphics.Path();
        arrow.moveTo(ccx, 10f);
        arrow.lineTo(ccx - 35f, 70f);
        arrow.lineTo(ccx + 35f, 70f);
        arrow.close();
        cBc.drawPath(arrow, cBp);
        cBc.drawCircle(ccx, ccy, 110f, cBp);
        cBp.setColor(0xffffffff);
        cBp.setTextSize(85f);
        cBp.setTypeface(Typeface.DEFAULT_BOLD);
        cBp.setTextAlign(Paint.Align.CENTER);
        cBc.drawText("", ccx, ccy + 30f, cBp);
        centerBtn.setImageBitmap(centerBtmp);
        wheelContainer.addView(centerBtn);

        // 中心文字
        centerTextView = new TextView(this);
        centerTextView.setTextColor(0xffffffff);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        centerTextView.setTypeface(Typeface.DEFAULT_BOLD);
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setShadowLayer(dpToPx(4), 0, dpToPx(2), 0x99000000);
        FrameLayout.LayoutParams ctParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ctParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        ctParams.topMargin = dpToPxInt(38);
        centerTextView.setLayoutParams(ctParams);
        centerTextView.setVisibility(View.INVISIBLE);
        wheelContainer.addView(centerTextView);

        rootLayout.addView(wheelContainer);

        // ===== FAB =====
        centerBtn.setOnClickListener(new DzpClickHandler(this, 1));
        MaterialCardView fab = new MaterialCardView(this);
        FrameLayout.LayoutParams fabParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, dpToPxInt(48));
        // Card sits at the bottom end corner, 24dp from the end and 32dp from the bottom.
        fabParams.gravity = Gravity.BOTTOM | Gravity.END;
        fabParams.setMargins(0, 0, dpToPxInt(24), dpToPxInt(32));
        fab.setLayoutParams(fabParams);
        fab.setCardBackgroundColor(primaryColor);
        // A 24dp radius on a 48dp-tall card is half its height, so both ends are fully rounded.
        fab.setRadius(dpToPx(24));
        fab.setCardElevation(dpToPx(4));
        fab.setClickable(true);
        fab.setFocusable(true);
        TypedValue rip2 = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, rip2, true);
        // The ripple is set as the foreground, so it draws over the card's content.
        fab.setForeground(getDrawable(rip2.resourceId));

        LinearLayout fabCont = new LinearLayout(this);
        fabCont.setOrientation(LinearLayout.HORIZONTAL);
        fabCont.setGravity(Gravity.CENTER);
        fabCont.setPadding(dpToPxInt(20), 0, dpToPxInt(20), 0);
        fabCont.setLayoutParams(new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // FAB icon: circle with rays
        ImageView fabIcon = new ImageView(this);
        LinearLayout.LayoutParams fabIconP = new LinearLayout.LayoutParams(dpToPxInt(20), dpToPxInt(20));
        fabIcon.setLayoutParams(fabIconP);
        // 20dp icon: a 4dp-radius circle at the center, four axis rays from 2 to 4dp and 16 to
        // 18dp out, and four diagonal rays between 4.5 and 6dp from each corner, all stroked in
        // surfaceColor to stand out on the primary fill.
        Bitmap fabBmp = Bitmap.createBitmap(dpToPxInt(20), dpToPxInt(20), Bitmap.Config.ARGB_8888);
        Canvas fbC = new Canvas(fabBmp);
        Paint fbP = new Paint(Paint.ANTI_ALIAS_FLAG);
        fbP.setColor(surfaceColor);
        fbP.setStyle(Paint.Style.STROKE);
        fbP.setStrokeWidth(dpToPx(1.8f));
        fbP.setStrokeCap(Paint.Cap.ROUND);
        fbP.setStrokeJoin(Paint.Join.ROUND);
        fbC.drawCircle(dpToPxInt(10), dpToPxInt(10), dpToPxInt(4), fbP);
        android.graphics.Path fp = new android.graphics.Path();
        fp.moveTo(dpToPxInt(10), dpToPxInt(2)); fp.lineTo(dpToPxInt(10), dpToPxInt(4));
        fp.moveTo(dpToPxInt(10), dpToPxInt(16)); fp.lineTo(dpToPxInt(10), dpToPxInt(18));
        fp.moveTo(dpToPxInt(2), dpToPxInt(10)); fp.lineTo(dpToPxInt(4), dpToPxInt(10));
        fp.moveTo(dpToPxInt(16), dpToPxInt(10)); fp.lineTo(dpToPxInt(18), dpToPxInt(10));
        fp.moveTo(dpToPxInt(4.5f), dpToPxInt(4.5f)); fp.lineTo(dpToPxInt(6), dpToPxInt(6));
        fp.moveTo(dpToPxInt(15.5f), dpToPxInt(15.5f)); fp.lineTo(dpToPxInt(14), dpToPxInt(14));
        fp.moveTo(dpToPxInt(4.5f), dpToPxInt(15.5f)); fp.lineTo(dpToPxInt(6), dpToPxInt(14));
        fp.moveTo(dpToPxInt(15.5f), dpToPxInt(4.5f)); fp.lineTo(dpToPxInt(14), dpToPxInt(6));
        fbC.drawPath(fp, fbP);
        fabIcon.setImageDrawable(new android.graphics.drawable.BitmapDrawable(getResources(), fabBmp));
        fabCont.addView(fabIcon);

        TextView fabText = new TextView(this);
        fabText.setText(AppUtils2.decodeText(458377033, ""));
        fabText.setTextColor(surfaceColor);
        // The single-argument setTextSize uses sp by default, matching the explicit sp sizes
        // above.
        fabText.setTextSize(14);
        fabText.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams fabTP = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fabTP.leftMargin = dpToPxInt(8);
        fabText.setLayoutParams(fabTP);
        fabCont.addView(fabText);

        fab.addView(fabCont);
        rootLayout.addView(fab);
        fab.setOnClickListener(new DzpClickHandler(this, 2));

        // The tree must be attached before drawWheel fills wheelView.
        setContentView(rootLayout);
        drawWheel();
    }

    /**
     * Unrounded conversion, used where fractional pixels are fine, such as stroke widths,
     * elevation, shadow radius and corner radius.
     */
    public final float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Renders all segments into a fresh 1000px bitmap and swaps it into wheelView, so calling it
     * again redraws from the current segmentLabels contents.
     */
    public final void drawWheel() {
        final ImageView target = wheelView;
        int bmpSize = 1000;
        Bitmap bitmap = Bitmap.createBitmap(bmpSize, bmpSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float cx = bmpSize / 2f;
        // A 60px margin gives a 440px radius, matching the inner edge of the decorative ring.
        float radius = cx - 60;
        RectF rect = new RectF(cx - radius, cx - radius, cx + radius, cx + radius);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int count = segmentLabels.size();
        // With six labels each slice spans 60 degrees. An empty list gives an infinite angle and
        // no loop passes, leaving the bitmap blank.
        float angle = 360f / count;
        for (int i = 1; i <= count; i++) {
            // Colors alternate by index; with an odd count the first and last slices are both blue
            // and sit next to each other.
            paint.setColor(i % 2 == 1 ? 0xff5c93c4 : 0xff4caf50);
            paint.setStyle(Paint.Style.FILL);
            // Canvas angles run clockwise from 3 o'clock, so -90 is 12 o'clock. With 60 degree
            // slices, slice 1 starts at -120 and ends at -60, centered at the top, and each later
            // slice moves 60 degrees clockwise.
            float start = -90 - (angle / 2f) + ((i - 1) * angle);
            canvas.drawArc(rect, start, angle, true, paint);

            // Save and restore undo each slice's rotation, so rotations don't add up across
            // passes.
            canvas.save();
            // Rotating by (i - 1) * angle around the center turns the top-centered text position
            // onto the middle of slice i.
            float textAngle = ((i - 1) * angle);
            canvas.rotate(textAngle, cx, cx);
            // The same Paint is reused for fill and text, so the color is set again here and the
            // fill color is set at the top of each pass.
            paint.setColor(darkMode ? 0xffe0e0e0 : 0xccffffff);
            paint.setTextSize(65f);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextAlign(Paint.Align.CENTER);
            String label = segmentLabels.get(i - 1);
            // Labels longer than 12 characters are cut to their first 12 and passed through
            // MathUtils.buildString before drawing.
            if (label.length() > 12) label = MathUtils.buildString(new StringBuilder(), label.substring(0, 12), "", 1513921495);
            // Baseline at y = 500 - 440 + 110 = 170, which is 110px inside the rim along the
            // slice's center line.
            canvas.drawText(label, cx, cx - radius + 110, paint);
            canvas.restore();
        }
        target.setImageBitmap(bitmap);
    }
}
