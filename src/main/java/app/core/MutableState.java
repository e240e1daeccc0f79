package app.core;

/**
 * A holder of a changing value that observers follow (live data or a flow).
 */
public interface MutableState {
    void update(Object value);
}
