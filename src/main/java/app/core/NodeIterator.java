/*
 * Walks MapNode entries from nextNode backwards along prev links, ending once head itself has been
 * returned. Through visit, it is told of nodes leaving the structure, so neither cursor keeps
 * pointing at a departed node.
 */
package app.core;

import java.util.Iterator;

public final class NodeIterator extends Visitor implements Iterator {
    public MapNode nextNode;
    public MapNode head;
    // Keeps the iteration state valid when a node is removed
    @Override 
    public final void visit(MapNode mapNode) {
        if (this.head == mapNode && mapNode == this.nextNode) {
            this.nextNode = null;
            this.head = null;
        }
        if (this.head == mapNode) {
            this.head = mapNode.next;
        }
        if (this.nextNode == mapNode) {
            MapNode mapNode2 = this.nextNode;
            MapNode mapNode3 = this.head;
            // The cursor steps back the same way next() advances.
            this.nextNode = (mapNode2 == mapNode3 || mapNode3 == null) ? null : mapNode2.prev;
        }
    }
    @Override 
    public final boolean hasNext() {
        return this.nextNode != null;
    }
    @Override 
    public final Object next() {
        MapNode mapNode = this.nextNode;
        MapNode mapNode2 = this.head;
        // The current node is returned, and the cursor moves to prev unless this node is head or
        // head is null, which ends iteration.
        this.nextNode = (mapNode == mapNode2 || mapNode2 == null) ? null : mapNode.prev;
        return mapNode;
    }
}
