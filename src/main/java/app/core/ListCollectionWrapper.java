/*
 * Presents a qb as a java.util.Collection, forwarding reads and removals to it and refusing
 * additions. Every method works through four members of the source: Oo0O gives an index (contains
 * and remove treat a non-negative result as a match), OOo0 fetches by index, O00O removes by
 * index, and the O0oO field gives the size.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

import app.core.l22;
import app.core.mb;
import app.core.qb;

public final class ListCollectionWrapper implements Collection {
    public final qb source;

    public ListCollectionWrapper(qb source) {
        this.source = source;
    }

    @Override
    public final void clear() {
        this.source.clear();
    }

    @Override
    public final boolean add(final Object paramObject) {
        // add and addAll always throw UnsupportedOperationException, so through this wrapper the
        // source can shrink or be cleared but never grow.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(final Collection paramCollection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(final Object o) {
        return this.source.Oo0O(o) >= 0;
    }

    @Override
    public final boolean containsAll(final Collection collection) {
        for (Object o : collection) {
            if (!this.contains(o)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.source.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new mb(this.source, 1);
    }

    @Override
    public final boolean remove(final Object o) {
        final l22 list = this.source;
        final int index = list.Oo0O(o);
        if (index >= 0) {
            list.O00O(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(final Collection collection) {
        final l22 list = this.source;
        int size = list.O0oO;
        boolean b = false;
        int n = 0;
        // After a removal, n and size both drop by one, so the same index is tested again with one
        // fewer element; with size 3 and a match at 0, n goes to -1 and back to 0, and size
        // becomes 2. The result is true if anything was removed.
        while (n < size) {
            if (collection.contains(list.OOo0(n))) {
                list.O00O(n);
                --n;
                --size;
                b = true;
            }
            ++n;
        }
        return b;
    }

    @Override
    public final boolean retainAll(final Collection collection) {
        final l22 list = this.source;
        int size = list.O0oO;
        boolean b = false;
        int n = 0;
        while (n < size) {
            // Same loop as removeAll with the test inverted: elements absent from collection are
            // the ones removed.
            if (!collection.contains(list.OOo0(n))) {
                list.O00O(n);
                --n;
                --size;
                b = true;
            }
            ++n;
        }
        return b;
    }

    @Override
    public final int size() {
        return this.source.O0oO;
    }

    @Override
    public final Object[] toArray() {
        final l22 list = this.source;
        final int size = list.O0oO;
        final Object[] array = new Object[size];
        int n = 0;
        while (n < size) {
            array[n] = list.OOo0(n);
            ++n;
        }
        return array;
    }

    @Override
    public final Object[] toArray(final Object[] array) {
        final l22 list = this.source;
        final int size = list.O0oO;
        final Object[] o;
        // A too-small array is replaced by a new one of the same component type and exact size. A
        // larger one gets null written just after the last copied element: size 2 into a length-4
        // array fills slots 0 and 1, nulls slot 2 and leaves slot 3 untouched.
        if (array.length < size) {
            o = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        } else {
            o = array;
        }
        for (int i = 0; i < size; ++i) {
            o[i] = list.OOo0(i);
        }
        if (o.length > size) {
            o[size] = null;
        }
        return o;
    }
}
