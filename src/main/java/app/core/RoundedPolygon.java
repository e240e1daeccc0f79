package app.core;

import java.util.List;

/** A polygon with rounded corners: its features (corners and edges), its cubics and its centre. */
public class RoundedPolygon {
    public final List features;
    public final float centerX;
    public final float centerY;

    public RoundedPolygon(List features, float centerX, float centerY) {
        this.features = features;
        this.centerX = centerX;
        this.centerY = centerY;
    }
}
