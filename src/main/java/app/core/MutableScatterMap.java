package app.core;

/**
 * A {@link ScatterMap} that also sets and removes.
 */
public class MutableScatterMap<K, V> extends ScatterMap<K, V> {
    public MutableScatterMap() {
        this(6);
    }

    public MutableScatterMap(int initialCapacity) {
        super(initialCapacity);
    }

    public final void set(K key, V value) {
        map.put(key, value);
    }

    public final V remove(K key) {
        return map.remove(key);
    }
}
