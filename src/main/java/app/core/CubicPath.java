package app.core;

/**
 * A cubic Bézier curve: anchor, two control points and anchor, as eight numbers ({@link #coords} and
 * {@link #points} are the same array).
 */
public class CubicPath extends CubicCurve {
    public final float[] coords;

    public CubicPath(float[] points) {
        super(points);
        this.coords = points;
    }

    /** The end anchor. */
    public final float getX() {
        return points[6];
    }

    public final float getY() {
        return points[7];
    }

    /** The point at t in [0, 1], packed as two floats (x in the high half). */
    public final long pointAt(float t) {
        float u = 1f - t;
        float a = u * u * u, b = 3 * t * u * u, c = 3 * t * t * u, d = t * t * t;
        float x = a * points[0] + b * points[2] + c * points[4] + d * points[6];
        float y = a * points[1] + b * points[3] + c * points[5] + d * points[7];
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }
}
