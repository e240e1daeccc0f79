package app.core;

import java.util.List;

/**
 * The straight part of a polygon side between two rounded corners.
 */
public final class EdgeFeature {
    public final List<CubicCurve> cubics;

    public EdgeFeature(List<CubicCurve> cubics) {
        this.cubics = cubics;
    }
}
