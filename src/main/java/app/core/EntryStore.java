/*
 * Keeps values by string key in insertion order. It closes a value when a different one replaces
 * it under the same key, and closes every value when the store is emptied; failures while closing
 * are swallowed.
 */
package app.core;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/** A view-model store: its view models by key; closeAll (clear) closes each one and empties the store. */
public final class EntryStore {
    public final LinkedHashMap<String, Object> map = new LinkedHashMap<>();

    public final void put(String key, Object value) {
        Object old = map.put(key, value);
        // Putting back the same object leaves it open, because closing it would break the value
        // that is still stored.
        if (old != null && old != value) close(old);
    }

    public final Object get(String key) {
        return map.get(key);
    }

    /**
     * A Closeable is also an AutoCloseable, so the first branch takes those values and the second
     * takes the rest; other objects are left alone.
     */
    private static void close(Object value) {
        if (value instanceof Closeable) {
            try {
                ((Closeable) value).close();
            } catch (Exception ignored) {
            }
        } else if (value instanceof AutoCloseable) {
            try {
                ((AutoCloseable) value).close();
            } catch (Exception ignored) {
            }
        }
    }

    public final void closeAll() {
        // Iterates a copy, so a value that changes the map while closing can't break this loop.
        for (Object value : new ArrayList<>(map.values())) {
            close(value);
        }
        map.clear();
    }

    public final void clear() {
        closeAll();
    }
}
