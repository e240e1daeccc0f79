package app.core;

/** A call needs a feature that the service doesn't offer. */
public class FeatureException extends UnsupportedOperationException {
    public final Feature feature;

    public FeatureException(Feature feature) {
        super("Missing " + feature);
        this.feature = feature;
    }
}
