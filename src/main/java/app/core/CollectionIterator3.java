/*
 * A fail-fast ListIterator over one of two list types: kind 1 walks a ListBuilder directly and
 * kind 0 walks an OffsetList, a window whose elements start at its offset in an elements array.
 * The constructor fixes kind and owner, and each ListIterator method switches on kind and casts
 * owner to match. expectedModCount is captured at construction and refreshed after the iterator's
 * own add and remove; next, previous, add, remove and set compare it first and throw
 * ConcurrentModificationException on a mismatch. lastReturned stays -1 until next or previous sets
 * it, and add and remove reset it.
 */
package app.core;

import java.util.ConcurrentModificationException;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class CollectionIterator3 implements ListIterator, ChunkSequence {
    /**
     * 0 means owner is an OffsetList and 1 means a ListBuilder; the constructor that is called
     * decides which.
     */
    public final int kind;
    /**
     * Index of the element last returned by next or previous, or -1 when remove and set are not
     * allowed.
     */
    public int lastReturned;
    public final ListBase2 owner;
    /**
     * Position between elements: next reads index cursor, previous reads cursor - 1.
     */
    public int cursor;
    public int expectedModCount;

    public CollectionIterator3(ListBuilder list, int index) {
        this.kind = 1;
        this.owner = list;
        this.cursor = index;
        this.lastReturned = -1;
        this.expectedModCount = ListBuilder.modCountOf(list);
    }

    public void checkForComodificationList() {
        // Compares against the mod count of the ListBuilder held in the OffsetList's backing
        // field.
        if (ListBuilder.modCountOf(((OffsetList) this.owner).backing) != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void checkForComodificationArray() {
        if (ListBuilder.modCountOf((ListBuilder) this.owner) != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final void add(Object obj) {
        switch (this.kind) {
            case 0:
                checkForComodificationList();
                OffsetList offsetList = (OffsetList) this.owner;
                // Inserts at cursor and moves past it, so a following next skips the new element
                // and previous returns it.
                int i = this.cursor;
                this.cursor = i + 1;
                offsetList.add(i, obj);
                // Cleared so remove or set need a fresh next or previous call first.
                this.lastReturned = -1;
                // Refreshed so the iterator's own insertion does not trip the following check.
                this.expectedModCount = OffsetList.modCountOf(offsetList);
                return;
            default:
                checkForComodificationArray();
                ListBuilder list = (ListBuilder) this.owner;
                int i2 = this.cursor;
                this.cursor = i2 + 1;
                list.add(i2, obj);
                this.lastReturned = -1;
                this.expectedModCount = ListBuilder.modCountOf(list);
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                // No mod-count check here; only the size is compared.
                return this.cursor < ((OffsetList) this.owner).size;
            default:
                return this.cursor < ((ListBuilder) this.owner).size;
        }
    }

    @Override
    public final boolean hasPrevious() {
        switch (this.kind) {
            case 0:
                return this.cursor > 0;
            default:
                return this.cursor > 0;
        }
    }

    @Override
    public final Object next() {
        Object obj;
        switch (this.kind) {
            case 0:
                checkForComodificationList();
                int i = this.cursor;
                if (i < ((OffsetList) this.owner).size) {
                    this.cursor = i + 1;
                    this.lastReturned = i;
                    OffsetList offsetList = (OffsetList) this.owner;
                    // The index is relative to the window: with offset 3 and cursor 2 this reads
                    // elements[5].
                    obj = offsetList.elements[offsetList.offset + i];
                } else {
                    throw new NoSuchElementException();
                }
                return obj;
            default:
                checkForComodificationArray();
                int i2 = this.cursor;
                if (i2 < ((ListBuilder) this.owner).size) {
                    this.cursor = i2 + 1;
                    this.lastReturned = i2;
                    return ((ListBuilder) this.owner).elements[i2];
                }
                throw new NoSuchElementException();
        }
    }

    @Override
    public final int nextIndex() {
        switch (this.kind) {
            case 0:
                return this.cursor;
            default:
                return this.cursor;
        }
    }

    @Override
    public final Object previous() {
        Object obj;
        switch (this.kind) {
            case 0:
                checkForComodificationList();
                int i = this.cursor - 1;
                if (i >= 0) {
                    this.cursor = i;
                    this.lastReturned = i;
                    OffsetList offsetList = (OffsetList) this.owner;
                    obj = offsetList.elements[offsetList.offset + i];
                } else {
                    throw new NoSuchElementException();
                }
                return obj;
            default:
                checkForComodificationArray();
                int i2 = this.cursor - 1;
                if (i2 >= 0) {
                    this.cursor = i2;
                    this.lastReturned = i2;
                    return ((ListBuilder) this.owner).elements[i2];
                }
                throw new NoSuchElementException();
        }
    }

    @Override
    public final int previousIndex() {
        switch (this.kind) {
            case 0:
                return this.cursor - 1;
            default:
                return this.cursor - 1;
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                OffsetList offsetList = (OffsetList) this.owner;
                checkForComodificationList();
                int i = this.lastReturned;
                // -1 means there is nothing to remove, so two removes in a row throw.
                if (i != -1) {
                    offsetList.removeAt(i);
                    // After next returned index 4 (cursor 5), removing index 4 sets cursor to 4,
                    // where the following element now sits; after previous, cursor already equals
                    // lastReturned.
                    this.cursor = this.lastReturned;
                    this.lastReturned = -1;
                    this.expectedModCount = OffsetList.modCountOf(offsetList);
                    return;
                }
                throw new IllegalStateException("Call next() or previous() before removing element from the iterator.");
            default:
                ListBuilder list = (ListBuilder) this.owner;
                checkForComodificationArray();
                int i2 = this.lastReturned;
                if (i2 != -1) {
                    list.removeAt(i2);
                    this.cursor = this.lastReturned;
                    this.lastReturned = -1;
                    this.expectedModCount = ListBuilder.modCountOf(list);
                    return;
                }
                throw new IllegalStateException("Call next() or previous() before removing element from the iterator.");
        }
    }

    @Override
    public final void set(Object obj) {
        switch (this.kind) {
            case 0:
                checkForComodificationList();
                int i = this.lastReturned;
                if (i != -1) {
                    ((OffsetList) this.owner).set(i, obj);
                    return;
                }
                throw new IllegalStateException("Call next() or previous() before replacing element from the iterator.");
            default:
                checkForComodificationArray();
                int i2 = this.lastReturned;
                if (i2 != -1) {
                    ((ListBuilder) this.owner).set(i2, obj);
                    return;
                }
                throw new IllegalStateException("Call next() or previous() before replacing element from the iterator.");
        }
    }

    public CollectionIterator3(OffsetList offsetList, int index) {
        this.kind = 0;
        this.owner = offsetList;
        this.cursor = index;
        this.lastReturned = -1;
        this.expectedModCount = OffsetList.modCountOf(offsetList);
    }
}
