/*
 * Draws a 270-degree gauge whose filled share follows loudness. Each frame reads the recorder's
 * peak amplitude, converts it to decibels and shows the rounded value in the activity's text view.
 * It then schedules the next frame 100 ms later for as long as a recorder is set.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaRecorder;
import android.view.View;

import com.garbetro.android.tools.ZyjcActivity;

/** The noise meter: samples the recorder's loudest level ten times a second and draws it as an arc of 0-120 dB. */
public final class MeterView extends View {
    public static final float MAX_DB = 120f;

    public final ZyjcActivity activity;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public MediaRecorder recorder;
    public float decibel;

    public MeterView(Context context, ZyjcActivity activity) {
        super(context);
        this.activity = activity;
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(16 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.LTGRAY);
        levelPaint.set(trackPaint);
        levelPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
    }

    /** Decibels of a MediaRecorder amplitude (0-32767); 0 for silence. */
    public static float toDecibel(int amplitude) {
        // 20·log10 of the raw amplitude: 100 gives 40 dB, 10 gives 20 dB, and the maximum 32767
        // gives about 90.3 dB.
        return amplitude > 0 ? (float) (20 * Math.log10(amplitude)) : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MediaRecorder current = recorder;
        if (current != null) {
            try {
                // getMaxAmplitude returns the peak since the previous call, so each frame shows
                // the loudest sound of the last interval.
                decibel = toDecibel(current.getMaxAmplitude());
                activity.decibelView.setText(String.valueOf(Math.round(decibel)));
            } catch (IllegalStateException ignored) {
                // A recorder that is not started or already released throws here. Dropping it ends
                // the redraw loop, and the arc keeps the last reading.
                recorder = null;
            }
        }
        float inset = trackPaint.getStrokeWidth();
        // Insetting by the stroke width keeps the thick rounded stroke inside the view; the square
        // is then centred on both axes.
        float size = Math.min(getWidth(), getHeight()) - inset * 2;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        // Starting at 135 degrees and sweeping 270 leaves the gap at the bottom. For example, 40
        // dB fills 270·40/120 = 90 degrees, and levels above 120 dB are capped.
        canvas.drawArc(bounds, 135f, 270f, false, trackPaint);
        canvas.drawArc(bounds, 135f, 270f * Math.min(decibel, MAX_DB) / MAX_DB, false, levelPaint);
        if (recorder != null) {
            postInvalidateDelayed(100);
        }
    }
}
