/*
 * Set view whose mode picks its role. Mode 0 is the entry set and mode 1 the key set of a
 * CompactHashMap; any other mode views an AnimatorSet2 through AbstractSet defaults and
 * MapEntryIterator2. In the CompactHashMap modes, each operation first asks for a delegate map and
 * forwards to that map's view when one exists; otherwise it works on the compact arrays directly.
 * The source is cast on each call, so its type must match the mode.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class HashMapView extends AbstractSet {

    public final int mode;
    public final Map source;
    public HashMapView(Map source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public void clear() {
        // Both CompactHashMap views clear the whole backing map, since removing every key and
        // removing every entry are the same operation.
        switch (this.mode) {
            case 0:
                ((CompactHashMap) this.source).clear();
                return;
            case 1:
                ((CompactHashMap) this.source).clear();
                return;
            default:
                super.clear();
                return;
        }
    }

    @Override
    public boolean contains(Object obj) {
        switch (this.mode) {
            case 0:
                CompactHashMap MapGetter = (CompactHashMap) this.source;
                Map delegate = MapGetter.getDelegate();
                if (delegate != null) {
                    return delegate.entrySet().contains(obj);
                }
                // Without a delegate, an entry matches only if its key is found and the value at
                // that key's index equals the entry's value by BitMath.areEqual. Objects that are
                // not entries never match.
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    int indexOf = MapGetter.indexOf(entry.getKey());
                    if (indexOf != -1 && BitMath.areEqual(MapGetter.getValueArray()[indexOf], entry.getValue())) {
                        return true;
                    }
                }
                return false;
            case 1:
                return ((CompactHashMap) this.source).containsKey(obj);
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                CompactHashMap compactHashMap = (CompactHashMap) this.source;
                Map delegate = compactHashMap.getDelegate();
                if (delegate != null) {
                    return delegate.entrySet().iterator();
                }
                // CollectionIterator gets 1 for the entry view here and 0 for the key view below.
                return new CollectionIterator(compactHashMap, 1);
            case 1:
                CompactHashMap compactHashMap2 = (CompactHashMap) this.source;
                Map delegate2 = compactHashMap2.getDelegate();
                if (delegate2 != null) {
                    return delegate2.keySet().iterator();
                }
                return new CollectionIterator(compactHashMap2, 0);
            default:
                return new MapEntryIterator2((AnimatorSet2) this.source);
        }
    }

    @Override
    public boolean remove(Object obj) {
        switch (this.mode) {
            case 0:
                CompactHashMap MapGetter = (CompactHashMap) this.source;
                Map delegate = MapGetter.getDelegate();
                if (delegate != null) {
                    return delegate.entrySet().remove(obj);
                }

                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    // When isUninitialized reports true there is no table to search, so removal
                    // reports false.
                    if (!MapGetter.isUninitialized()) {
                        int tableMask = MapGetter.tableMask();
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        Object hashTable = MapGetter.hashTable;
                        Objects.requireNonNull(hashTable);
                        // Both the key and the value are passed to findEntry, and only an index
                        // other than -1 leads to removal.
                        int index = EdgeToEdgeHelper.findEntry(
                                key,
                                value,
                                tableMask,
                                hashTable,
                                MapGetter.getLinks(),
                                MapGetter.getKeyArray(),
                                MapGetter.getValueArray()
                        );
                        if (index != -1) {
                            // The slot is compacted using the mask read before removal, then
                            // entryCount drops by one and modCount grows by 32.
                            MapGetter.moveLastAndClear(index, tableMask);
                            MapGetter.entryCount--;
                            MapGetter.modCount += 32;
                            return true;
                        }
                    }
                }
                return false;
            case 1:
                CompactHashMap compactHashMap = (CompactHashMap) this.source;
                Map delegate2 = compactHashMap.getDelegate();
                // The key view removes through removeEntry and reports success unless it returns
                // the NOT_FOUND marker.
                return delegate2 != null ? delegate2.keySet().remove(obj) : compactHashMap.removeEntry(obj) != CompactHashMap.NOT_FOUND;
            default:
                return super.remove(obj);
        }
    }

    @Override
    public final int size() {
        switch (this.mode) {
            case 0:
                // Both CompactHashMap views report the map's size, while the other mode reads
                // AnimatorSet2's size field directly.
                return ((CompactHashMap) this.source).size();
            case 1:
                return ((CompactHashMap) this.source).size();
            default:
                return ((AnimatorSet2) this.source).size;
        }

    }

}
