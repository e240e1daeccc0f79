package app.core;

/**
 * Plane geometry for the circular reveal.
 */
public final class Geometry {
    private Geometry() {
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** The distance from (x, y) to the farthest corner of a width x height box at the origin. */
    public static float farthestCornerDistance(float x, float y, int width, int height) {
        return Math.max(Math.max(distance(x, y, 0, 0), distance(x, y, width, 0)),
                Math.max(distance(x, y, width, height), distance(x, y, 0, height)));
    }
}
