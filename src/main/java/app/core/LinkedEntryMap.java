/*
 * Insertion-ordered map held as a doubly linked chain of MapNode entries, with lookup by linear
 * scan. putIfAbsent appends at the tail and returns any existing value, or null when it added a
 * node. equals, hashCode and toString walk the entries through iterator, which records each new
 * iterator in a weak map that drops it once it is no longer referenced.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class LinkedEntryMap implements Iterable {
    public MapNode head;
    public final WeakHashMap iterators = new WeakHashMap();
    public int size = 0;
    public MapNode tail;

    public final Object putIfAbsent(Validator demangledClass, ToggleItem callResult) {
        // Scanning starts at the oldest entry, and in this chain prev leads to the newer node.
        for (MapNode mapNode = this.head; mapNode != null; mapNode = mapNode.prev) {
            if (mapNode.key.equals(demangledClass)) {
                // An existing key keeps its value, and the passed value is discarded.
                return mapNode.value;
            }
        }
        MapNode mapNode2 = new MapNode(demangledClass, callResult);
        this.size++;
        MapNode mapNode3 = this.tail;
        // In an empty map the new node becomes both head and tail.
        if (mapNode3 == null) {
            this.head = mapNode2;
            this.tail = mapNode2;
            return null;
        }
        // The new node goes after the old tail: the old tail's prev points to it, and its next
        // points back.
        mapNode3.prev = mapNode2;
        mapNode2.next = mapNode3;
        this.tail = mapNode2;
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntryMap)) {
            return false;
        }
        LinkedEntryMap linkedEntryMap = (LinkedEntryMap) obj;
        // Different sizes settle the result before any entries are walked.
        if (this.size != linkedEntryMap.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = linkedEntryMap.iterator();
        while (it.hasNext() && it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object next = it2.next();
            // Entries are compared pairwise in order, so the same entries inserted in a different
            // order count as unequal.
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        // Leftover entries on either side mean the maps differ.
        return (it.hasNext() || it2.hasNext()) ? false : true;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int iHashCode = 0;
        while (it.hasNext()) {
            // The sum of entry hashes does not depend on order, and an empty map hashes to 0.
            iHashCode += ((Map.Entry) it.next()).hashCode();
        }
        return iHashCode;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        MapNode mapNode = this.head;
        MapNode mapNode2 = this.tail;
        NodeIterator nodeIterator = new NodeIterator();
        // The iterator's head field receives the tail as its end point, and nextNode starts at the
        // oldest entry.
        nodeIterator.head = mapNode2;
        nodeIterator.nextNode = mapNode;
        this.iterators.put(nodeIterator, Boolean.FALSE);
        return nodeIterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (it.hasNext()) {
            sb.append(((Map.Entry) it.next()).toString());
            if (it.hasNext()) {
                // The separator goes only between entries, so an empty map prints "[]".
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
