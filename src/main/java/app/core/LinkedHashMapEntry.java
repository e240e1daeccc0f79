/*
 * Node shared by a balanced tree and an insertion-ordered list. parent, left, right and height
 * place it in the tree, while next and prev link it into a circular doubly linked list closed by a
 * header that has no key. Equality and hashing use only key and value, following Map.Entry, and
 * ignore every link.
 */
package app.core;

import java.util.Map;

public final class LinkedHashMapEntry<K, V> implements Map.Entry<K, V> {
    public LinkedHashMapEntry<K, V> parent;
    public final K key;
    public V value;
    public int height;
    public final boolean allowNullValue;
    public LinkedHashMapEntry<K, V> next;
    public LinkedHashMapEntry<K, V> prev;
    public LinkedHashMapEntry<K, V> left;
    public LinkedHashMapEntry<K, V> right;

    /**
     * Header form: with a null key and both links pointing to itself, it stands for an empty
     * circular list.
     */
    public LinkedHashMapEntry(boolean z) {
        this.key = null;
        this.allowNullValue = z;
        this.prev = this;
        this.next = this;
    }

    /**
     * Splices the node in between prev and next, which must both be non-null. A new node starts at
     * height 1 with no children.
     */
    public LinkedHashMapEntry(boolean z, LinkedHashMapEntry<K, V> parent, K k, LinkedHashMapEntry<K, V> next, LinkedHashMapEntry<K, V> prev) {
        this.parent = parent;
        this.key = k;
        this.allowNullValue = z;
        this.height = 1;
        this.next = next;
        this.prev = prev;
        prev.next = this;
        next.prev = this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            K k = this.key;
            if (k == null) {
                if (entry.getKey() != null) {
                    return false;
                }
            } else if (!k.equals(entry.getKey())) {
                return false;
            }
            V v = this.value;
            if (v == null) {
                if (entry.getValue() != null) {
                    return false;
                }
            } else if (!v.equals(entry.getValue())) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final K getKey() {
        return this.key;
    }

    @Override
    public final V getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        K k = this.key;
        int hashCode = k == null ? 0 : k.hashCode();
        V v = this.value;
        // Key hash XOR value hash, with null counted as 0; a null key and a value hashing to 7
        // give 7.
        return hashCode ^ (v != null ? v.hashCode() : 0);
    }

    @Override
    public final V setValue(V v) {
        // Null is refused unless allowNullValue was set; the previous value is returned.
        if (v == null && !this.allowNullValue) {
            throw new NullPointerException("value == null");
        }
        V previous = this.value;
        this.value = v;
        return previous;
    }

    @Override
    public final String toString() {
        return ((Object) this.key) + "=" + ((Object) this.value);
    }
}
