/*
 * Walks by position over the values of the NodeMap kept in source.savedState and returns each one
 * as EntryData. remove() detaches the current entry by clearing its parent, puts the DELETED
 * marker in its slot, flags the map as holding garbage and steps the index back by one. hasStarted
 * makes each remove() need its own next() first.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ElementIterator2 implements Iterator, ChunkSequence {
    public boolean hasStarted;

    public final NavEntry source;

    public int index;

    public ElementIterator2(NavEntry source) {
        this.source = source;
        // Starts one before the first slot, so the first next() pre-increments to 0 and returns
        // valueAt(0).
        this.index = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.index + 1 < ((NodeMap) source.savedState).size();
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            hasStarted = true;

            return (EntryData) ((NodeMap) source.savedState).valueAt(++index);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        if (hasStarted) {
            NodeMap nodes = (NodeMap) source.savedState;
            ((EntryData) nodes.valueAt(index)).parent = null;
            // Mark the slot as deleted so the map can compact later.
            Object[] values = nodes.values;
            Object deleted = ArrayMarkers.DELETED;
            // Only the first marking of a slot sets garbage, so marking the same slot twice
            // changes nothing more.
            if (values[index] != deleted) {
                values[index] = deleted;
                nodes.garbage = true;
            }
            --index;
            // Cleared so that a second remove() without a next() in between throws.
            hasStarted = false;
        } else {
            throw new IllegalStateException("You must call next() before you can remove an element");
        }
    }
}
