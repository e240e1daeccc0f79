/*
 * Read-only list view over every second element of a shared array, starting at offset and running
 * for count items. It reports itself as a partial view because it exposes only part of that array.
 */
package app.core;

import java.util.Objects;

public final class PairList extends ImmutableList {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int count;

    public PairList(Object[] objArr, int i, int i2) {
        elements = objArr;
        offset = i;
        count = i2;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int i) {
        BitOps.checkElementIndex(i, count);
        // Element i sits at offset + 2i; with offset 1 this picks the values of a key/value array
        // from slots 1, 3 and 5.
        Object obj = elements[(i * 2) + offset];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return count;
    }
}
