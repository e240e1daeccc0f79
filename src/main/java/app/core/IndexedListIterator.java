/*
 * Read-only list iterator over an ObjectList that walks positions in either direction from a
 * starting index. The list size is captured once in the constructor, so hasNext and next keep that
 * bound even if the list's size changes later. add and set always throw
 * UnsupportedOperationException.
 */
package app.core;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class IndexedListIterator extends ReadOnlyIterator implements ListIterator {
    public final int size;
    public int cursor;
    public final ObjectList list;

    public IndexedListIterator(ObjectList list, int index) {
        super(1);
        int size = list.size();
        // An index equal to size is allowed: it places the cursor after the last element, so
        // hasNext is false and previous returns the last item.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(FavoritesStore.outOfBoundsMessage(index, size, "index"));
        }
        this.size = size;
        this.cursor = index;
        this.list = list;
    }

    public final Object getItem(int index) {
        return this.list.get(index);
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The cursor sits between elements: next reads at the cursor and then advances, while
        // previous steps back and then reads. So from cursor 2, next returns item 2 and a
        // following previous returns item 2 again.
        return getItem(this.cursor++);
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return getItem(--this.cursor);
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
