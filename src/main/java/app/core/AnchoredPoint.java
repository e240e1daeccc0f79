/*
 * Pairs a point with a Vec2 alignment. The one-argument constructor uses Vec2.ZERO as the
 * alignment.
 */
package app.core;

import android.graphics.PointF;

public final class AnchoredPoint {
    public final PointF point;
    public final Vec2 alignment;

    public AnchoredPoint(PointF point) {
        this(point, Vec2.ZERO);
    }

    public AnchoredPoint(PointF point, Vec2 alignment) {
        this.point = point;
        this.alignment = alignment;
    }
}
