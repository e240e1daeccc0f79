/*
 * Computes a value on first use with double-checked locking: a volatile read serves the fast path,
 * and a recheck under the lock keeps a stored result from being recomputed. The provider is then
 * dropped so it can be collected.
 */
package app.core;

/**
 * A lazy value computed once under a lock.
 */
public final class LockedLazy extends LazyValue {
    private ValueProvider initializer;
    private volatile Object value = UninitializedMarker.INSTANCE;
    private final Object lock = this;

    public LockedLazy(ValueProvider initializer) {
        this.initializer = initializer;
    }

    public Object getValue() {
        Object current = value;
        if (current != UninitializedMarker.INSTANCE) {
            return current;
        }
        synchronized (lock) {
            current = value;
            if (current == UninitializedMarker.INSTANCE) {
                // If the provider throws, nothing is stored and the next call tries again.
                current = initializer.invoke();
                value = current;
                initializer = null;
            }
            return current;
        }
    }

    @Override
    public String toString() {
        return value != UninitializedMarker.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
