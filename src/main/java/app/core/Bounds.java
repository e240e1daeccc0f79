/*
 * Immutable record of an integer kind plus four float edges, which the constructor takes in left,
 * top, right, bottom order.
 */
package app.core;

public final class Bounds {
    public final int kind;

    public Bounds(int kind, float left, float top, float right, float bottom) {
        this.kind = kind;
        this.bottom = bottom;
        this.top = top;
        this.left = left;
        this.right = right;
    }

    public final float bottom;
    public final float left;
    public final float right;
    public final float top;
}
