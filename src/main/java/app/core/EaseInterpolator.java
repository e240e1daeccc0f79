package app.core;

/**
 * The standard easing curves as lookup tables: 0 linear-out-slow-in, 1 fast-out-slow-in,
 * 2 fast-out-linear-in. Each table samples its cubic Bezier curve at 201 even steps of time.
 */
public final class EaseInterpolator extends LookupInterpolator {
    public static final int DEFAULT_CURVE = 2;

    /** The control points (x1, y1, x2, y2) of each curve. */
    public static final float[][] CURVES = {{0.0f, 0.0f, 0.2f, 1.0f}, {0.4f, 0.0f, 0.2f, 1.0f}, {0.4f, 0.0f, 1.0f, 1.0f}};

    public EaseInterpolator(int curve) {
        super(sample(CURVES[curve]));
    }

    public static float[] sample(float[] c) {
        float[] values = new float[201];
        for (int i = 0; i < values.length; i++) {
            float x = i / 200.0f;
            float lo = 0.0f;
            float hi = 1.0f;
            float t = x;
            for (int k = 0; k < 30; k++) {
                t = (lo + hi) / 2;
                if (bezier(t, c[0], c[2]) < x) {
                    lo = t;
                } else {
                    hi = t;
                }
            }
            values[i] = bezier(t, c[1], c[3]);
        }
        return values;
    }

    /** One coordinate of the curve from (0,0) through p1, p2 to (1,1) at t. */
    public static float bezier(float t, float p1, float p2) {
        float u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
