package app.core;

/**
 * Packs a 2D point into one long: the float bits of x in the high half, those of y in the low half.
 */
public final class PointPacking {
    private PointPacking() {
    }

    public static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }
}
