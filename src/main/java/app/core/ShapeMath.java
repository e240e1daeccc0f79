/*
 * Static float helpers that convert polar coordinates and normalise vectors into points packed as
 * a long by PointPacking, and blend scalars.
 */
package app.core;

/**
 * Scalar helpers for the rounded polygon geometry.
 */
public final class ShapeMath {
    public static final float FLOAT_PI = (float) Math.PI;
    public static final float DISTANCE_EPSILON = 1.0e-4f;

    private ShapeMath() {
    }

    /**
     * Polar to Cartesian: radius 2 at angle π/2 packs about (0, 2).
     */
    public static long radialToCartesian(float radius, float angleRadians) {
        return PointPacking.pack((float) Math.cos(angleRadians) * radius, (float) Math.sin(angleRadians) * radius);
    }

    /**
     * A zero vector throws instead of dividing by zero; (3, 4) has length 5 and packs (0.6, 0.8).
     */
    public static long directionOf(float x, float y) {
        float length = (float) Math.sqrt(x * x + y * y);
        if (length <= 0.0f) {
            throw new IllegalArgumentException("Required distance greater than zero");
        }
        return PointPacking.pack(x / length, y / length);
    }

    /**
     * Fraction 0.25 between 0 and 8 gives 2.
     */
    public static float interpolate(float start, float stop, float fraction) {
        return (1.0f - fraction) * start + fraction * stop;
    }
}
