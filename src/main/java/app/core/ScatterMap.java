package app.core;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * A small hash map of keys to values (the view-model store entries of a back stack entry).
 */
public class ScatterMap<K, V> {
    private static final ScatterMap<Object, Object> EMPTY = new ScatterMap<>(0);

    protected final LinkedHashMap<K, V> map;

    public ScatterMap(int initialCapacity) {
        map = new LinkedHashMap<>(Math.max(initialCapacity, 1));
    }

    @SuppressWarnings("unchecked")
    public static <K, V> ScatterMap<K, V> emptyScatterMap() {
        return (ScatterMap<K, V>) EMPTY;
    }

    public final int getSize() {
        return map.size();
    }

    public final V get(K key) {
        return map.get(key);
    }

    public V put(K key, V value) {
        if (this == EMPTY) {
            throw new UnsupportedOperationException("the empty map can't change");
        }
        return map.put(key, value);
    }

    public final void forEach(BiConsumer<? super K, ? super V> action) {
        map.forEach(action);
    }

    public final void forEachValue(Consumer<? super V> action) {
        map.values().forEach(action);
    }
}
