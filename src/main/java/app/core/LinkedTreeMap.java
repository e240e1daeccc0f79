/*
 * Stores a map's entries in a doubly linked ring of nodes around the header node, which gives
 * insertion order when iterating. A HashMap from key to node finds entries by key. Keys are never
 * null, and values may be null only when the map was created to allow them. size and modCount are
 * kept by hand on every structural change.
 */
package app.core;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Set;

/**
 * The JSON object's member map: keeps its entries in insertion order in a ring of
 * LinkedHashMapEntry nodes around header, found by key through a hash index.
 */
public final class LinkedTreeMap<K, V> extends AbstractMap<K, V> {
    public final boolean allowNullValues;
    public final LinkedHashMapEntry<K, V> header;
    public final HashMap<Object, LinkedHashMapEntry<K, V>> index = new HashMap<>();
    public int size;
    public int modCount;
    public MapViewSet entrySet;
    public MapViewSet keySet;

    public LinkedTreeMap(boolean allowNullValues) {
        this.allowNullValues = allowNullValues;
        this.header = new LinkedHashMapEntry<>(allowNullValues);
    }

    /**
     * Looks up the node in the index; only when the key is missing and create is true does it make
     * a new node, passing header and header.prev, the current last node.
     */
    public final LinkedHashMapEntry<K, V> find(Object key, boolean create) {
        LinkedHashMapEntry<K, V> node = this.index.get(key);
        if (node != null || !create) {
            return node;
        }
        // A null key is looked up first and comes back as missing, so only the creating path
        // throws.
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        LinkedHashMapEntry<K, V> header = this.header;
        node = new LinkedHashMapEntry<>(this.allowNullValues, null, (K) key, header, header.prev);
        this.index.put(key, node);
        this.size++;
        this.modCount++;
        return node;
    }

    /**
     * The node is always dropped from the index and the count; with unlink false the ring links
     * are left as they are.
     */
    public final void removeInternal(LinkedHashMapEntry<K, V> node, boolean unlink) {
        if (unlink) {
            node.prev.next = node.next;
            node.next.prev = node.prev;
        }
        this.index.remove(node.key);
        this.size--;
        this.modCount++;
    }

    @Override
    public final V get(Object key) {
        LinkedHashMapEntry<K, V> node = key == null ? null : find(key, false);
        return node != null ? node.value : null;
    }

    @Override
    public final boolean containsKey(Object key) {
        return key != null && find(key, false) != null;
    }

    /**
     * Returns the value that was replaced, or null for a new key. Replacing a value does not
     * change modCount, because only adding a node does.
     */
    @Override
    public final V put(K key, V value) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        if (value == null && !this.allowNullValues) {
            throw new NullPointerException("value == null");
        }
        LinkedHashMapEntry<K, V> node = find(key, true);
        V previous = node.value;
        node.value = value;
        return previous;
    }

    /**
     * The removed node's value is read after unlinking, so the caller gets the value that was
     * removed.
     */
    @Override
    public final V remove(Object key) {
        LinkedHashMapEntry<K, V> node = key == null ? null : find(key, false);
        if (node == null) {
            return null;
        }
        removeInternal(node, true);
        return node.value;
    }

    /**
     * Pointing the header at itself rebuilds the empty ring, and the old nodes are simply dropped.
     */
    @Override
    public final void clear() {
        this.index.clear();
        this.size = 0;
        this.modCount++;
        LinkedHashMapEntry<K, V> header = this.header;
        header.next = header;
        header.prev = header;
    }

    @Override
    public final int size() {
        return this.size;
    }

    /**
     * The entry and key views are made on first request and cached, so repeated calls return the
     * same set, code 0 for entries and 1 for keys.
     */
    @Override
    public final Set entrySet() {
        if (this.entrySet == null) {
            this.entrySet = new MapViewSet(this, 0);
        }
        return this.entrySet;
    }

    @Override
    public final Set keySet() {
        if (this.keySet == null) {
            this.keySet = new MapViewSet(this, 1);
        }
        return this.keySet;
    }
}
