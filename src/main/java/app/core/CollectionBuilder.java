/*
 * Base for builders that append into a growable Object array, with size counting the used slots.
 * Growth goes through expandCapacity. ensureCapacity also copies the array when contentsShared is
 * set, so an array handed out elsewhere is not written to. addAll bulk-copies from an
 * ArrayBackedCollection and otherwise feeds each element to the subclass's addElement.
 */
package app.core;

import java.util.Arrays;
import java.util.Collection;

public abstract class CollectionBuilder {
    public Object[] contents;
    // Set when the array is shared and must be copied before the next write
    public boolean contentsShared;
    public int size;

    public CollectionBuilder(int i) {
        Preconditions2.checkNonnegative(i, "initialCapacity");
        this.contents = new Object[i];
        this.size = 0;
    }

    /**
     * Example: old 10, min 11 gives 10+5+1=16. Old 4, min 40 gives 7, which is too small, so
     * highestOneBit(39)<<1 = 64. A negative min means size+count overflowed. An overflowed result
     * is clamped to Integer.MAX_VALUE.
     */
    public static int expandCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than MAX_VALUE elements");
        } else if (minCapacity <= oldCapacity) {
            return oldCapacity;
        } else {
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }
            return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
        }
    }

    public abstract CollectionBuilder addElement(Object obj);

    public final void add(Object obj) {
        // getClass() throws NullPointerException on null, so a null element is rejected before
        // anything is stored.
        obj.getClass();
        ensureCapacity(1);
        Object[] objArr = this.contents;
        int i = this.size;
        this.size = i + 1;
        objArr[i] = obj;
    }

    public final void addAll(Iterable iterable) {
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            // Room for the whole collection is reserved first. The array-backed copy then writes
            // straight into contents, and its return value becomes the new size.
            ensureCapacity(collection.size());
            if (collection instanceof ArrayBackedCollection) {
                this.size = ((ArrayBackedCollection) collection).copyIntoArray(this.contents, this.size);
                return;
            }
        }
        for (Object obj : iterable) {
            addElement(obj);
        }
    }

    public final void ensureCapacity(int count) {
        Object[] objArr = this.contents;
        int expandCapacity = expandCapacity(objArr.length, this.size + count);
        // When shared, the array is copied even at the same length, so the builder writes only to
        // its own array.
        if (expandCapacity > objArr.length || this.contentsShared) {
            this.contents = Arrays.copyOf(this.contents, expandCapacity);
            this.contentsShared = false;
        }
    }
}
