/*
 * Presents a live view of a backing set that shows only the elements the predicate accepts.
 * Nothing is cached: reads such as size, isEmpty, contains and iteration walk the delegate and
 * test each element. Writes go straight to the delegate after a predicate check, so changes made
 * directly on the delegate show up at once. Elements the predicate rejects stay in the delegate
 * and are never touched, except when it is cleared through the special list path below.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public class FilteredSet extends AbstractCollection implements Set {
    public final Set delegate;
    public final ObjectPredicate predicate;

    public FilteredSet(Set set, ObjectPredicate objectPredicate) {
        this.delegate = set;
        this.predicate = objectPredicate;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean add(Object obj) {
        // An element the predicate refuses would be invisible in this view, so it is rejected with
        // IllegalArgumentException rather than stored.
        if (this.predicate.apply(obj)) {
            return this.delegate.add(obj);
        }
        throw new IllegalArgumentException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean addAll(Collection collection) {
        // Every element is checked before anything is added. A single rejected element therefore
        // leaves the delegate unchanged.
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!this.predicate.apply(it.next())) {
                throw new IllegalArgumentException();
            }
        }
        return this.delegate.addAll(collection);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final void clear() {
        Iterator it;
        Iterable iterable = this.delegate;
        // Removes only the elements the predicate accepts. For a random-access list it compacts in
        // place: i is the next write slot and i2 the read position. Example: with [a, B, c] where
        // only B matches, a stays at 0 (i=1), B is skipped, c is copied to slot 1 (i=2), and
        // subList(2, 3).clear() leaves [a, c].
        if ((iterable instanceof RandomAccess) && (iterable instanceof List)) {
            List list = (List) iterable;
            this.predicate.getClass();
            int i = 0;
            int i2 = 0;
            while (i2 < list.size()) {
                Object obj = list.get(i2);
                if (!this.predicate.apply(obj)) {
                    if (i2 > i) {
                        try {
                            list.set(i, obj);
                        } catch (IllegalArgumentException e) {
                            ListFilters.removeMatchingSlowly(list, this.predicate, i, i2);
                            return;
                        } catch (UnsupportedOperationException e) {
                            ListFilters.removeMatchingSlowly(list, this.predicate, i, i2);
                            return;
                        }
                    }
                    i++;
                }
                i2++;
            }
            list.subList(i, list.size()).clear();
            return;
        }
        // Non-list delegates are cleaned through their iterator, so this path depends on the
        // iterator supporting remove.
        it = iterable.iterator();
        this.predicate.getClass();
        while (it.hasNext()) {
            if (this.predicate.apply(it.next())) {
                it.remove();
            }
        }
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean contains(Object obj) {
        Collection collection = this.delegate;
        boolean z = false;
        collection.getClass();
        // A delegate that throws ClassCastException or NullPointerException for this object is
        // treated as not holding it.
        try {
            z = collection.contains(obj);
        } catch (ClassCastException | NullPointerException e) {
        }
        // The predicate runs only after the delegate has confirmed membership, because of the
        // short-circuit.
        if (z && this.predicate.apply(obj)) {
            return true;
        }
        return false;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        return ArrayUtils.equalsImpl(this, obj);
    }

    @Override
    public final int hashCode() {
        return ArrayUtils.hashCodeImpl(this);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean isEmpty() {
        // i becomes the position of the first accepted element, or -1 when none is found. The view
        // is empty exactly when that position is -1.
        Iterator it = this.delegate.iterator();
        ObjectPredicate predicate = this.predicate;
        BitOps.checkNotNull("predicate", predicate);
        int i = 0;
        while (true) {
            if (it.hasNext()) {
                if (predicate.apply(it.next())) {
                    break;
                }
                i++;
            } else {
                i = -1;
                break;
            }
        }
        return (i != -1 ? true : false) ^ true;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set, java.lang.Iterable
    public final Iterator iterator() {
        // Iteration is lazy: FilteringIterator wraps the delegate's iterator and applies the same
        // predicate.
        Iterator it = this.delegate.iterator();
        it.getClass();
        ObjectPredicate predicate = this.predicate;
        predicate.getClass();
        return new FilteringIterator(it, predicate);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean remove(Object obj) {
        // Checking contains first means an element that sits in the delegate but fails the
        // predicate is not removed, and the method returns false.
        if (contains(obj) && this.delegate.remove(obj)) {
            return true;
        }
        return false;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean removeAll(Collection collection) {
        Iterator it;
        it = this.delegate.iterator();
        boolean z = false;
        while (it.hasNext()) {
            Object next = it.next();
            // Only elements inside the view are candidates. The result is true if at least one
            // element was removed.
            if (this.predicate.apply(next) && collection.contains(next)) {
                it.remove();
                z = true;
            }
        }
        return z;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean retainAll(Collection collection) {
        Iterator it;
        it = this.delegate.iterator();
        boolean z = false;
        while (it.hasNext()) {
            Object next = it.next();
            // Delegate elements the predicate rejects are kept even when they are missing from the
            // collection, because they lie outside this view.
            if (this.predicate.apply(next) && !collection.contains(next)) {
                it.remove();
                z = true;
            }
        }
        return z;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final int size() {
        // The count costs a full pass over the delegate every call.
        Iterator it = this.delegate.iterator();
        int i = 0;
        while (it.hasNext()) {
            if (this.predicate.apply(it.next())) {
                i++;
            }
        }
        return i;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray() {
        // The cast depends on iterator() returning a FilteringIterator.
        Iterator it = iterator();
        ArrayList arrayList = new ArrayList();
        while (((FilteringIterator) it).hasNext()) {
            arrayList.add(((FilteringIterator) it).next());
        }
        return arrayList.toArray();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        Iterator it = iterator();
        ArrayList arrayList = new ArrayList();
        while (((FilteringIterator) it).hasNext()) {
            arrayList.add(((FilteringIterator) it).next());
        }
        return arrayList.toArray(objArr);
    }
}
