package app.core;

import java.util.Iterator;

/** An iterator over ints that hands them out unboxed through {@link #nextInt()}. */
public abstract class IntValueIterator implements Iterator {
    public abstract int nextInt();

    @Override
    public final Object next() {
        return nextInt();
    }
}
