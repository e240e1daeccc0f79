/*
 * Iterates the nodes of a LinkedEntryMap, first returning its head and then following prev links,
 * while also acting as a Visitor that moves past a node when that node is visited.
 */
package app.core;

import java.util.Iterator;

public final class NodeIterator extends Visitor implements Iterator {
    public final LinkedEntryMap list;
    public MapNode current;
    public boolean atHead;

    public NodeIterator(LinkedEntryMap list) {
        this.list = list;
        this.atHead = true;
    }

    @Override  // app.core.Visitor
    public final void visit(MapNode node) {
        // Only a visit to the node currently held moves the iterator, to that node's next; a null
        // next sets atHead again.
        if(node == this.current) {
            this.current = this.current.next;
            this.atHead = this.current == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if(this.atHead) {
            return this.list.head != null;
        }
        return this.current != null && this.current.prev != null;
    }

    @Override
    public final Object next() {
        if(this.atHead) {
            this.atHead = false;
            this.current = this.list.head;
        }
        else {
            this.current = this.current != null ? this.current.prev : null;
        }
        return this.current;
    }

}
