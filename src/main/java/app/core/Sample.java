/*
 * Mutable holder of one sample's alpha, scale, mode, offset, position and size values.
 */
package app.core;

public final class Sample {
    public float alpha;
    public float scale;
    public int mode;
    public float offset;
    public float x;
    public float y;
    public float size;
}
