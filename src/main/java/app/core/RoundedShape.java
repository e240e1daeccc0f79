package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded polygon: its corner and edge features in outline order and its centre.
 */
public final class RoundedShape {
    public final List<Object> features;
    public final float centerX;
    public final float centerY;
    public final List<CubicCurve> cubics = new ArrayList<>();

    public RoundedShape(List<Object> features, float centerX, float centerY) {
        this.features = features;
        this.centerX = centerX;
        this.centerY = centerY;
        for (Object feature : features) {
            cubics.addAll(feature instanceof CornerFeature ? ((CornerFeature) feature).cubics : ((EdgeFeature) feature).cubics);
        }
    }
}
