/*
 * Every operation unpacks the two float halves of a packed point, works in floats and repacks
 * through PointPacking.pack, so each vector result is again one long. Division follows float
 * rules, so a zero divisor gives infinities or NaN.
 */
package app.core;

/**
 * Vector arithmetic on points packed by {@link PointPacking}.
 */
public final class PointMath {
    private PointMath() {
    }

    public static float xOf(long point) {
        // The shift and int cast keep exactly the high 32 bits, which are the raw float bits of x.
        return Float.intBitsToFloat((int) (point >> 32));
    }

    public static float yOf(long point) {
        // The mask keeps the low 32 bits, and the int cast reinterprets them as the float bits of
        // y.
        return Float.intBitsToFloat((int) (point & 0xffffffffL));
    }

    public static long add(long a, long b) {
        return PointPacking.pack(xOf(a) + xOf(b), yOf(a) + yOf(b));
    }

    public static long subtract(long a, long b) {
        return PointPacking.pack(xOf(a) - xOf(b), yOf(a) - yOf(b));
    }

    public static long scale(long point, float factor) {
        return PointPacking.pack(xOf(point) * factor, yOf(point) * factor);
    }

    public static long divide(long point, float divisor) {
        return PointPacking.pack(xOf(point) / divisor, yOf(point) / divisor);
    }

    public static float dot(long a, long b) {
        return xOf(a) * xOf(b) + yOf(a) * yOf(b);
    }

    /** The unit vector pointing the same way; a zero vector has no direction. */
    public static long direction(long point) {
        return ShapeMath.directionOf(xOf(point), yOf(point));
    }

    public static long rotate90(long point) {
        // (x, y) becomes (-y, x), so (1, 0) turns into (0, 1). That is counter-clockwise with y
        // pointing up, and clockwise on screen, where y grows downward.
        return PointPacking.pack(-yOf(point), xOf(point));
    }
}
