/*
 * getValue returns a published value at once; otherwise it runs the initializer and tries to swap
 * its result in for the marker by compare-and-set. Threads that lose the race drop their own
 * result and return the winner's, and the winner clears the initializer so it is no longer held.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A lazy value whose initializer may run on several threads at once; the first result published
 * wins.
 */
public final class PublishedLazy extends LazyValue {
    private static final AtomicReferenceFieldUpdater<PublishedLazy, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(PublishedLazy.class, Object.class, "value");

    public volatile ValueProvider initializer;
    public volatile Object value = UninitializedMarker.INSTANCE;

    public Object getValue() {
        Object current = value;
        if (current != UninitializedMarker.INSTANCE) {
            return current;
        }
        ValueProvider provider = initializer;
        if (provider != null) {
            Object computed = provider.invoke();
            if (VALUE.compareAndSet(this, UninitializedMarker.INSTANCE, computed)) {
                initializer = null;
                return computed;
            }
        }
        // Reached by a thread that lost the compare-and-set, or read the initializer after the
        // winner cleared it; either way it returns the winner's value.
        return value;
    }

    @Override
    public String toString() {
        return value != UninitializedMarker.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
