/*
 * Fixed-size List<Integer> view over the range [start, end) of an int array, boxing values on read
 * and unboxing them on write. The array is shared, so set writes through to it, and subList
 * returns another view over the same array. The search methods scan the range, through
 * ArrayUtils.indexOf or a backward loop, and convert array positions to list indexes by
 * subtracting start.
 */
package app.core;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class IntArraySlice extends AbstractList implements RandomAccess, Serializable {
    public final int[] array;
    public final int start;
    public final int end;

    public IntArraySlice(int start, int end, int[] array) {
        this.array = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean contains(Object o) {
        return (o instanceof Integer) && ArrayUtils.indexOf(((Integer) o).intValue(), this.start, this.end, this.array) != -1;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof IntArraySlice)) {
            // Lists of other classes fall back to AbstractList's element-by-element comparison.
            return super.equals(object);
        }
        IntArraySlice intArraySlice = (IntArraySlice) object;
        int size = size();
        if (intArraySlice.size() != size) {
            return false;
        }
        // Same-class slices are compared by raw ints without boxing, and their offsets may differ:
        // array[2..4) can equal another array[0..2).
        for (int i = 0; i < size; i++) {
            if (this.array[this.start + i] != intArraySlice.array[intArraySlice.start + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        BitOps.checkElementIndex(index, size());
        return Integer.valueOf(this.array[this.start + index]);
    }

    @Override
    public final int hashCode() {
        // Follows the List.hashCode formula, because an Integer hashes to its own value: [1, 2]
        // gives (31 + 1) * 31 + 2 = 994.
        int hash = 1;
        for (int i = this.start; i < this.end; i++) {
            hash = (hash * 31) + this.array[i];
        }
        return hash;
    }

    @Override
    public final int indexOf(Object o) {
        int position;
        if ((o instanceof Integer) && (position = ArrayUtils.indexOf(((Integer) o).intValue(), this.start, this.end, this.array)) >= 0) {
            // Converts the array position to a list index: with start 3, a match at position 5
            // returns 2.
            return position - this.start;
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        // Returns false without checking size. subList never builds an empty slice, because it
        // returns Collections.EMPTY_LIST for equal bounds.
        return false;
    }

    @Override
    public final int lastIndexOf(Object o) {
        int first;
        if (!(o instanceof Integer)) {
            return -1;
        }
        int intValue = ((Integer) o).intValue();
        // Scans backward from end - 1 down to start; first keeps start for the final index
        // conversion.
        int position = this.end - 1;
        while (true) {
            first = this.start;
            if (position >= first) {
                if (this.array[position] == intValue) {
                    break;
                }
                position--;
            } else {
                position = -1;
                break;
            }
        }
        if (position >= 0) {
            return position - first;
        }
        return -1;
    }

    @Override
    public final Object set(int index, Object obj) {
        // A non-Integer argument fails this cast before the bounds check, while null passes the
        // cast and fails on intValue after it.
        Integer num = (Integer) obj;
        BitOps.checkElementIndex(index, size());
        int position = this.start + index;
        int[] values = this.array;
        int previous = values[position];
        values[position] = num.intValue();
        return Integer.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        // The indexes are relative to this slice; toIndex may equal size, and fromIndex must not
        // exceed toIndex.
        BitOps.checkPositionIndexes(fromIndex, toIndex, size());
        if (fromIndex == toIndex) {
            return Collections.EMPTY_LIST;
        }
        int[] values = this.array;
        int first = this.start;
        // Shifts the bounds by start: subList(1, 3) on a slice starting at 4 covers array[5..7).
        return new IntArraySlice(fromIndex + first, toIndex + first, values);
    }

    @Override
    public final String toString() {
        // Starts the capacity at five characters per element.
        StringBuilder sb = new StringBuilder(size() * 5);
        sb.append('[');
        int[] values = this.array;
        int i = this.start;
        // Appends the first element before the loop so that separators appear only between
        // elements, giving output like [7, 8, 9].
        sb.append(values[i]);
        while (true) {
            i++;
            if (i >= this.end) {
                return sb.append(']').toString();
            }
            sb.append(", ");
            sb.append(values[i]);
        }
    }
}
