/*
 * Exposes a fixed Object array through IndexedIterator, with EMPTY shared for zero-length input.
 */
package app.core;

public final class ArrayWrapper extends IndexedIterator {
    public static final ArrayWrapper EMPTY = new ArrayWrapper(new Object[0]);
    public final Object[] values;

    public ArrayWrapper(Object[] objArr) {
        // Size is the array length and the start index is 0.
        super(objArr.length, 0);
        this.values = objArr;
    }

    @Override // app.core.IndexedIterator
    public final Object get(int i) {
        return this.values[i];
    }
}
