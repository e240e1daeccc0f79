/*
 * Shows a landscape, full-screen view with three equal columns and a 48dp icon in the top end
 * corner. Each column is a FlipTextView seeded with the same instant, formatted by its own
 * SimpleDateFormat. onCreate derives a light or dark palette from the night-mode bits, builds
 * every view in code, and posts uiRefreshTask on the root layout. onDestroy removes that task,
 * cancels pulseAnimator if it is running, and restores portrait orientation and the system bar
 * flags. FlipTextView, TaskDispatcher2 and ClickHandler2 all receive this activity, and its views
 * and formats are public fields.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.AppUtils2;
import app.core.ClickHandler2;
import app.core.FlipTextView;
import app.core.TaskDispatcher2;
import app.core.ViewUtils;
import app.core.ModeDispatcher;

public class FyszActivity extends AppCompatActivity {

    public static final int DEFAULT_ZERO = 0; // 0

    /**
     * The pattern strings come from AppUtils2.decodeText, and all three formats use the device's
     * default locale.
     */
    public final SimpleDateFormat leftFormat = new SimpleDateFormat(AppUtils2.decodeText(1513920279, ""), Locale.getDefault());

    public final SimpleDateFormat centerFormat = new SimpleDateFormat(AppUtils2.decodeText(1513919415, ""), Locale.getDefault());

    public final SimpleDateFormat rightFormat = new SimpleDateFormat(AppUtils2.decodeText(1513918583, ""), Locale.getDefault());

    /**
     * A Runnable, since it is passed to View.post; it is posted once in onCreate and removed in
     * onDestroy.
     */
    public final TaskDispatcher2 uiRefreshTask = new TaskDispatcher2(16, this);

    public ValueAnimator pulseAnimator;

    public FlipTextView leftDateView;

    public FlipTextView centerDateView;

    public FlipTextView rightDateView;

    public FrameLayout rootLayout;

    public ImageView actionIcon;

    /**
     * Set in onCreate and read again in onDestroy to choose which system UI flags to restore.
     */
    public boolean darkTheme;

    public int backgroundColor;

    public int surfaceColor;

    public int iconColor;

    /**
     * 页面创建入口：初始化全屏、主题和三段式日期显示布局。
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The mask keeps only the night bits, so any value other than UI_MODE_NIGHT_YES, including
        // undefined, counts as light.
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        darkTheme = currentNightMode == Configuration.UI_MODE_NIGHT_YES;

        backgroundColor = darkTheme ? 0xFF000000 : 0xFFF2F2F7;
        surfaceColor = darkTheme ? 0xFF1C1C1E : Color.WHITE;
        iconColor = darkTheme ? 0xFFFFFFFF : 0xFF000000;

        // Hides the status and navigation bars and lets content draw beneath them; with
        // IMMERSIVE_STICKY a swipe shows the bars only briefly and leaves these flags set.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        // Display cutout modes exist only from API 28; the changed attributes are written back
        // with setAttributes so the window applies them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            ModeDispatcher.setLayoutInDisplayCutoutMode(lp, 1);
            getWindow().setAttributes(lp);
        }

        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(backgroundColor);

        LinearLayout contentContainer = new LinearLayout(this);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        contentContainer.setOrientation(LinearLayout.HORIZONTAL);
        contentContainer.setGravity(Gravity.CENTER);

        Date now = new Date();

        leftDateView = new FlipTextView(this, this, leftFormat.format(now));
        centerDateView = new FlipTextView(this, this, centerFormat.format(now));
        rightDateView = new FlipTextView(this, this, rightFormat.format(now));

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                0, // width 0 — equal distribution
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f); // weight 1 — equal slots

        textParams.topMargin = dpToPx(56);
        textParams.bottomMargin = dpToPx(56);

        // The copy constructor keeps the zero width, weight 1 and 56dp vertical margins; only the
        // side margins change, giving 40dp at the outer edges and 12+12=24dp between neighbouring
        // columns.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(textParams);
        leftParams.leftMargin = dpToPx(40);
        leftParams.rightMargin = dpToPx(12);
        leftDateView.setLayoutParams(leftParams);

        LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(textParams);
        centerParams.leftMargin = dpToPx(12);
        centerParams.rightMargin = dpToPx(12);
        centerDateView.setLayoutParams(centerParams);

        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(textParams);
        rightParams.leftMargin = dpToPx(12);
        rightParams.rightMargin = dpToPx(40);
        rightDateView.setLayoutParams(rightParams);

        contentContainer.addView(leftDateView);
        contentContainer.addView(centerDateView);
        contentContainer.addView(rightDateView);

        rootLayout.addView(contentContainer);

        actionIcon = new ImageView(this);

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                dpToPx(48),
                dpToPx(48));

        // END keeps the icon in the trailing corner in RTL layouts, but rightMargin is a fixed
        // right-side margin, not an end margin.
        iconParams.gravity = Gravity.TOP | Gravity.END;
        iconParams.topMargin = dpToPx(24);
        iconParams.rightMargin = dpToPx(32);

        actionIcon.setLayoutParams(iconParams);
        actionIcon.setPadding(dpToPx(4), dpToPx(4),
                dpToPx(4), dpToPx(4));

        // Resolve a theme attribute by name and use its resource as the icon background.
        int backgroundResId = 0;
        String attrName = AppUtils2.decodeText(485759915, "");
        // getIdentifier returns 0 when no resource matches the name, type and package.
        int identifier = getResources()
                .getIdentifier(attrName, AppUtils2.decodeText(1511081958, ""), AppUtils2.decodeText(378841208, ""));
        // With identifier 0 the id stays 0, and setBackgroundResource(0) leaves the icon with no
        // background.
        if (identifier != 0) {
            TypedValue value = new TypedValue();
            // With resolveRefs set to true, references are followed, so resourceId names the final
            // resource.
            getTheme().resolveAttribute(identifier, value, true);
            backgroundResId = value.resourceId;
        }
        actionIcon.setBackgroundResource(backgroundResId);

        actionIcon.setImageDrawable(createIconDrawable(iconColor, darkTheme));
        actionIcon.setOnClickListener(new ClickHandler2(12,
                this));

        rootLayout.addView(actionIcon);

        setContentView(rootLayout);

        // Posting puts the first run on the UI thread's queue instead of running it inside
        // onCreate; onDestroy removes the same instance.
        rootLayout.post(uiRefreshTask);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        rootLayout.removeCallbacks(uiRefreshTask);
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
        // In the light theme LIGHT_STATUS_BAR is added so the status bar icons draw dark.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setSystemUiVisibility(
                darkTheme
                        ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 5.5dp at density
     * 2.75 is 15.125, plus 0.5 is 15.625, which casts to 15.
     */
    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public final float dpToPxFloat(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return dp * density;
    }

    /**
     * Draws a 40x40dp icon into a new ARGB_8888 bitmap: a crescent when isFilled is true, which
     * onCreate passes for the dark theme, otherwise a ring with eight rays.
     */
    public final BitmapDrawable createIconDrawable(int color,
            boolean isFilled) {
        Bitmap bitmap = Bitmap.createBitmap(dpToPx(40), dpToPx(40),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = ViewUtils.createPaint(Paint.ANTI_ALIAS_FLAG, color);
        paint.setStrokeCap(Paint.Cap.ROUND);

        if (isFilled) {
            paint.setStyle(Paint.Style.FILL);

            canvas.drawCircle(
                    dpToPx(20),
                    dpToPx(20),
                    dpToPx(10),
                    paint);

            // CLEAR erases pixels to transparent under the next shape. A second circle shifted 4dp
            // right and 4dp up removes the upper-right part of the disc, leaving a crescent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            canvas.drawCircle(
                    dpToPx(24),
                    dpToPx(16),
                    dpToPx(10),
                    paint);

            // Clearing the xfermode stops later draws with this paint from erasing.
            paint.setXfermode(null);
        } else {

            paint.setStyle(Paint.Style.STROKE);
            // The unrounded 2.5dp stroke becomes 6.875px at density 2.75.
            paint.setStrokeWidth(dpToPxFloat(2.5f));

            canvas.drawCircle(
                    dpToPx(20),
                    dpToPx(20),
                    dpToPx(5.5f),
                    paint);

            // k from 0 to 7 in 45 degree steps covers the full circle. Each ray runs outward from
            // 9dp to 13.5dp from the centre; for k=2 the angle is 90 degrees, so cos is 0 and sin
            // is 1, giving a vertical ray below the centre because canvas y grows downward.
            for (int k = 0; k < 8; k++) {
                double angle = Math.toRadians(k * 45);

                float startX = dpToPx(20) + (float) Math.cos(angle) * dpToPx(9);
                float startY = dpToPx(20) + (float) Math.sin(angle) * dpToPx(9);

                float stopX = dpToPx(20) + (float) Math.cos(angle) * dpToPx(13.5f);
                float stopY = dpToPx(20) + (float) Math.sin(angle) * dpToPx(13.5f);

                canvas.drawLine(startX, startY, stopX, stopY, paint);
            }
        }

        return new BitmapDrawable(getResources(), bitmap);
    }
}
