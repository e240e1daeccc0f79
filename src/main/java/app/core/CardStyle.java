/*
 * Immutable value object with four edge offsets, an enabled flag, and radius, elevation and alpha.
 * The constructor sets every field once, in parameter order, so a changed style needs a new
 * instance.
 */
package app.core;

public final class CardStyle {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final boolean enabled;
    public final float radius;
    public final float elevation;
    public final float alpha;

    public CardStyle(float left, float top, float right, float bottom,
                     boolean enabled, float radius, float elevation, float alpha) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.enabled = enabled;
        this.radius = radius;
        this.elevation = elevation;
        this.alpha = alpha;
    }
}
