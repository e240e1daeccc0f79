package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.garbetro.android.tools.FzxActivity;

/** Full-screen overlay of FzxActivity: draws every track's lines from the bottom of the screen, refreshed ten times a second. */
public final class TrackOverlayView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;

    public TrackOverlayView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2f * density);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int count = Math.max(1, FzxActivity.lineCount);
        for (Object o : FzxActivity.tracks) {
            Track track = (Track) o;
            paint.setColor(Color.argb((int) Math.max(0f, Math.min(255f, track.alpha)), 255, 64, 64));
            float startX = w / 2f + track.offset * w / 2f;
            float startY = h;
            float length = Math.max(w, h) * track.range / 100f;
            for (int i = 0; i < count; i++) {
                float angle = track.angle;
                float shift = 0f;
                if (count > 1) {
                    float t = i / (float) (count - 1) - 0.5f;
                    if (track.lineType) {
                        angle += t * FzxActivity.fanAngle;
                    } else {
                        shift = t * (count - 1) * track.spread * density;
                    }
                }
                double rad = Math.toRadians(angle);
                float dx = (float) Math.cos(rad);
                float dy = (float) -Math.sin(rad);
                float x0 = startX + shift * -dy;
                float y0 = startY + shift * dx;
                canvas.drawLine(x0, y0, x0 + dx * length, y0 + dy * length, paint);
            }
        }
        postInvalidateDelayed(100L);
    }
}
