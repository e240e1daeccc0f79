/*
 * Mutable holder for a width and a height, both starting at zero.
 */
package app.core;

/**
 * 尺寸对象
 */
public final class Dimensions {
    public int width;
    public int height;

    public Dimensions() {
    }
}
