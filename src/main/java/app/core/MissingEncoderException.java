package app.core;

/** No encoder is registered for a data class that should be written to the cache. */
public final class MissingEncoderException extends RuntimeException {
    public MissingEncoderException(String message) {
        super(message);
    }
}
