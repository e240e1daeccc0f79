/*
 * Redraws itself on every animation frame: four evenly spaced rings, a sweep line turning 3
 * degrees a frame, and each point in points drawn at its own alpha. Each frame lowers a point's
 * alpha by 5 and drops it once it reaches 0, so points fade and disappear.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/** The metal detector's radar: rings, a turning sweep line and the points the sensor adds, fading out. */
public final class RadarView extends View {
    public final ArrayList<Sample> points = new ArrayList<>();
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float sweepAngle;

    public RadarView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2f);
        ringPaint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        sweepPaint.setStrokeWidth(4f);
        sweepPaint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        pointPaint.setColor(Color.rgb(0xF4, 0x43, 0x36));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A 20 px margin keeps the outer ring inside the view.
        float radius = Math.min(cx, cy) - 20f;
        for (int i = 1; i <= 4; i++) {
            canvas.drawCircle(cx, cy, radius * i / 4f, ringPaint);
        }
        double rad = Math.toRadians(sweepAngle);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(rad) * radius, cy + (float) Math.sin(rad) * radius, sweepPaint);
        Iterator<Sample> it = points.iterator();
        while (it.hasNext()) {
            Sample point = it.next();
            pointPaint.setAlpha((int) point.alpha);
            canvas.drawCircle(point.x, point.y, point.size / 2f, pointPaint);
            point.alpha -= 5f;
            if (point.alpha <= 0f) {
                // Removing through the iterator is what allows dropping points during the loop
                // without a ConcurrentModificationException.
                it.remove();
            }
        }
        // Kept within 0 to 360; at 3 degrees a frame one turn takes 120 frames.
        sweepAngle = (sweepAngle + 3f) % 360f;
        // Schedules the next frame, so the view keeps animating as long as it is drawn.
        postInvalidateOnAnimation();
    }
}
