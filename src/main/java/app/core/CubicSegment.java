package app.core;

/** A cubic of a measured outline with the progress range [startProgress, endProgress] it covers. */
public class CubicSegment {
    public final CubicCurve cubic;
    public final float startProgress;
    public final float endProgress;

    public CubicSegment(CubicCurve cubic, float startProgress, float endProgress) {
        this.cubic = cubic;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }

    /** Cuts this cubic at the given outline progress: the part before and the part after. */
    public final LabeledValue split(float progress) {
        float t = endProgress == startProgress ? 0f : (progress - startProgress) / (endProgress - startProgress);
        t = Math.max(0f, Math.min(1f, t));
        float[] p = cubic.points;
        float x01 = lerp(p[0], p[2], t), y01 = lerp(p[1], p[3], t);
        float x12 = lerp(p[2], p[4], t), y12 = lerp(p[3], p[5], t);
        float x23 = lerp(p[4], p[6], t), y23 = lerp(p[5], p[7], t);
        float xa = lerp(x01, x12, t), ya = lerp(y01, y12, t);
        float xb = lerp(x12, x23, t), yb = lerp(y12, y23, t);
        float x = lerp(xa, xb, t), y = lerp(ya, yb, t);
        CubicSegment before = new CubicSegment(new CubicPath(new float[]{p[0], p[1], x01, y01, xa, ya, x, y}), startProgress, progress);
        CubicSegment after = new CubicSegment(new CubicPath(new float[]{x, y, xb, yb, x23, y23, p[6], p[7]}), progress, endProgress);
        return new LabeledValue(before, after);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
