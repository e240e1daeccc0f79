package app.core;

/**
 * Callback that receives a {@code Long} value.
 */
public interface LongCallback {
    void accept(Long value);
}
