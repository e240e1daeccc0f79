package app.core;

/** Which decoders the player prefers: the device's own, or extension (software) decoders first. */
public enum DecoderMode {
    DEFAULT,
    PREFER_EXTENSION;

    /** The name the player's settings use for PREFER_EXTENSION. */
    public static final DecoderMode ALTERNATIVE = PREFER_EXTENSION;
}
