/*
 * Presents a LinkedTreeMap as a live set of either its entries or its keys, chosen by kind, so
 * clearing, removing or iterating here acts directly on the map. Entry lookups find the node by
 * key and then compare values. Both views report the map's size field.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapViewSet extends AbstractSet {
    // 0 views the map's entries, any other value its keys
    public final int kind;
    public final LinkedTreeMap map;

    public MapViewSet(LinkedTreeMap map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final void clear() {
        switch(this.kind) {
            case 0:
                this.map.clear();
                break;
            default:
                this.map.clear();
        }

    }

    @Override
    public final boolean contains(Object object) {
        // An entry counts as contained only if its key is non-null and found in the map, and its
        // value equals the node's by Objects.equals. For example, ("a", 1) is absent when the map
        // holds a→2.
        boolean found = false;
        switch(this.kind) {
            case 0:
                if (object instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry)object;
                    Object key = entry.getKey();
                    LinkedHashMapEntry node;
                    if (key != null) {
                        try {
                            node = this.map.find(key, false);
                        } catch (ClassCastException e) {
                            node = null;
                        }
                    } else {
                        node = null;
                    }
                    found = node != null && Objects.equals(node.value, entry.getValue());
                }

                return found;
            default:
                return this.map.containsKey(object);
        }
    }

    @Override
    public final Iterator iterator() {
        // Kind 0 is passed to NodeIterator3 as 0, and every other kind as 1.
        switch(this.kind) {
            case 0:
                return new NodeIterator3(this.map, 0);
            default:
                return new NodeIterator3(this.map, 1);
        }
    }

    @Override
    public final boolean remove(Object object) {
        LinkedTreeMap target;
        switch(this.kind) {
            case 0:
                boolean isEntry = object instanceof Map.Entry;
                boolean removed = false;
                if (isEntry) {
                    Map.Entry entry = (Map.Entry)object;
                    Object key = entry.getKey();
                    target = this.map;
                    LinkedHashMapEntry node;
                    if (key != null) {
                        try {
                            node = target.find(key, false);
                        } catch (ClassCastException e) {
                            node = null;
                        }
                    } else {
                        node = null;
                    }

                    // Removal needs both key and value to match, so an entry whose value no longer
                    // matches leaves the map untouched.
                    if (node != null && Objects.equals(node.value, entry.getValue())) {
                        removed = true;
                        target.removeInternal(node, true);
                    }
                }

                return removed;
            default:
                target = this.map;
                LinkedHashMapEntry found;
                // A null key counts as not found, so removing null always returns false.
                if (object != null) {
                    try {
                        found = target.find(object, false);
                    } catch (ClassCastException e) {
                        found = null;
                    }
                } else {
                    found = null;
                }

                if (found != null) {
                    target.removeInternal(found, true);
                }

                return found != null;
        }
    }

    @Override
    public final int size() {
        switch(this.kind) {
            case 0:
                return this.map.size;
            default:
                return this.map.size;
        }
    }
}
