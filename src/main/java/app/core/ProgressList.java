/*
 * Keeps floats in an array that doubles when full, with size counting the used slots; get checks
 * the index against size, not the array length.
 */
package app.core;

/** A growing list of floats (progress values along an outline). */
public class ProgressList {
    public float[] values;
    public int size;

    public ProgressList(int capacity) {
        // At least one slot, so doubling never stays at zero: 1, 2, 4, 8 and so on.
        this.values = new float[Math.max(capacity, 1)];
    }

    public final void add(float value) {
        if (size == values.length) {
            values = java.util.Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public final float get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
        }
        return values[index];
    }

    public final int getSize() {
        return size;
    }
}
