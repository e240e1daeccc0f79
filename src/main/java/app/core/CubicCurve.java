package app.core;

/**
 * A cubic Bezier curve: anchor 0, control 0, control 1, anchor 1 as x,y pairs in {@link #points}.
 */
public class CubicCurve {
    public final float[] points;

    public CubicCurve(float[] points) {
        if (points.length != 8) {
            throw new IllegalArgumentException("Points array size should be 8");
        }
        this.points = points;
    }

    public final float endX() {
        return points[6];
    }

    public final float endY() {
        return points[7];
    }
}
