/*
 * Exposes an index range of a parent ImmutableArrayList without copying it. Reads are shifted by
 * offset and forwarded to the parent, and the internalArray methods report the parent's backing
 * array with start and end moved by offset. isPartialView returns true for this view.
 */
package app.core;

import java.util.Iterator;
import java.util.ListIterator;

/** View over a range of another immutable list, sharing its backing array. */
public final class ImmutableSubList extends ImmutableArrayList {
    public final ImmutableArrayList parent;
    public final transient int offset;
    public final transient int size;

    public ImmutableSubList(ImmutableArrayList list, int offset, int length) {
        this.parent = list;
        this.offset = offset;
        this.size = length;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int internalArrayStart() {
        // Adds the parent's own start so that nested ranges stay aligned: a parent start of 2 with
        // offset 3 gives 5.
        return this.parent.internalArrayStart() + this.offset;
    }

    @Override
    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    @Override
    public final int internalArrayEnd() {
        // The end is exclusive: a parent start of 2, offset 3 and size 4 give 9.
        return this.parent.internalArrayStart() + this.offset + this.size;
    }

    @Override
    public final Object get(int index) {
        // The bounds check uses this view's size, not the parent's, so index == size is rejected
        // even when the parent holds more elements.
        BitOps.checkElementIndex(index, this.size);
        return this.parent.get(index + this.offset);
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableArrayList subList(int fromIndex, int toIndex) {
        BitOps.checkPositionIndexes(fromIndex, toIndex, this.size);
        int start = this.offset;
        // Builds the new range on the parent instead of wrapping this view: subList(1, 3) with
        // offset 5 asks the parent for 6 to 8.
        return this.parent.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
