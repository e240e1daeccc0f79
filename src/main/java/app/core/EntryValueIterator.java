/*
 * Walks every value of a Multimap whose map holds one Collection per key, taking map entries in
 * order and, inside each, the values of that key's collection. The kind field decides whether each
 * step yields the bare value or an ImmutableEntry of key and value. remove() deletes through the
 * current value iterator, drops the map entry once its collection is empty, and decrements the
 * owner's totalSize, so the map, the collections and the count change together.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * next() reads a value from a collection straight after moving to its entry, so it relies on every
 * collection in the map holding at least one value; remove() keeps that rule by dropping an entry
 * when its last value goes.
 */
public final class EntryValueIterator implements Iterator {
    public final int kind;
    public final Multimap owner;
    public final Iterator entries;
    public Object currentKey;
    public Collection currentValues;
    public Iterator valueIterator;

    public EntryValueIterator(Multimap owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.entries = owner.map.entrySet().iterator();
        this.currentKey = null;
        this.currentValues = null;
        // Starts as EmptyIterator.INSTANCE rather than null, so hasNext and next can call it
        // before any entry has been read.
        this.valueIterator = EmptyIterator.INSTANCE;
    }

    @Override
    public final boolean hasNext() {
        return this.entries.hasNext() || this.valueIterator.hasNext();
    }

    @Override
    public final Object next() {
        if (!this.valueIterator.hasNext()) {
            Map.Entry next = (Map.Entry) this.entries.next();
            this.currentKey = next.getKey();
            Collection values = (Collection) next.getValue();
            this.currentValues = values;
            this.valueIterator = values.iterator();
        }
        Object key = this.currentKey;
        Object value = this.valueIterator.next();
        // kind 0 yields bare values, any other kind yields key/value entries
        switch (kind) {
            case 0:
                return value;
            default:
                return new ImmutableEntry(key, value);
        }
    }

    @Override
    public final void remove() {
        // The value goes first so that isEmpty below sees the shrunken collection.
        this.valueIterator.remove();
        Collection collection = this.currentValues;
        // currentValues is only set by next(), so this throws if no entry has been reached yet.
        Objects.requireNonNull(collection);
        if (collection.isEmpty()) {
            this.entries.remove();
        }
        Multimap multimap = this.owner;
        multimap.totalSize--;
    }
}
