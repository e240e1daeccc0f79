/*
 * Exposes an ArrayList as a plain Iterable by returning the list's own iterator, so later changes
 * to the list show through.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

/** Iterable view over an ArrayList. */
public final class ListWrapper implements Iterable {
    public final ArrayList items;

    public ListWrapper(ArrayList list) {
        this.items = list;
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }
}
