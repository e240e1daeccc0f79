/*
 * Immutable 2D float pair. The int constructor yields (0, 0) when bit 0 is set and (1, 0)
 * otherwise, so ZERO, built from 3, is (0, 0).
 */
package app.core;

public final class Vec2 {
    public static final Vec2 ZERO = new Vec2(3);
    public final float x;
    public final float y;

    public Vec2(float f, float f2) {
        this.x = f;
        this.y = f2;
    }

    public Vec2(int i) {
        this((i & 1) != 0 ? 0.0f : 1.0f, 0.0f);
    }
}
