/*
 * Provides a live values view over one of two backing maps, chosen by which constructor ran: a
 * CompactHashMap (mode 0) or a DescendingMapView (mode 1). Each operation switches on mode, casts
 * the map, and either calls the map directly or falls back to AbstractCollection's iterator-based
 * versions. Removals and clear write through to the backing map. For the descending view, removal
 * falls back to finding keys by value whenever iterator removal is unsupported.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class MapValuesCollection extends AbstractCollection {
    /**
     * Only the constructors set it, to 0 or 1; every method switches on it to choose the cast and
     * code path.
     */
    public final int mode;
    /**
     * The backing map; it is cast to CompactHashMap or DescendingMapView according to mode at each
     * use.
     */
    public final AbstractMap map;

    public MapValuesCollection(DescendingMapView descendingMapView) {
        this.mode = 1;
        this.map = descendingMapView;
    }

    public MapValuesCollection(CompactHashMap compactHashMap) {
        this.mode = 0;
        this.map = compactHashMap;
    }

    @Override
    public final void clear() {
        switch (this.mode) {
            // Clearing the view empties the backing map itself.
            case 0 -> ((CompactHashMap) this.map).clear();
            default -> ((DescendingMapView) this.map).clear();
        }
    }

    @Override
    public boolean contains(Object obj) {
        switch (this.mode) {
            case 0:
                // A linear scan over iterator() using AbstractCollection's equality check.
                return super.contains(obj);
            case 1:
                return ((DescendingMapView) this.map).containsValue(obj);
            default:
                return super.contains(obj);
        }
    }

    @Override
    public boolean isEmpty() {
        switch (this.mode) {
            case 0:
                return super.isEmpty();
            case 1:
                return ((DescendingMapView) this.map).isEmpty();
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0 -> {
                CompactHashMap compactHashMap = (CompactHashMap) this.map;
                Map delegate = compactHashMap.delegateOrNull();
                // When delegateOrNull returns a map, its values iterator is used directly.
                // Otherwise a CompactHashMapIterator over the map, built with 2, does the walk.
                return delegate != null ? delegate.values().iterator() : new CompactHashMapIterator(compactHashMap, 2);
            }
            default -> {
                DescendingMapView descendingMap = (DescendingMapView) this.map;
                Iterator entryIterator = descendingMap.entrySet().iterator();
                // Values come from wrapping the entry-set iterator, so they follow the entry set's
                // order.
                return new MapEntryIterator(entryIterator, 1);
            }
        }
    }

    @Override
    public boolean remove(Object obj) {
        switch (this.mode) {
            case 1 -> {
                DescendingMapView descendingMap = (DescendingMapView) this.map;
                try {
                    // AbstractCollection.remove removes the first equal value through the
                    // iterator. If that iterator cannot remove, UnsupportedOperationException
                    // leads to the key-based fallback.
                    return super.remove(obj);
                } catch (UnsupportedOperationException unused) {
                    // Fall back to removing the first entry holding the value
                    Iterator entryIterator = descendingMap.entrySet().iterator();
                    while (entryIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) entryIterator.next();
                        if (BitMath.areEqual(obj, entry.getValue())) {
                            // Only the first matching entry is removed, even when several keys map
                            // to the value.
                            descendingMap.remove(entry.getKey());
                            return true;
                        }
                    }
                    return false;
                }
            }
            default -> {
                return super.remove(obj);
            }
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (this.mode) {
            case 1 -> {
                DescendingMapView descendingMap = (DescendingMapView) this.map;
                try {
                    // getClass throws NullPointerException for a null collection before any entry
                    // is touched.
                    collection.getClass();
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException unused) {
                    HashSet hashSet = new HashSet();
                    Iterator entryIterator = descendingMap.entrySet().iterator();
                    while (entryIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) entryIterator.next();
                        if (collection.contains(entry.getValue())) {
                            // Keys are gathered first and removed afterwards, so the entry set is
                            // not changed while it is being iterated.
                            hashSet.add(entry.getKey());
                        }
                    }
                    // Returns true when at least one key was removed.
                    return descendingMap.keySet().removeAll(hashSet);
                }
            }
            default -> {
                return super.removeAll(collection);
            }
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.mode) {
            case 1 -> {
                DescendingMapView descendingMap = (DescendingMapView) this.map;
                try {
                    collection.getClass();
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException unused) {
                    HashSet hashSet = new HashSet();
                    Iterator entryIterator = descendingMap.entrySet().iterator();
                    while (entryIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) entryIterator.next();
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    // Keeping only the keys whose values are in the collection drops every other
                    // entry. With a→1, b→2 and a collection {1}, only a remains.
                    return descendingMap.keySet().retainAll(hashSet);
                }
            }
            default -> {
                return super.retainAll(collection);
            }
        }
    }

    @Override
    public final int size() {
        switch (this.mode) {
            case 0 -> {
                CompactHashMap compactHashMap = (CompactHashMap) this.map;
                return compactHashMap.size();
            }
            default -> {
                DescendingMapView descendingMap = (DescendingMapView) this.map;
                // Size is read from the descending view's delegate map rather than counted through
                // the view.
                return descendingMap.delegate.size();
            }
        }
    }
}
