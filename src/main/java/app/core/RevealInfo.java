package app.core;

/**
 * The state of a circular reveal: its centre and radius (Float.MAX_VALUE once complete).
 */
public final class RevealInfo {
    public float centerX;
    public float centerY;
    public float radius;

    public RevealInfo(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public RevealInfo(RevealInfo other) {
        this(other.centerX, other.centerY, other.radius);
    }
}
