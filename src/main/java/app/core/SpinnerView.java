/*
 * Draws each entry of the shared FzxActivity.tracks list as a fan of strokes rising from a base
 * point, with a dot at every tip and one at the base. Each track supplies its opacity, base
 * position, length, bow, rotation and line style. FzxActivity.lineCount and fanAngle set how many
 * copies each fan has and how wide it spreads. A frame callback is posted while the view is
 * attached and removed on detach. The paints and paths are reused on every draw.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Choreographer;
import android.view.View;

import com.garbetro.android.tools.FzxActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SpinnerView extends View {

    public float angle = 0f;

    public final FrameCallbackImpl frameCallback = new FrameCallbackImpl(this, 0);

    public final Paint strokePaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path  leftPath     = new Path();
    public final Path  rightPath    = new Path();


    public SpinnerView(final FzxActivity context) {
        super(context);
        strokePaint .setStyle(Paint.Style.STROKE);
        strokePaint .setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint    .setStyle(Paint.Style.FILL);
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting on attach and removing on detach keeps the callback from running for a view that
        // is not in a window.
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final int w = getWidth();
        final int h = getHeight();

        for (final Object o : FzxActivity.tracks) {
            final Track page = (Track) o;
            // Alpha is clamped to 0..100 and scaled to 0..255. For example, 50 gives 127, and
            // anything below about 0.4 rounds to 0, so that track is skipped.
            final float op  = Math.max(0f, Math.min(100f, page.alpha));
            final int   opa = (int) (op / 100f * 255f);

            if (opa <= 0) continue;

            final int highlight = Color.parseColor(AppUtils2.decodeText(1243337508, ""));
            // The alpha is set after each setColor because setColor replaces the paint's alpha
            // with the colour's own.
            strokePaint.setColor(highlight);
            strokePaint.setAlpha(opa);

            final int lineColor = Color.parseColor(AppUtils2.decodeText(1826406159, ""));
            outlinePaint.setColor(lineColor);
            outlinePaint.setAlpha(opa);

            // dotPaint is shared by the white tip dots and the coloured base dot, so its colour is
            // reset for every track.
            dotPaint.setColor(Color.WHITE);
            dotPaint.setAlpha(opa);

            // The base sits at the fraction offset of the view height, and the tip is range pixels
            // above it. Example: h 1000, offset 0.8 and range 300 give bottomY 800, topY 500 and
            // cy 650.
            final float cx       = w / 2f;
            final float bottomY  = h * page.offset;
            final float topY     = bottomY - page.range;
            final float shakeAmp = page.spread;
            final float cy       = (bottomY + topY) / 2f;

            // Two quadratic curves share both ends, and their control points are spread pixels to
            // either side of the midpoint, so they bow outward as mirror images.
            leftPath.reset();
            leftPath.moveTo(cx, bottomY);
            leftPath.quadTo(cx - shakeAmp, cy, cx, topY);

            rightPath.reset();
            rightPath.moveTo(cx, bottomY);
            rightPath.quadTo(cx + shakeAmp, cy, cx, topY);

            // spread the copies evenly across the fan angle
            final int count = FzxActivity.lineCount;
            // Example: fanAngle 60 and count 3 give offsets -30, 0 and 30 degrees. With count 1
            // the single copy gets offset 0. With count 0 or less no copies are drawn, but the
            // base dot still is.
            for (int m = 0; m < count; ++m) {
                final float offset;
                if (count > 1) {
                    final float fanAngle = FzxActivity.fanAngle;
                    offset = m * (fanAngle / (count - 1)) + -(fanAngle / 2f);
                } else {
                    offset = 0f;
                }

                // save and restore undo each copy's rotation. The pivot at the base point keeps
                // every copy joined at the same base.
                canvas.save();
                canvas.rotate(page.angle + offset, cx, bottomY);
                strokePaint.setStrokeWidth(6f);
                outlinePaint.setStrokeWidth(6f);

                // lineType true draws a straight stroke. Otherwise the left curve uses strokePaint
                // and the right curve uses outlinePaint.
                if (page.lineType) {
                    canvas.drawLine(cx, bottomY, cx, topY, strokePaint);
                } else {
                    canvas.drawPath(leftPath, strokePaint);
                    canvas.drawPath(rightPath, outlinePaint);
                }

                canvas.drawCircle(cx, topY, 12f, dotPaint);
                canvas.restore();
            }

            final int secondary = Color.parseColor(AppUtils2.decodeText(1243337508, ""));
            dotPaint.setColor(secondary);
            dotPaint.setAlpha(opa);

            // The base dot is drawn after the loop, outside any rotation, so it sits on top of
            // every copy.
            canvas.drawCircle(cx, bottomY, 14f, dotPaint);
        }
    }
}
