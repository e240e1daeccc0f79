/*
 * Iterates depth-first, in document order, over the nodes under a starting element that are
 * instances of a given class, including the element itself. Both hasNext and next call advance,
 * which searches only while next is empty, so repeated hasNext calls find the same node. next then
 * consumes that node by moving current, previous and last and clearing next. The walk never climbs
 * above root, and remove deletes the node last returned.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class NodeIterator2 implements Iterator {
    public final Class type;
    public Item next;
    public Item current;
    public Item previous;
    public Item root;
    public Item last;

    public NodeIterator2(HtmlElement htmlElement, Class type) {
        this.type = type;
        if (type.isInstance(htmlElement)) {
            this.next = htmlElement;
        }

        this.current = this.previous = this.root = htmlElement;
        // Starts as root's parent, so it is null when root has no parent.
        this.last = (HtmlElement) this.root.parent;
    }

    // Walks depth-first from the current node, without leaving root, to the next node of the wanted type.
    public final void advance() {
        if (this.next == null) {
            // The node returned last had a parent then but has none now, as after remove, so the
            // search resumes from the node before it.
            if (this.last != null && this.current.parent == null) {
                this.current = this.previous;
            }

            Item node = this.current;
            Item found;

            while (true) {
                found = null;
                // Order is first child, then stop at root, then next sibling, then climb. For root
                // R with children A (child A1) and B, from A1 it climbs to A and moves on to B.
                if (node.childCount() > 0) {
                    node = (Item) node.childNodesList().get(0);
                } else if (this.root == node) {
                    node = null;
                } else if (node.nextSibling() != null) {
                    node = node.nextSibling();
                } else {
                    do {
                        if ((node = node.parentNode()) == null) {
                            this.next = null;
                            return;
                        }
                        if (this.root == node) {
                            this.next = null;
                            return;
                        }
                    } while (node.nextSibling() == null);

                    node = node.nextSibling();
                }

                if (node == null) {
                    break;
                }

                if (this.type.isInstance(node)) {
                    found = node;
                    break;
                }
            }

            this.next = found;
        }
    }

    public final boolean hasNext() {
        this.advance();
        return this.next != null;
    }

    public final Object next() {
        this.advance();
        Item node = this.next;
        if (node == null) {
            throw new NoSuchElementException();
        } else {
            this.previous = this.current;
            this.current = node;
            // Records the returned node's parent, which the detachment check in advance relies on.
            this.last = node.parentNode();
            this.next = null;
            return node;
        }
    }

    public final void remove() {
        this.current.remove();
    }
}
