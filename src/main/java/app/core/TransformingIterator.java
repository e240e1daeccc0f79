/*
 * Iterator view that applies transform lazily to each element as next is called; hasNext and
 * remove go straight to the wrapped iterator.
 */
package app.core;

import java.util.Iterator;

public abstract class TransformingIterator implements Iterator {

    public final Iterator delegateIterator;

    public TransformingIterator(Iterator it) {
        // A null iterator throws NullPointerException here rather than on first use.
        it.getClass();
        this.delegateIterator = it;
    }

    public abstract Object transform(Object obj);

    @Override
    public final boolean hasNext() {
        return this.delegateIterator.hasNext();
    }

    @Override
    public final Object next() {
        return transform(this.delegateIterator.next());
    }

    @Override
    public final void remove() {
        this.delegateIterator.remove();
    }
}
