/*
 * Mutable holder of three int fields, each starting at zero.
 */
package app.core;

public final class IntTriple {
    public int width;
    public int height;
    public int depth;
}
