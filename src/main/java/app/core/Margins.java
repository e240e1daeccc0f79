/*
 * Mutable holder of four edge floats plus a width and height.
 */
package app.core;

public final class Margins {

    public float bottom;
    public float height;
    public float left;
    public float top;
    public float width;
    public float right;
}
