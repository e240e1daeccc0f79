/*
 * onDraw reads progress and phase, public fields set from outside, so the view needs an invalidate
 * after they change for the dial to move. Colours come from the activity passed in and are read
 * once, at construction. Each frame clips to the circle, fills under a sine wave at the progress
 * level, then strokes the ring over it.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.garbetro.android.tools.JsqActivity;

// Countdown dial: a ring with a wave-topped fill whose height is the remaining share (progress 0..1).
public final class WaveProgressView extends View {
    public final JsqActivity activity;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();
    public final Path wavePath = new Path();
    public float progress;
    /** The wave's horizontal shift in radians; the timer's frame step advances it. */
    public float phase;

    public WaveProgressView(Context context, JsqActivity activity) {
        super(context);
        this.activity = activity;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        ringPaint.setColor(activity.colorSurfaceContainer);
        fillPaint.setColor(activity.colorPrimary);
        fillPaint.setAlpha(160);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Keeps the ring inside the view: 200x300 px at density 2 gives 100 - 8 = 92.
        float r = Math.min(w, h) / 2f - ringPaint.getStrokeWidth();
        float cx = w / 2f, cy = h / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        // The level runs from the circle's bottom at progress 0 to its top at 1, with progress
        // clamped to 0..1; at 0.25 with r 92 it sits at cy + 92 - 46, 46 px below the centre.
        float level = cy + r - 2 * r * Math.max(0f, Math.min(1f, progress));
        float amp = r / 16f;
        float shift = phase;
        wavePath.reset();
        wavePath.moveTo(cx - r, cy + r);
        // Samples every 4 px across the diameter; the angle runs from -2π to 2π, so two full sine
        // periods span the circle, moved sideways by phase.
        for (float x = cx - r; x <= cx + r; x += 4f) {
            wavePath.lineTo(x, level + amp * (float) Math.sin((x - cx) / r * 2 * Math.PI + shift));
        }
        wavePath.lineTo(cx + r, cy + r);
        wavePath.close();
        canvas.drawPath(wavePath, fillPaint);
        canvas.restore();
        // Drawn after restore, so the circle clip does not cut off the outer half of the stroke.
        canvas.drawOval(new RectF(cx - r, cy - r, cx + r, cy + r), ringPaint);
    }
}
