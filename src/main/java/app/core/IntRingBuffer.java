/*
 * Stores ints in a circular array whose length is a power of two, so tail wraps with a mask
 * instead of a modulo and the array doubles when it fills.
 */
package app.core;

public final class IntRingBuffer {
    public int head;

    public int tail;
    public int mask;
    public int[] elements;

    public IntRingBuffer() {
        // Capacity is rounded up to a power of two so that the mask can wrap indices.
        int capacity = Integer.bitCount(8) == 1 ? 8 : Integer.highestOneBit(7) << 1;
        mask = capacity - 1;
        elements = new int[capacity];
    }

    public final void add(int element) {
        elements[tail] = element;
        tail = tail + 1 & mask;
        // tail reaching head means the array is full, so it is doubled and the contents are copied
        // so that head is 0 and tail equals the old length. Example: a full array of 8 becomes 16,
        // with tail 8 and mask 15.
        if (tail == head) {

            // Expand our content.
            int[] a = elements;
            int h = head;
            int r = a.length - h;
            int newCapacity = a.length << 1;
            // Doubling past the int range turns the capacity negative, and that is reported as an
            // error.
            if (newCapacity < 0) {
                throw new RuntimeException("Max array capacity exceeded");
            }
            int[] n = new int[newCapacity];
            ArrayUtil.copyInto(0, h, a.length, a, n);
            ArrayUtil.copyInto(r, 0, head, elements, n);
            elements = n;
            head = 0;
            tail = a.length;
            mask = elements.length - 1;
        }
    }
}
