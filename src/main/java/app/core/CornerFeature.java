package app.core;

import java.util.List;

/**
 * The curves that round one polygon vertex, with the vertex, the rounding centre and whether the
 * corner is convex.
 */
public final class CornerFeature {
    public final List<CubicCurve> cubics;
    public final long vertex;
    public final long roundedCenter;
    public final boolean convex;

    public CornerFeature(List<CubicCurve> cubics, long vertex, long roundedCenter, boolean convex) {
        this.cubics = cubics;
        this.vertex = vertex;
        this.roundedCenter = roundedCenter;
        this.convex = convex;
    }
}
