package app.core;

/**
 * Creates {@link CubicCurve}s from their anchor and control coordinates.
 */
public final class CurveFactory {
    private CurveFactory() {
    }

    public static CubicCurve cubic(float anchor0X, float anchor0Y, float control0X, float control0Y,
            float control1X, float control1Y, float anchor1X, float anchor1Y) {
        return new CubicCurve(new float[] {anchor0X, anchor0Y, control0X, control0Y, control1X, control1Y, anchor1X, anchor1Y});
    }

    public static CubicCurve cubic(long anchor0, long control0, long control1, long anchor1) {
        return cubic(PointMath.xOf(anchor0), PointMath.yOf(anchor0), PointMath.xOf(control0), PointMath.yOf(control0),
                PointMath.xOf(control1), PointMath.yOf(control1), PointMath.xOf(anchor1), PointMath.yOf(anchor1));
    }

    /** The four parts added up (the scrambled index arithmetic of AppUtils2's keyguard lookup). */
    public static int mixBits(int a, int b, int c, int d) {
        return a + b + c + d;
    }
}
