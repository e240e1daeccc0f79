/*
 * Iterator base whose remove always throws UnsupportedOperationException, whatever kind it was
 * built with.
 */
package app.core;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator {

    public final int OoO0;

    public UnmodifiableIterator(int kind) {
        OoO0 = kind;
    }

    @Override
    public final void remove() {
        switch (OoO0) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
