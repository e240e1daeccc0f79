/*
 * Computes the geometry of a rounded turn between packed two-float points, where each long holds
 * an x and a y. The constructor takes unit directions from the middle point, startVelocity, toward
 * the start and target points. It turns their angle into flingDistance, the tangent length for a
 * corner of radius friction. getDistanceAt maps a position to a ramp that rises from 0 to
 * deceleration. createFling builds a four-point CubicPath whose third point is moved onto the
 * tangent of a circle when the lines meet.
 */
package app.core;

public final class FlingState {
    public final long startPosition;
    public final long startVelocity;
    public final long targetPosition;
    public final long startDelta;
    public final long targetDelta;
    public final float friction;
    public final float deceleration;
    public final float flingDistance;
    /**
     * Starts at packed (0, 0); nothing in this class changes it after construction.
     */
    public long currentPosition;

    public FlingState(long startPosition2, long startVelocity2, long targetPosition2, Vec2 params) {
        this.startPosition = startPosition2;
        this.startVelocity = startVelocity2;
        this.targetPosition = targetPosition2;
        this.startDelta = AnimatorUtils.normalizePacked(AnimatorUtils.subtractPacked(startPosition2, startVelocity2));
        this.targetDelta = AnimatorUtils.normalizePacked(AnimatorUtils.subtractPacked(targetPosition2, startVelocity2));
        this.friction = params.x;
        this.deceleration = params.y;
        // Both deltas are normalized, so the dot product is the cosine of the angle between them.
        float cos = AnimatorUtils.dotPacked(this.startDelta, this.targetDelta);
        float f = 1.0f;
        float defaultValue = FloatMath.DEFAULT_VALUE;
        float sin = (float) Math.sqrt(f - (cos * cos));
        // (1 + cos) / sin equals cot(θ/2), so the distance is friction * cot(θ/2). For
        // perpendicular directions, cos = 0 and sin = 1, giving friction. Collinear directions
        // give sin near 0, and the 0.001 guard returns 0 instead of dividing by almost nothing.
        this.flingDistance = sin > 0.001 ? (this.friction * (cos + f)) / sin : 0.0f;
        this.currentPosition = PackedFloats.pack(0.0f, 0.0f);
    }

    public static CubicPath createFling(float f, float f2, long startPosition2, long startVelocity2, long targetPosition2, long nextPosition, long centerPosition, float radius) {
        // Unit direction from startPosition toward startVelocity; the first path point is pushed
        // along it by f * (1 + f2).
        long normalizePacked = AnimatorUtils.normalizePacked(AnimatorUtils.subtractPacked(startVelocity2, startPosition2));
        long addPacked = AnimatorUtils.addPacked(startPosition2, AnimatorUtils.scalePacked(AnimatorUtils.scalePacked(normalizePacked, f), 1 + f2));
        // Midpoint of targetPosition2 and nextPosition; f2 moves the aim point from the target (f2
        // = 0) toward this midpoint (f2 = 1).
        long dividePacked = AnimatorUtils.dividePacked(AnimatorUtils.addPacked(targetPosition2, nextPosition), 2.0f);
        long lerpPacked = PackedFloats.pack(FloatMath.lerp(AnimatorUtils.unpackFloatX(targetPosition2), AnimatorUtils.unpackFloatX(dividePacked), f2), FloatMath.lerp(AnimatorUtils.unpackFloatY(targetPosition2), AnimatorUtils.unpackFloatY(dividePacked), f2));
        // End point: from centerPosition, along the direction toward the aim point, scaled by
        // radius.
        long addPacked2 = AnimatorUtils.addPacked(centerPosition, AnimatorUtils.scalePacked(FloatMath.direction(AnimatorUtils.unpackFloatX(lerpPacked) - AnimatorUtils.unpackFloatX(centerPosition), AnimatorUtils.unpackFloatY(lerpPacked) - AnimatorUtils.unpackFloatY(centerPosition)), radius));
        long subtractPacked = AnimatorUtils.subtractPacked(addPacked2, centerPosition);
        long perpendicular = PackedFloats.pack(-AnimatorUtils.unpackFloatY(subtractPacked), AnimatorUtils.unpackFloatX(subtractPacked));
        // Two quarter-turns of the radial vector give its negation, which is the normal of the
        // tangent line at the end point.
        long reversed = PackedFloats.pack(-AnimatorUtils.unpackFloatY(perpendicular), AnimatorUtils.unpackFloatX(perpendicular));
        // This is the line-plane solve for startVelocity + t * direction meeting the tangent line,
        // with t = numerator / denominator. A near-zero denominator means the lines are almost
        // parallel, so no intersection is used.
        float denominator = AnimatorUtils.dotPacked(normalizePacked, reversed);
        PackedFloats packedFloats = null;
        if (!(Math.abs(denominator) < 1.0E-4f)) {
            float numerator = AnimatorUtils.dotPacked(AnimatorUtils.subtractPacked(addPacked2, startVelocity2), reversed);
            // The second guard rejects any t whose size is above about 10^4, which would throw the
            // control point far away.
            if (!(Math.abs(denominator) < Math.abs(numerator) * 1.0E-4f)) {
                packedFloats = new PackedFloats(AnimatorUtils.addPacked(startVelocity2, AnimatorUtils.scalePacked(normalizePacked, numerator / denominator)));
            }
        }
        if (packedFloats != null) {
            targetPosition2 = packedFloats.packedValue;
        }
        // Control point = (first point + 2 * target) / 3, two thirds of the way from the first
        // point to the target.
        long controlPoint = AnimatorUtils.dividePacked(AnimatorUtils.addPacked(addPacked, AnimatorUtils.scalePacked(targetPosition2, 2.0f)), 3.0f);
        // The coordinates are laid out as x, y pairs in this order: first point, control point,
        // target or tangent intersection, end point on the circle.
        return new CubicPath(new float[]{AnimatorUtils.unpackFloatX(addPacked), AnimatorUtils.unpackFloatY(addPacked), AnimatorUtils.unpackFloatX(controlPoint), AnimatorUtils.unpackFloatY(controlPoint), AnimatorUtils.unpackFloatX(targetPosition2), AnimatorUtils.unpackFloatY(targetPosition2), AnimatorUtils.unpackFloatX(addPacked2), AnimatorUtils.unpackFloatY(addPacked2)});
    }

    /**
     * Returns 0 up to flingDistance, then rises linearly to deceleration at getFlingDuration, and
     * stays there after. With flingDistance 10 and deceleration 0.5, the duration is 15, and f =
     * 12.5 gives 0.5 * 2.5 / 5 = 0.25.
     */
    public final float getDistanceAt(float f) {
        float flingDuration = getFlingDuration();
        float f2 = this.deceleration;
        // Checked first, so a zero flingDistance or zero deceleration never reaches the division:
        // its denominator, deceleration * flingDistance, would then be 0.
        if (f > flingDuration) {
            return f2;
        }
        float f3 = this.flingDistance;
        return f > f3 ? (f2 * (f - f3)) / (getFlingDuration() - f3) : 0.0f;
    }

    public final float getFlingDuration() {
        return (1 + this.deceleration) * this.flingDistance;
    }
}
