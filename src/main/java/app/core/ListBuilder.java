/*
 * Growable array-backed List. elements holds values in slots 0 to size-1, and removals null the
 * vacated slots. Every public mutator calls checkMutable first, so a readOnly instance such as
 * EMPTY throws UnsupportedOperationException. Public methods check indexes, then delegate to
 * unchecked helpers (addAt, the counted addAll, removeAt, removeRange, batchRemove). These helpers
 * bump modCount, shift slots with ArrayUtil.copyInto and adjust size, while makeRoom does the
 * growing and raises size for every insert.
 */
package app.core;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ListBuilder extends ListBase2 implements RandomAccess, Serializable {
    /**
     * Shared zero-capacity instance made readOnly in the static block, so every checked mutator on
     * it throws.
     */
    public static final ListBuilder EMPTY;
    /**
     * Read by checkMutable; within this class only the static initializer sets it.
     */
    public boolean readOnly;
    /**
     * The array length is the capacity and may exceed size; makeRoom swaps in a larger copy when
     * more room is needed.
     */
    public Object[] elements;
    public int size;

    static {
        ListBuilder listBuilderEmpty = new ListBuilder(0);
        listBuilderEmpty.readOnly = true;
        EMPTY = listBuilderEmpty;
    }

    /**
     * Negative capacity is rejected; zero is allowed, and the first insert then grows the array to
     * one slot.
     */
    public ListBuilder(int initialCapacity) {
        super(0);
        if (initialCapacity >= 0) {
            elements = new Object[initialCapacity];
            return;
        }
        throw new IllegalArgumentException("capacity must be non-negative.");
    }

    /**
     * Unchecked insert with no mutability or bounds check, so callers must validate i in 0..size;
     * makeRoom already raises size.
     */
    public final void addAt(int i, Object obj) {
        this.modCount++;
        makeRoom(i, 1);
        elements[i] = obj;
    }

    /**
     * Reserves collection2AddSize slots at i, then fills them in iterator order; it reads exactly
     * that many elements, so the count must match what the iterator yields. modCount rises even
     * when the count is 0.
     */
    public final void addAll(int i, Collection collection2Add, int collection2AddSize) {
        this.modCount++;
        makeRoom(i, collection2AddSize);
        Iterator it = collection2Add.iterator();
        for (int i2 = 0; i2 < collection2AddSize; i2++) {
            elements[i + i2] = it.next();
        }
    }

    /**
     * Compacts the range of i2 elements starting at i: i3 scans, and each kept element is written
     * back at i + i4. Returns the number removed. Example: [a,b,c,d], the whole range, collection
     * {b}, z false: a, c and d are kept, i4 is 3, 1 is returned and size goes from 4 to 3.
     */
    public final int batchRemove(int i, int i2, Collection collection, boolean z) {
        Object[] objArr;
        int i3 = 0;
        int i4 = 0;
        // Elements whose membership in the collection equals z are moved to the front of the range
        while (i3 < i2) {
            objArr = elements;
            int index = i + i3;
            if (collection.contains(objArr[index]) == z) {
                objArr = elements;
                i3++;
                objArr[i4 + i] = objArr[index];
                i4++;
                continue;
            }
            i3++;
        }
        // i3 is reused here as the count of removed elements.
        i3 = i2 - i4;
        objArr = elements;
        // Moves the elements after the range down to close the gap left by the dropped ones.
        ArrayUtil.copyInto(i + i4, i + i2, size, objArr, objArr);
        objArr = elements;
        // Nulls the vacated tail slots so the array keeps no stale references.
        AppUtils.clearRange(objArr, size - i3, size);
        // modCount changes only when something was actually removed.
        if (i3 > 0) {
            this.modCount++;
        }
        this.size -= i3;
        return i3;
    }

    public final void checkMutable() {
        if (!readOnly) {
            return;
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Static read of the inherited modCount for code that holds a ListBuilder.
     */
    public static final int modCountOf(ListBuilder listBuilder) {
        return listBuilder.modCount;
    }

    /**
     * Unchecked; callers validate index and mutability. Slots after i shift left by one, and the
     * old last slot is nulled.
     */
    public final Object removeAt(int i) {
        this.modCount++;
        Object[] objArr = elements;
        Object obj = objArr[i];
        ArrayUtil.copyInto(i, i + 1, size, objArr, objArr);
        objArr = elements;
        int last = size - 1;
        Preconditions2.checkNotNullParameter("<this>", objArr);
        objArr[last] = null;
        this.size--;
        return obj;
    }

    /**
     * i2 is a count, not an end index. A count of zero leaves modCount unchanged.
     */
    public final void removeRange(int i, int i2) {
        if (i2 > 0) {
            this.modCount++;
        }
        Object[] objArr = elements;
        ArrayUtil.copyInto(i, i + i2, size, objArr, objArr);
        objArr = elements;
        AppUtils.clearRange(objArr, size - i2, size);
        int i3 = size;
        size = i3 - i2;
    }

    @Override
    public final boolean add(Object obj) {
        // Appends through makeRoom at index size, where the shift covers an empty range; it always
        // returns true, as Collection.add requires.
        checkMutable();
        int i = size;
        this.modCount++;
        makeRoom(i, 1);
        Object[] objArr = elements;
        objArr[i] = obj;
        return true;
    }

    @Override
    public final void add(int i, Object obj) {
        ListBuilder listBuilder = this;
        listBuilder.checkMutable();
        int sizeCopy = listBuilder.size;
        // i equal to size is valid and appends at the end.
        if (i < 0 || i > sizeCopy) {
            throw new IndexOutOfBoundsException(ViewUtils.buildMessage(i, sizeCopy, "index: ", ", size: "));
        }
        listBuilder.modCount++;
        listBuilder.makeRoom(i, 1);
        listBuilder.elements[i] = obj;
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        ListBuilder listBuilder = this;
        Preconditions2.checkNotNullParameter("elements", collection);
        listBuilder.checkMutable();
        int sizeCopy2 = listBuilder.size;
        if (i < 0 || i > sizeCopy2) {
            throw new IndexOutOfBoundsException(ViewUtils.buildMessage(i, sizeCopy2, "index: ", ", size: "));
        }
        // Returns true only when count is positive; an empty collection changes nothing except
        // modCount.
        int count = collection.size();
        listBuilder.addAll(i, collection, count);
        return count > 0;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ListBuilder listBuilder = this;
        Preconditions2.checkNotNullParameter("elements", collection);
        listBuilder.checkMutable();
        int var5 = collection.size();
        listBuilder.addAll(listBuilder.size, collection, var5);
        // Same rule as the indexed form: true only when at least one element was added.
        switch (var5 > 0 ? 1 : 0) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    @Override
    public final String toString() {
        // Joins only the live slots 0 to size-1.
        return AppUtils.joinArray(elements, 0, size, this);
    }

    /**
     * Grows to 1.5 times the current length, at least newSize, with a cap near Integer.MAX_VALUE.
     * Example: length 10, size 10, requiredSpace 1 gives newSize 11 and newCapacity 15. Length 0
     * gives 0, which is raised to newSize.
     */
    public final void makeRoom(int index, int requiredSpace) {

        // ---- Compute new required size ----
        int newSize = size + requiredSpace;
        // A negative sum means size + requiredSpace overflowed int.
        if (newSize < 0) {
            throw new OutOfMemoryError();
        }

        // ---- Resize backing array if needed ----
        Object[] cur = elements;
        if (newSize > cur.length) {

            int capacity = cur.length;

            // newCapacity = capacity + (capacity >> 1)
            int newCapacity = capacity + (capacity >> 1);

            // Overflow protection
            if ((newCapacity - newSize) < 0) {
                newCapacity = newSize;
            }
            // Beyond 2147483639 (Integer.MAX_VALUE - 8), capacity becomes MAX_VALUE only when
            // newSize itself is above that limit.
            if ((newCapacity - 2147483639) > 0) {
                if (newSize > 2147483639) {
                    newCapacity = Integer.MAX_VALUE;
                } else {
                    newCapacity = 2147483639;
                }
            }

            // Copy old array into resized array
            Object[] copy = Arrays.copyOf(cur, newCapacity);
            Preconditions2.checkNotNullExpressionValue("copyOf(...)", copy);
            elements = copy;
        }

        // ---- Shift elements to make room ----
        Object[] tgt = elements;

        int start = index;
        int end = size;

        // Shifts slots index to size-1 right by requiredSpace; the caller fills the gap left at
        // index, after size has been raised below.
        ArrayUtil.copyInto(
                start + requiredSpace,   // dstIndex
                start,                   // srcIndex
                end,                     // limit
                tgt,                     // srcArray
                tgt                      // dstArray
        );

        // ---- Update size ----
        size += requiredSpace;
    }

    @Override
    public final void clear() {
        ListBuilder args = this;
        args.checkMutable();
        int sz = args.size;
        args.removeRange(0, sz);
    }

    @Override
    public final boolean equals(Object other) {
        // Equal to any List with the same size and pairwise-equal elements in order, whatever its
        // class.
        if (other != this) {
            if (other instanceof List) {
                List list = (List) other;
                Object[] array = elements;
                int count = size;
                if (count == list.size()) {
                    for (int index = 0; index < count; index++) {
                        if (!Preconditions2.areEqual(array[index], list.get(index))) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        ListBuilder builder = this;
        int size = builder.size;
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(ViewUtils.buildMessage(index, size, "index: ", ", size: "));
        }
        return builder.elements[index];
    }

    @Override
    public final int hashCode() {
        ListBuilder builder = this;
        Object[] array = builder.elements;
        int size = builder.size;

        int hash = 1;
        for (int index = 0; index < size; index++) {
            Object element = array[index];
            hash = hash * 31 + (element != null ? element.hashCode() : 0);
        }
        return hash;
    }

    @Override
    public final int indexOf(Object obj) {
        for (int i = 0; i < size; i++) {
            if (Preconditions2.areEqual(elements[i], obj)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        ListBuilder args = this;
        int sz = args.size;
        switch (sz == 0 ? 1 : 0) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    @Override
    public final Iterator iterator() {
        ListBuilder arg1 = this;
        return arg1.listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        for (int i = size - 1; i >= 0; i--) {
            if (Preconditions2.areEqual(elements[i], obj)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        ListBuilder arg1 = this;
        return arg1.listIterator(0);
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final Object remove(int index) {
        ListBuilder listBuilder = this;

        listBuilder.checkMutable();

        int size = listBuilder.size;
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(ViewUtils.buildMessage(index, size, "index: ", ", size: "));
        }

        return listBuilder.removeAt(index);
    }

    @Override
    public final boolean remove(Object obj) {
        ListBuilder listBuilder;
        int index;
        listBuilder = this;

        listBuilder.checkMutable();

        index = listBuilder.indexOf(obj);

        if (index >= 0) {
            listBuilder.remove(index);
        }

        return index >= 0;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        ListBuilder listBuilder;
        int removed;
        listBuilder = this;

        Preconditions2.checkNotNullParameter("elements", collection);

        listBuilder.checkMutable();

        removed = listBuilder.batchRemove(0, listBuilder.size, collection, /*keepInSet=*/false);

        return removed > 0;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        ListBuilder listBuilder;
        int removed;
        listBuilder = this;

        Preconditions2.checkNotNullParameter("elements", collection);

        listBuilder.checkMutable();

        removed = listBuilder.batchRemove(
                /*fromIndex=*/0,
                /*count=*/listBuilder.size,
                /*collection=*/collection,
                /*keepInSet=*/true
        );

        return removed > 0;
    }

    @Override
    public final Object set(int index, Object obj) {
        ListBuilder listBuilder;
        Object oldValue;
        listBuilder = this;

        listBuilder.checkMutable();
        int size = listBuilder.size;

        int sizeB = listBuilder.size;
        if (index >= 0 && index < sizeB) {
            Object[] elements = listBuilder.elements;
            oldValue = elements[index];
            elements[index] = obj;
            return oldValue;
        }

        throw new IndexOutOfBoundsException(ViewUtils.buildMessage(index, size, "index: ", ", size: "));
    }

    @Override
    public final Object[] toArray(Object[] array) {
        Object[] copy;
        Preconditions2.checkNotNullParameter("array", array);
        ListBuilder listBuilder = this;
        switch (array.length >= listBuilder.size ? 1 : 0) {
            case 0:
                copy = Arrays.copyOfRange(
                        listBuilder.elements,
                        0,
                        listBuilder.size,
                        array.getClass()
                );
                Preconditions2.checkNotNullExpressionValue("copyOfRange(...)", copy);
                return copy;  // array too small: a new array of the same type

            default:
                ArrayUtil.copyInto(
                        0,
                        0,
                        listBuilder.size,
                        listBuilder.elements,
                        array
                );

                // the slot after the last element is set to null
                if (listBuilder.size < array.length) {
                    array[listBuilder.size] = null;
                }

                return array;
        }
    }

    @Override
    public final Object[] toArray() {
        ListBuilder listBuilder;
        listBuilder = this;
        return ArrayUtil.copyOfRange(
                listBuilder.elements,
                0,
                listBuilder.size
        );
    }

    @Override
    public final ListIterator listIterator(int index) {
        ListBuilder listBuilder;
        ListIterator iterator;
        listBuilder = this;

        // index equal to size is allowed, and the iterator then starts past the last element.
        if (index < 0 || index > listBuilder.size) {
            throw new IndexOutOfBoundsException(ViewUtils.buildMessage(index, listBuilder.size, "index: ", ", size: "));
        }

        iterator = new CollectionIterator3(listBuilder, index);
        return iterator;

    }

    @Override
    public final List subList(int i, int i2) {
        // Checks the range against size, then builds an OffsetList from the current elements array
        // with start i and length i2 - i. Example: subList(1, 4) gives start 1 and length 3.
        BitOps.checkRangeIndexes(i, i2, ((ListBuilder) this).size);
        return new OffsetList(((ListBuilder) this).elements, i, i2 - i, null, this);
    }
}
