/*
 * Custom view that shows a string as a split-flap card and animates a flip when the text changes.
 * setText keeps the previous text, starts a 450 ms clock and moves progress forward on each call,
 * invalidating while progress is below 1. onDraw then paints the top and bottom halves through
 * drawFlipHalf, which uses a Camera to tilt a half about the horizontal center line. Colors and
 * corner radii come from the owning activity, and a bar in the background color is drawn over the
 * seam.
 */
package app.core;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.garbetro.android.tools.FyszActivity;

public final class FlipTextView extends View {

    public final Camera camera;
    public String currentText;
    public long animStartTime;
    public final Matrix matrix;
    public String oldText;
    public final FyszActivity activity;
    public float progress = 1.0f;
    public final Paint textPaint;

    public FlipTextView(FyszActivity owner, FyszActivity context, String str) {
        super(context);
        this.animStartTime = 0;
        this.activity = owner;
        this.oldText = str;
        this.currentText = str;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        this.textPaint = paint;
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        this.camera = new Camera();
        // The camera depth is proportional to screen density, so the perspective of the flip
        // scales with the display.
        this.camera.setLocation(0.0f, 0.0f, getResources().getDisplayMetrics().density * -8.0f);
        this.matrix = new Matrix();
    }

    /**
     * z picks the top half (true) or the bottom half, f is how far that half has unfolded with 1
     * meaning flat, and z2 picks fully opaque text instead of a dimmed start.
     */
    public final void drawFlipHalf(Canvas canvas, String str, int i, int i2, boolean z, float f, boolean z2) {
        RectF rectF = new RectF(0.0f, 0.0f, (float) i, (float) i2);
        this.textPaint.setTextSize(((float) i2) * 0.45f);
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        float measureText = this.textPaint.measureText(str);
        float f2 = ((float) i) / 2.0f;
        float f3 = f2 - (measureText / 2.0f);
        float f4 = ((float) i2) / 2.0f;
        // Ascent is negative, so subtracting the mean of ascent and descent from the middle puts
        // the baseline where the glyphs sit centered vertically.
        float f5 = f4 - ((fontMetrics.ascent + fontMetrics.descent) / 2.0f);
        canvas.save();
        this.matrix.reset();
        this.camera.save();
        // The top half tilts by up to -90 degrees and the bottom half by up to +90 degrees; at f =
        // 0.5 either half is turned 45 degrees.
        if (z && f < 1.0f) {
            this.camera.rotateX((1.0f - f) * -90.0f);
        } else if (!z && f < 1.0f) {
            this.camera.rotateX((1.0f - f) * 90.0f);
        }
        this.camera.getMatrix(this.matrix);
        this.camera.restore();
        // The camera rotates about the origin, so pre-translating moves the view center to the
        // origin and post-translating moves it back, which makes the pivot the center.
        this.matrix.preTranslate(-i / 2.0f, -i2 / 2.0f);
        this.matrix.postTranslate(f2, f4);
        canvas.concat(this.matrix);
        if (z) {
            canvas.clipRect(0.0f, 0.0f, (float) i, f4);
        } else {
            canvas.clipRect(0.0f, f4, (float) i, (float) i2);
        }
        FyszActivity host = this.activity;
        this.textPaint.setColor(host.surfaceColor);
        canvas.drawRoundRect(rectF, host.dpToPxFloat(24.0f), host.dpToPxFloat(24.0f), this.textPaint);
        // Text alpha rises linearly to 255 as f goes to 1; a dimmed half at f = 0.5 gets 70 + 185
        // * 0.5 = 162.5, truncated to 162.
        int i3 = z2 ? 255 : 70;
        int i4 = (int) (((float) i3) + (((float) (255 - i3)) * f));
        int i5 = host.iconColor;
        this.textPaint.setARGB(i4, (i5 >> 16) & 255, (i5 >> 8) & 255, i5 & 255);
        canvas.drawText(str, f3, f5, this.textPaint);
        canvas.restore();
    }

    public final void setText(String str) {
        if (!str.equals(this.currentText)) {
            this.oldText = this.currentText;
            this.currentText = str;
            this.animStartTime = System.currentTimeMillis();
            this.progress = 0.0f;
        }
        // Progress only moves when setText is called again, because invalidate does not call it,
        // so the animation steps at the caller's rate; a call 225 ms after the change gives 225 /
        // 450 = 0.5.
        if (this.progress < 1.0f) {
            this.progress = Math.min(1.0f, ((float) (System.currentTimeMillis() - this.animStartTime)) / 450.0f);
            invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width != 0 && height != 0) {
            if (this.progress >= 1.0f) {
                drawFlipHalf(canvas, this.currentText, width, height, true, 1.0f, true);
                drawFlipHalf(canvas, this.currentText, width, height, false, 1.0f, true);
            } else {
                drawFlipHalf(canvas, this.currentText, width, height, true, 1.0f, true);
                drawFlipHalf(canvas, this.oldText, width, height, false, 1.0f, false);
                float f = this.progress;
                // In the first half of the animation the old top folds down, with f going from 1
                // to 0; in the second half the new bottom unfolds, with f going from 0 to 1.
                // Progress 0.25 draws the old top at 0.5.
                if (f < 0.5f) {
                    drawFlipHalf(canvas, this.oldText, width, height, true, 1.0f - (f * 2.0f), false);
                } else {
                    drawFlipHalf(canvas, this.currentText, width, height, false, (f - 0.5f) * 2.0f, true);
                }
            }
            FyszActivity host = this.activity;
            this.textPaint.setColor(host.backgroundColor);
            float f2 = ((float) height) / 2.0f;
            // The band runs 2 dp above and 2 dp below the center, hiding the seam between the
            // halves.
            canvas.drawRect(0.0f, f2 - host.dpToPxFloat(2.0f), (float) width, host.dpToPxFloat(2.0f) + f2, this.textPaint);
        }
    }
}
