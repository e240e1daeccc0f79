package app.core;

/**
 * The value a lazy holds until it is computed.
 */
public final class UninitializedMarker {
    public static final UninitializedMarker INSTANCE = new UninitializedMarker();

    private UninitializedMarker() {
    }

    @Override
    public String toString() {
        return "UNINITIALIZED_VALUE";
    }
}
