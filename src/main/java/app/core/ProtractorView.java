/*
 * Draws a 0 to 180 degree scale as a half circle centred on the middle of the left edge, so only
 * its right half falls on screen, plus two arms from that centre. A touch is turned into an angle
 * from the centre; on press the nearer arm is chosen, and it then follows the finger until the
 * next press. After every change the gap between the arms is written to the activity's angle text
 * and the view redraws.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.garbetro.android.tools.LjqActivity;

import java.util.Locale;

/**
 * The camera protractor's overlay: a half circle scale whose centre sits at the middle of the left edge, and two
 * arms that the user drags; the angle between the arms is shown in the screen's angle text.
 */
public final class ProtractorView extends View {
    public final LjqActivity activity;
    public final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint armPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    /** The arms' directions in degrees, -90 (up) to 90 (down), 0 pointing right. */
    public float firstAngle = -45f;
    public float secondAngle = 45f;
    public boolean movingFirst;

    public ProtractorView(Context context, LjqActivity activity) {
        super(context);
        this.activity = activity;
        float density = getResources().getDisplayMetrics().density;
        scalePaint.setColor(Color.WHITE);
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setStrokeWidth(1.5f * density);
        armPaint.setColor(Color.YELLOW);
        armPaint.setStrokeWidth(3f * density);
        armPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11f * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        updateAngle();
    }

    public final float centerY() {
        return getHeight() / 2f;
    }

    /**
     * Fits both ways: the scale spreads only right, so up to 85% of the width, and spans up and
     * down, so up to 45% of the height; a 1000x800 view gives min(850, 360) = 360.
     */
    public final float radius() {
        return Math.min(getWidth() * 0.85f, getHeight() * 0.45f);
    }

    /** The angle between the two arms, 0 to 180 degrees. */
    public static float angleBetween(float first, float second) {
        return Math.abs(first - second);
    }

    public final void updateAngle() {
        // Skips the update while the activity has no angle text.
        if (activity.angleText != null) {
            activity.angleText.setText(String.format(Locale.ROOT, "%.1f°", angleBetween(firstAngle, secondAngle)));
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = centerY();
        float r = radius();
        // Bounds centred on (0, cy), so drawArc from -90 through 180 degrees draws the
        // right-facing half.
        arcBounds.set(-r, cy - r, r, cy + r);
        canvas.drawArc(arcBounds, -90f, 180f, false, scalePaint);
        for (int degree = 0; degree <= 180; degree++) {
            // Shifts by 90 so scale 0 points straight up, 90 right and 180 straight down, matching
            // the arms' -90 to 90 range.
            double a = Math.toRadians(degree - 90);
            // Every 10 degrees gets the longest tick (10% of r), every 5 a medium one (6%), the
            // rest 3%.
            float tick = degree % 10 == 0 ? r * 0.1f : degree % 5 == 0 ? r * 0.06f : r * 0.03f;
            float cos = (float) Math.cos(a);
            float sin = (float) Math.sin(a);
            canvas.drawLine(cos * r, cy + sin * r, cos * (r - tick), cy + sin * (r - tick), scalePaint);
            if (degree % 30 == 0) {
                // Labels every 30 degrees at 80% of the radius, moved down half the text size so
                // the figure sits near the tick's line.
                canvas.drawText(String.valueOf(degree), cos * (r * 0.8f), cy + sin * (r * 0.8f) + textPaint.getTextSize() / 2f,
                        textPaint);
            }
        }
        drawArm(canvas, firstAngle, cy, r);
        drawArm(canvas, secondAngle, cy, r);
    }

    public final void drawArm(Canvas canvas, float angle, float cy, float r) {
        double a = Math.toRadians(angle);
        // Arms reach 10% past the scale so their ends show beyond the ticks.
        canvas.drawLine(0f, cy, (float) Math.cos(a) * r * 1.1f, cy + (float) Math.sin(a) * r * 1.1f, armPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // x is clamped to 0, so a touch left of the edge reads as straight up or down and atan2
        // stays within -90 to 90; e.g. a touch straight below the centre gives 90.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - centerY(), Math.max(0f, event.getX())));
        angle = Math.max(-90f, Math.min(90f, angle));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only a press picks the arm, a tie going to the first; moves keep dragging that arm
            // even past the other one.
            movingFirst = Math.abs(angle - firstAngle) <= Math.abs(angle - secondAngle);
        }
        if (movingFirst) {
            firstAngle = angle;
        } else {
            secondAngle = angle;
        }
        updateAngle();
        invalidate();
        // Consumes every event so the moves and the release keep arriving here.
        return true;
    }
}
