package app.core;

/** A feature of a measured shape (a corner or an edge) and the progress along the outline where it sits. */
public class FeaturePoint {
    public final Float fraction;
    public final CubicsPathBase feature;

    public FeaturePoint(float fraction, CubicsPathBase feature) {
        this.fraction = fraction;
        this.feature = feature;
    }
}
