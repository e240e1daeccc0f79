/*
 * Measures how far a point on a cubic path, seen from a touch origin, lies from a target angle.
 */
package app.core;

public final class ScrollDistance {

    public final CubicPath clock;

    public final TouchAngle origin;

    public final float offset;

    public final float target;

    public ScrollDistance(CubicPath clock, TouchAngle origin, float offset, float target) {
        this.clock = clock;
        this.origin = origin;
        this.offset = offset;
        this.target = target;
    }

    public final float distanceFromAnchor(float progress) {
        long point = clock.pointAt(progress);
        // atan2 gets the x difference first and the y difference second.
        float angle = FloatMath.atan2(UiHelper.unpackFloatX(point) - origin.centerX, UiHelper.unpackFloatY(point) - origin.centerY);
        // Wrapping after removing the offset keeps the angle within one turn, so the result is the
        // plain gap to target.
        return Math.abs(FloatMath.wrapAngle(angle - offset, FloatMath.FULL_TURN) - target);
    }
}
