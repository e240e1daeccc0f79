/*
 * Presents the first length entries of a backing array as a read-only ObjectList without copying
 * them. get checks the index against length and rejects a null entry with a NullPointerException.
 */
package app.core;

import java.util.Objects;

public final class ArrayBackedImmutableList extends ObjectList {
    /**
     * One shared empty list, with a zero-length array and length 0.
     */
    public static final ArrayBackedImmutableList EMPTY = new ArrayBackedImmutableList(new Object[0], 0);

    public final transient Object[] elements;
    public final transient int length;

    public ArrayBackedImmutableList(Object[] objArr, int length) {
        this.elements = objArr;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int internalLength() {
        return this.length;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        // The target must hold at least length slots; the count copied is returned.
        System.arraycopy(this.elements, 0, objArr, 0, this.length);
        return this.length;
    }

    @Override
    public final Object get(int i) {
        FavoritesStore.checkIndex(i, this.length);
        Object obj = this.elements[i];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
