package app.core;

/**
 * A named marker, or a motion path's easing curve (linear, or a cubic Bezier from (0,0) to (1,1) given by name or as
 * "cubic(x1,y1,x2,y2)"), and one step of exponential smoothing.
 */
public class Easing {
    public final double x1;
    public final double y1;
    public final double x2;
    public final double y2;
    public final boolean linear;
    public final String name;

    public Easing(double x1, double y1, double x2, double y2, boolean linear) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.linear = linear;
        this.name = null;
    }

    /** A named marker value (the lock-free queue's sentinels). */
    public Easing(String name, int kind) {
        this.x1 = 0;
        this.y1 = 0;
        this.x2 = 1;
        this.y2 = 1;
        this.linear = true;
        this.name = name;
    }

    @Override
    public String toString() {
        return name != null ? "<" + name + ">" : super.toString();
    }

    /** The curve a constraint set names; null when it names none. */
    public static Easing fromString(String name) {
        if (name == null) return null;
        switch (name) {
            case "linear": return new Easing(0, 0, 1, 1, true);
            case "standard": return new Easing(0.4, 0.0, 0.2, 1.0, false);
            case "accelerate": return new Easing(0.4, 0.05, 0.8, 0.7, false);
            case "decelerate": return new Easing(0.0, 0.0, 0.2, 0.95, false);
            case "anticipate": return new Easing(0.36, 0.0, 0.66, -0.56, false);
            case "overshoot": return new Easing(0.34, 1.56, 0.64, 1.0, false);
            default:
                if (name.startsWith("cubic(") && name.endsWith(")")) {
                    String[] parts = name.substring(6, name.length() - 1).split(",");
                    return new Easing(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                            Double.parseDouble(parts[2].trim()), Double.parseDouble(parts[3].trim()), false);
                }
                return new Easing(0, 0, 1, 1, true);
        }
    }

    private static double bezier(double t, double p1, double p2) {
        double u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    /** The eased progress at x in [0, 1]. */
    public double get(double x) {
        if (linear || x <= 0 || x >= 1) return x;
        double lo = 0, hi = 1, t = x;
        for (int i = 0; i < 30; i++) {
            t = (lo + hi) / 2;
            if (bezier(t, x1, x2) < x) lo = t; else hi = t;
        }
        return bezier(t, y1, y2);
    }

    /** One smoothing step: current moved toward target by fraction; fallback when that is not finite. */
    public static float smooth(float target, float current, float fraction, float fallback) {
        float value = current + (target - current) * fraction;
        return Float.isNaN(value) || Float.isInfinite(value) ? fallback : value;
    }
}
