/*
 * Draws a scrolling grid of circles whose motion follows smoothed linear-acceleration readings.
 * onSensorChanged updates tiltX and tiltY. While running is true, doFrame turns the tilt into
 * acceleration, applies friction, moves the offsets, invalidates the view and reposts itself for
 * the next frame. onDraw wraps the offsets into one grid cell and draws the columns. Columns near
 * the left and right edges are fully visible and fade out toward the middle.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Choreographer;
import android.view.View;

public final class TiltBubbleView extends View implements SensorEventListener, Choreographer.FrameCallback {
    private static final float COLUMN_SPACING = 150f;

    public float circleRadius = 12f;
    public float stiffness = 2f;

    public final SensorManager sensorManager;
    public final Sensor linearAccelerationSensor;

    public final Paint paint;
    public boolean running = false;

    public long lastFrameTime = 0L;
    public float offsetX = 0f,  offsetY = 0f;
    public float velocityX = 0f, velocityY = 0f;
    public float tiltX = 0f, tiltY = 0f;

    public TiltBubbleView(Context context, int color) {
        super(context);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Setting the top byte makes the color opaque, so setAlpha in onDraw alone controls the
        // fade.
        p.setColor(color | 0xFF_000000);
        p.setStyle(Paint.Style.FILL);
        paint = p;

        sensorManager     = (SensorManager) context.getSystemService(AppUtils2.decodeText(272420269, ""));
        linearAccelerationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
    }

    @Override public void doFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }

        float  dt = (frameTimeNanos - lastFrameTime) / 1e9f;
        lastFrameTime = frameTimeNanos;

        // The step is capped at 0.05 s, so a long gap between frames cannot produce a sudden jump.
        float dtClamped = dt > 0.05f ? 0.05f : dt;

        // For example, a tilt of 0.1 with stiffness 2 gives 600 px/s². X is negated and Y is not.
        float accelX = -tiltX * stiffness * 3000f;
        float accelY = +tiltY * stiffness * 3000f;

        velocityX += accelX * dtClamped;
        velocityY += accelY * dtClamped;
        final double FRICTION = 1e-2;
        // Velocity keeps 1% of its value per second. At dt 0.016 the factor is 0.01^0.016, about
        // 0.93.
        velocityX *= (float) Math.pow(FRICTION, dtClamped);
        velocityY *= (float) Math.pow(FRICTION, dtClamped);

        offsetX += velocityX * dtClamped;
        offsetY += velocityY * dtClamped;

        invalidate();
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int W = getWidth();
        final int H = getHeight();

        // The second modulo keeps the result in [0, 150) for negative offsets. For example, -40
        // becomes -40 + 150 = 110.
        float ox = ((offsetX % COLUMN_SPACING) + COLUMN_SPACING) % COLUMN_SPACING;
        float oy = ((offsetY % COLUMN_SPACING) + COLUMN_SPACING) % COLUMN_SPACING;

        final float DEPTH_MAX = COLUMN_SPACING * 2.8f;
        final float DEPTH_MIN = COLUMN_SPACING * 1.5f;

        final int MAX_ALPHA = 102;

        // Starting one spacing early draws columns that are still sliding in from the left edge.
        for (float x = ox - COLUMN_SPACING; x < W + COLUMN_SPACING; x += COLUMN_SPACING) {
            // This is the distance to the nearer side edge, not to the center.
            float distFromCenter = Math.min(x, W - x);

            if (distFromCenter >= DEPTH_MAX) continue;

            float t = 1f;
            if (distFromCenter > DEPTH_MIN) {
                // For example, a distance of 300 gives t = 1 − 75/195 ≈ 0.615, so alpha is 62.
                t = 1f - (distFromCenter - DEPTH_MIN) / (DEPTH_MAX - DEPTH_MIN);
            }

            int alpha = (int) (MAX_ALPHA * t);
            if (alpha <= 0) continue;

            paint.setAlpha(alpha);

            for (float y = oy - COLUMN_SPACING; y < H + COLUMN_SPACING; y += COLUMN_SPACING) {
                canvas.drawCircle(x, y, circleRadius, paint);
            }
        }
    }

    @Override public void onSensorChanged(SensorEvent event) {
        final float LP_ALPHA = 0.15f;

        // Only the first two sensor values are used. Each passes through MathUtils.lowPass with
        // factor 0.15.
        tiltX = MathUtils.lowPass(event.values[0], tiltX, LP_ALPHA, tiltX);
        tiltY = MathUtils.lowPass(event.values[1], tiltY, LP_ALPHA, tiltY);
    }
}
