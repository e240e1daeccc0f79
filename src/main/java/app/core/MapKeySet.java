/*
 * Presents the keys of an AnimatorSet2 as a live java.util.Set. Size, lookups, removals and clear
 * go straight to the backing map, so changes made through this view change the map and the
 * reverse. Adding throws UnsupportedOperationException, and iteration is done by a
 * CollectionIterator2. Equality and hashing follow the Set contract, so this view compares equal
 * to any other set holding the same keys.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final AnimatorSet2 map;

    public MapKeySet(AnimatorSet2 ecaMapHelper) {
        this.map = ecaMapHelper;
    }

    @Override
    public final int size() {
        return this.map.count;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final Iterator iterator() {
        return new CollectionIterator2(this.map, 0);
    }

    @Override
    public final Object[] toArray() {
        AnimatorSet2 indexedMap = this.map;
        Object[] objArr = new Object[indexedMap.count];
        for (int i2 = 0; i2 < indexedMap.count; i2++) {
            objArr[i2] = indexedMap.keyAt(i2);
        }
        return objArr;
    }

    @Override
    public final Object[] toArray(Object[] dest) {
        AnimatorSet2 indexedMap = this.map;
        // A too-small array is replaced by a new one of the same component type and exact size, so
        // callers must use the returned array.
        if (dest.length < indexedMap.count) {
            dest = (Object[]) Array.newInstance(dest.getClass().getComponentType(), indexedMap.count);
        }
        for (int i2 = 0; i2 < indexedMap.count; i2++) {
            dest[i2] = indexedMap.keyAt(i2);
        }
        // When dest is longer, the slot just after the last key is set to null to mark the end, as
        // the Collection contract asks; slots beyond it keep their old contents.
        if (dest.length > indexedMap.count) {
            dest[indexedMap.count] = null;
        }
        return dest;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object obj) {
        AnimatorSet2 indexedMap = this.map;
        // indexOfKey returns a negative value for an absent key, which leaves the map untouched
        // and returns false.
        int index = indexedMap.indexOfKey(obj);
        if (index >= 0) {
            indexedMap.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        AnimatorSet2 indexedMap = this.map;
        int i2 = indexedMap.count;
        // Walking backward means removeAt only shifts entries already visited; a forward walk
        // would skip the entry that follows each removal.
        for (int i3 = i2 - 1; i3 >= 0; i3--) {
            if (!collection.contains(indexedMap.keyAt(i3))) {
                indexedMap.removeAt(i3);
            }
        }
        // Returns true exactly when at least one key was removed.
        return i2 != indexedMap.count;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.map.removeAllKeys(collection);
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean equals(Object o2) {
        AnimatorSet2 indexedMap = this.map;
        if (this == o2) {
            return true;
        }
        if (o2 instanceof Set) {
            Set set = (Set) o2;
            try {
                // Equal sizes plus containment of every key means the two sets hold the same keys.
                // A NullPointerException or ClassCastException thrown during the check counts as
                // not equal.
                if (indexedMap.count == set.size() && indexedMap.containsAllKeys(set)) {
                    return true;
                }
                return false;
            } catch (NullPointerException | ClassCastException unused) {
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i2 = 0;
        AnimatorSet2 indexedMap = this.map;
        // The sum of key hash codes, with null counting as 0, matches the Set contract, so equal
        // sets from other implementations give the same hash.
        for (int i3 = indexedMap.count - 1; i3 >= 0; i3--) {
            Object obj = indexedMap.keyAt(i3);
            i2 += obj == null ? 0 : obj.hashCode();
        }
        return i2;
    }
}
