package app.core;

/**
 * One vertex of a polygon being rounded: its neighbours, the directions towards them and how much
 * of each side the rounding wants to cut.
 */
public final class CornerData {
    public final long previousPoint;
    public final long cornerPoint;
    public final long nextPoint;
    public final long firstDirection;
    public final long secondDirection;
    public final float cornerRadius;
    public final float smoothing;
    /** The cut along each side that the circular arc alone needs. */
    public final float roundCut;
    public long center;

    public CornerData(long previousPoint, long cornerPoint, long nextPoint, CornerRounding rounding) {
        this.previousPoint = previousPoint;
        this.cornerPoint = cornerPoint;
        this.nextPoint = nextPoint;
        firstDirection = PointMath.direction(PointMath.subtract(previousPoint, cornerPoint));
        secondDirection = PointMath.direction(PointMath.subtract(nextPoint, cornerPoint));
        cornerRadius = rounding != null ? rounding.radius : 0.0f;
        smoothing = rounding != null ? rounding.smoothing : 0.0f;
        float cosAngle = PointMath.dot(firstDirection, secondDirection);
        float sinAngle = (float) Math.sqrt(1.0f - cosAngle * cosAngle);
        roundCut = sinAngle > 0.001f ? cornerRadius * (cosAngle + 1.0f) / sinAngle : 0.0f;
    }

    /** The cut along each side including the smoothing. */
    public float expectedCut() {
        return (1.0f + smoothing) * roundCut;
    }

    /** The smoothing that still fits when only allowedCut of the side may be cut. */
    public float smoothingFor(float allowedCut) {
        if (allowedCut > expectedCut()) {
            return smoothing;
        }
        if (allowedCut > roundCut) {
            return smoothing * (allowedCut - roundCut) / (expectedCut() - roundCut);
        }
        return 0.0f;
    }

    /**
     * The curve that leads from the side towards sideStart into the circular arc of the corner.
     */
    public static CubicCurve flankingCurve(float roundCut, float smoothing, long corner, long sideStart,
            long circleSegmentIntersection, long otherCircleSegmentIntersection, long circleCenter, float radius) {
        long sideDirection = PointMath.direction(PointMath.subtract(sideStart, corner));
        long curveStart = PointMath.add(corner, PointMath.scale(sideDirection, roundCut * (1.0f + smoothing)));
        long middle = PointMath.divide(PointMath.add(circleSegmentIntersection, otherCircleSegmentIntersection), 2.0f);
        long p = PointPacking.pack(
                ShapeMath.interpolate(PointMath.xOf(circleSegmentIntersection), PointMath.xOf(middle), smoothing),
                ShapeMath.interpolate(PointMath.yOf(circleSegmentIntersection), PointMath.yOf(middle), smoothing));
        long curveEnd = PointMath.add(circleCenter, PointMath.scale(ShapeMath.directionOf(
                PointMath.xOf(p) - PointMath.xOf(circleCenter), PointMath.yOf(p) - PointMath.yOf(circleCenter)), radius));
        long circleTangent = PointMath.rotate90(PointMath.subtract(curveEnd, circleCenter));
        Long anchorEnd = lineIntersection(sideStart, sideDirection, curveEnd, circleTangent);
        long end = anchorEnd != null ? anchorEnd : circleSegmentIntersection;
        long anchorStart = PointMath.divide(PointMath.add(curveStart, PointMath.scale(end, 2.0f)), 3.0f);
        return CurveFactory.cubic(curveStart, anchorStart, end, curveEnd);
    }

    private static Long lineIntersection(long p0, long d0, long p1, long d1) {
        long rotatedD1 = PointMath.rotate90(d1);
        float den = PointMath.dot(d0, rotatedD1);
        if (Math.abs(den) < ShapeMath.DISTANCE_EPSILON) {
            return null;
        }
        float num = PointMath.dot(PointMath.subtract(p1, p0), rotatedD1);
        if (Math.abs(den) < ShapeMath.DISTANCE_EPSILON * Math.abs(num)) {
            return null;
        }
        return PointMath.add(p0, PointMath.scale(d0, num / den));
    }
}
