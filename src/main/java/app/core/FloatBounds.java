/*
 * Mutable holder for the four float edges of a rectangle.
 */
package app.core;

public final class FloatBounds {
    public float top;
    public float bottom;
    public float left;
    public float right;
}
