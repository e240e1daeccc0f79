package app.core;

/** The connected service can't run a call: it lacks one of the call's features. */
public class UnsupportedApiCallException extends UnsupportedOperationException {
    public final Feature feature;

    public UnsupportedApiCallException(Feature feature) {
        super("Missing " + feature);
        this.feature = feature;
    }
}
