/*
 * Draws a looping loading animation in AxszActivity's accent colour. Each frame works out the time
 * since the view was made, derives one turn fraction from it, draws a rotating arc and a ring of
 * twelve dots whose brightness follows that fraction, and then schedules the next frame.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.garbetro.android.tools.AxszActivity;

/** Full-screen loading animation of AxszActivity: a turning arc and a ring of fading dots in the screen's accent colour. */
public final class LoadingView extends View {
    public final AxszActivity activity;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    /**
     * Fixed when the view is made, so the animation starts at turn 0 when the view first draws.
     */
    public final long startTime = System.currentTimeMillis();

    public LoadingView(Context context, AxszActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Everything is sized from a quarter of the shorter side: a stroke of 8 percent, a dot
        // ring at 1.35 times and dots of 5 percent of that radius.
        float radius = Math.min(getWidth(), getHeight()) * 0.25f;
        long elapsed = System.currentTimeMillis() - startTime;
        // One full turn takes 1200 ms, so 300 ms after start the turn fraction is 0.25.
        float turn = (elapsed % 1200L) / 1200f;
        int color = activity.accentColor;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(radius * 0.08f);
        paint.setColor(color);
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep grows from 60 degrees at turn 0 to 260 degrees at turn 0.5 and shrinks back by
        // turn 1.
        float sweep = 60f + 200f * (float) Math.abs(Math.sin(Math.PI * turn));
        // Subtracting 90 degrees starts the arc at the top at turn 0; at turn 0.25 it starts at 0
        // degrees, the right side.
        canvas.drawArc(arcBounds, 360f * turn - 90f, sweep, false, paint);

        paint.setStyle(Paint.Style.FILL);
        float dotRing = radius * 1.35f;
        for (int i = 0; i < 12; i++) {
            // The dots are 30 degrees apart, starting at the top.
            double angle = Math.toRadians(i * 30 - 90);
            // Adding 1 keeps the value positive before the modulo; at turn 0.25 the dot with i 3
            // gets phase 0 and the dot with i 2 gets about 0.92.
            float phase = ((i / 12f) - turn + 1f) % 1f;
            // The alpha runs from 51 at phase 0 to 255 at phase 1, put into the top byte of the
            // accent colour, whose own alpha is cleared first.
            paint.setColor((color & 0x00FFFFFF) | ((int) (255 * (0.2f + 0.8f * phase)) << 24));
            canvas.drawCircle(cx + (float) Math.cos(angle) * dotRing, cy + (float) Math.sin(angle) * dotRing, radius * 0.05f, paint);
        }
        // Asking for another redraw on every frame keeps the animation running for as long as the
        // view is drawn.
        postInvalidateOnAnimation();
    }
}
