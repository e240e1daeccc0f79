package app.core;

/**
 * How a polygon corner is rounded: the radius of its circular arc and the share (0..1) of the
 * cut that is smoothed into the neighbouring edges.
 */
public final class CornerRounding {
    public static final CornerRounding UNROUNDED = new CornerRounding(0.0f, 0.0f);

    public final float radius;
    public final float smoothing;

    public CornerRounding(float radius, float smoothing) {
        this.radius = radius;
        this.smoothing = smoothing;
    }
}
