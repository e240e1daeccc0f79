/*
 * Shows a full-screen landscape view built in code: a frame root filled by a LoadingView, with a
 * 48dp tappable icon in the top-end corner. Night mode, read once in onCreate, picks the
 * background color, the accent color and which icon createIcon draws. The icon is drawn into a
 * bitmap: a crescent in dark mode, or a ring with eight rays otherwise. onDestroy cancels the
 * animator if it is running and sets the orientation back to portrait, along with a system UI flag
 * value that again depends on the stored darkMode.
 */
package com.garbetro.android.tools;

import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;

import app.core.ClickHandler2;
import app.core.ModeDispatcher;
import app.core.AppUtils2;
import app.core.LoadingView;
import app.core.ViewUtils;

public class AxszActivity extends AppCompatActivity {

    public FrameLayout rootLayout;
    public LoadingView loadingView;
    public ImageView closeIcon;
    public boolean darkMode;
    public int backgroundColor;
    public int accentColor;
    public ValueAnimator animator;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Adds 0.5 before truncating, so positive values round to the nearest pixel. For example,
     * 13.5dp at density 1.5 gives 20.25 + 0.5, which truncates to 20.
     */
    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 48 and 32 are the values of UI_MODE_NIGHT_MASK and UI_MODE_NIGHT_YES, so this is the
        // usual night-mode test.
        this.darkMode = (getResources().getConfiguration().uiMode & 48) == 32;
        this.backgroundColor = this.darkMode ? -16119281 : -855305;
        this.accentColor = this.darkMode ? -49023 : -1499549;
        getWindow().getDecorView().setSystemUiVisibility(5894);
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);
        // The display-cutout layout mode exists only from API 28. setAttributes is the call that
        // applies the changed params to the window.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            ModeDispatcher.setLayoutInDisplayCutoutMode(attr, 1);
            getWindow().setAttributes(attr);
        }
        this.rootLayout = new FrameLayout(this);
        // -1 for both dimensions is MATCH_PARENT, so the root fills the window.
        this.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.rootLayout.setBackgroundColor(this.backgroundColor);
        this.loadingView = new LoadingView(this, this);
        this.loadingView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.rootLayout.addView(this.loadingView);
        this.closeIcon = new ImageView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(48.0f), dpToPx(48.0f));
        // END with TOP puts the icon in the top-right corner in left-to-right layouts, and
        // top-left in right-to-left ones.
        params.gravity = GravityCompat.END | Gravity.TOP;
        params.topMargin = dpToPx(24.0f);
        params.rightMargin = dpToPx(32.0f);
        this.closeIcon.setLayoutParams(params);
        this.closeIcon.setPadding(dpToPx(4.0f), dpToPx(4.0f), dpToPx(4.0f), dpToPx(4.0f));
        ImageView imageView = this.closeIcon;
        // getIdentifier returns 0 when no attribute has this name. In that case the resource id
        // stays 0, and setBackgroundResource(0) leaves the icon without a background.
        int attrColor = getResources().getIdentifier(AppUtils2.decodeText(485759915, ""), AppUtils2.decodeText(1511081958, ""), AppUtils2.decodeText(378841208, ""));
        int attrColorResId = 0;
        if (attrColor != 0) {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(attrColor, typedValue, true);
            attrColorResId = typedValue.resourceId;
        }
        imageView.setBackgroundResource(attrColorResId);
        // darkMode picks the crescent shape, and the accent color tints either shape.
        this.closeIcon.setImageDrawable(createIcon(this.accentColor, this.darkMode));
        this.closeIcon.setOnClickListener(new ClickHandler2(0, this));
        this.rootLayout.addView(this.closeIcon);
        setContentView(this.rootLayout);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The animator is only cancelled when it exists and is running. A null or stopped animator
        // is left alone.
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }
        // Restores portrait and sets system UI flags, choosing a different flag value when
        // darkMode was set at creation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int i = 9472;
        if (this.darkMode) {
            i = 1280;
        }
        getWindow().getDecorView().setSystemUiVisibility(i);
    }

    /**
     * Draws on a 40dp square bitmap centred at 20dp. When shape is true, a filled 10dp circle has
     * a second 10dp circle, offset 4dp right and 4dp up, erased from it, which leaves a crescent.
     * Otherwise it strokes a 5.5dp ring with eight short rays.
     */
    public final BitmapDrawable createIcon(int color, boolean shape) {
        float cx = dpToPx(20.0f);
        float cy = dpToPx(20.0f);
        Bitmap bitmap = Bitmap.createBitmap(dpToPx(40.0f), dpToPx(40.0f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = ViewUtils.createPaint(1, color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (shape) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, dpToPx(10.0f), paint);
            // CLEAR turns the pixels under the next circle transparent. This works because the
            // bitmap is ARGB_8888, which has an alpha channel.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawCircle(dpToPx(24.0f), dpToPx(16.0f), dpToPx(10.0f), paint);
            paint.setXfermode(null);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            // The stroke width is density times 2.5, left unrounded, unlike the dpToPx sizes.
            paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2.5f);
            canvas.drawCircle(cx, cy, dpToPx(5.5f), paint);
            // Rays go at 45° steps from 9dp to 13.5dp out from the centre. For example, i = 2
            // gives 90°, where cos is 0 and sin is 1, so the ray runs straight down from (cx,
            // cy+9dp) to (cx, cy+13.5dp), since canvas y grows downward.
            for (int i = 0; i < 8; i++) {
                double angle = Math.toRadians(i * 45);
                float x1 = cx + (((float) Math.cos(angle)) * dpToPx(9.0f));
                float y1 = cy + (((float) Math.sin(angle)) * dpToPx(9.0f));
                float x2 = cx + (((float) Math.cos(angle)) * dpToPx(13.5f));
                float y2 = cy + (((float) Math.sin(angle)) * dpToPx(13.5f));
                canvas.drawLine(x1, y1, x2, y2, paint);
            }
        }
        return new BitmapDrawable(getResources(), bitmap);
    }
}
