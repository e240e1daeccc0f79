package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws a progress indicator's track and segments for its drawable.
 */
public abstract class IndicatorRenderer {
    public ProgressIndicatorSpec spec;

    public IndicatorRenderer(ProgressIndicatorSpec spec) {
        this.spec = spec;
    }

    /** The rotation, in degrees, of a canvas that points along the direction vector. */
    public static float tangentAngle(float[] direction) {
        return (float) Math.toDegrees(Math.atan2(direction[1], direction[0]));
    }

    public abstract int getPreferredHeight();

    public abstract int getPreferredWidth();

    public abstract void adjustCanvas(Canvas canvas, Rect bounds, float trackThicknessFraction, boolean showing, boolean hiding);

    public abstract void fillIndicator(Canvas canvas, Paint paint, IndicatorSegment segment, int alpha);

    public abstract void fillTrack(Canvas canvas, Paint paint, float startFraction, float endFraction, int color, int alpha, int gapSize);
}
