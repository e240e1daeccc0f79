/*
 * Stands in for an iterator over an empty list. Every move reports nothing to visit, and every
 * change is refused, so one shared instance serves all callers.
 */
package app.core;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * The iterator over nothing.
 */
public final class EmptyIterator implements ListIterator {
    /**
     * The class keeps no state, so sharing this single instance is enough.
     */
    public static final EmptyIterator INSTANCE = new EmptyIterator();

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public boolean hasPrevious() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }

    @Override
    public Object previous() {
        throw new NoSuchElementException();
    }

    @Override
    public int nextIndex() {
        // With no elements, the cursor sits at position zero, before the first slot, so the
        // previous index is one below it.
        return 0;
    }

    @Override
    public int previousIndex() {
        return -1;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object o) {
        throw new UnsupportedOperationException();
    }
}
