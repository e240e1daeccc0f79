/*
 * Computes the value on the first getValue call, stores it and drops the initializer reference.
 * The sentinel, not null, marks the unset state, so a null result still counts as computed.
 */
package app.core;

/**
 * A lazy value without any guard, for one thread only.
 */
public final class PlainLazy extends LazyValue {
    public ValueProvider initializer;
    public Object value = UninitializedMarker.INSTANCE;

    public Object getValue() {
        if (value == UninitializedMarker.INSTANCE) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }

    @Override
    public String toString() {
        // Reads the field before calling getValue, so printing never runs the initializer.
        return value != UninitializedMarker.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
