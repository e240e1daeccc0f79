package app.core;

import java.util.ArrayList;
import java.util.List;

/** A shape measured along its outline: its cubics with their progress range, its features, where it starts. */
public class PolygonMeasure {
    public final Object offset;
    public final List features;
    public final ArrayList cubics;

    /** Cubics are given bare; each gets the progress range between two neighbouring outline cuts. */
    public PolygonMeasure(Object offset, List features, List bareCubics, ProgressList outlineProgress) {
        this.offset = offset;
        this.features = features;
        this.cubics = new ArrayList();
        for (int i = 0; i < bareCubics.size(); i++) {
            cubics.add(new CubicSegment((CubicCurve) bareCubics.get(i), outlineProgress.get(i), outlineProgress.get(i + 1)));
        }
    }
}
