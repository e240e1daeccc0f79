/*
 * A growable list of primitive floats. add stores values in a backing array that grows by half,
 * get is bounds-checked, and equals, hashCode and toString all work only over the first size
 * elements.
 */
package app.core;

import java.util.Arrays;

public final class FloatList {

    public float[] elements;

    public int size;

    public FloatList(int capacity) {

        // A capacity of 0 uses FloatConstants.EMPTY instead of allocating. The first add copies
        // into a new array.
        this.elements =
                (capacity == 0)
                        ? FloatConstants.EMPTY
                        : new float[capacity];
    }

    public static String toStringWithFlags(FloatList list, int flags) {

        // Flag bit 2 drops the opening bracket and bit 4 drops the closing one. toString passes
        // 25, which has neither bit set, so output looks like [1.0, 2.5].
        String prefix = ((flags & 2) != 0) ? "" : "[";
        String postfix = ((flags & 4) != 0) ? "" : "]";

        int i = 0;

        StringBuilder sb = new StringBuilder();

        sb.append(prefix);

        float[] elements = list.elements;

        int size = list.size;

        while (i < size) {

            float element = elements[i];

            int nextIndex = i + 1;

            if (i == -1) {
                sb.append("...");
                break;
            }

            if (i != 0) {
                sb.append(", ");
            }

            sb.append(element);

            i = nextIndex;
        }

        sb.append(postfix);

        String result = sb.toString();
        Preconditions2.checkNotNullExpressionValue("toString(...)", result);

        return result;
    }

    public final void add(float element) {

        int newCapacity = size + 1;

        if (elements.length < newCapacity) {

            // Grows to the larger of size+1 and 1.5 times the current length. Example: length 4
            // grows to 6, and length 0 grows to max(1,0)=1.
            float[] copy =
                    Arrays.copyOf(
                            elements,
                            Math.max(
                                    newCapacity,
                                    (elements.length * 3) / 2
                            )
                    );

            Preconditions2.checkNotNullExpressionValue("copyOf(...)", copy);

            elements = copy;
        }

        elements[size] = element;

        size++;
    }

    public final float get(int index) {

        // Only indices below size are readable, even when the backing array is longer.
        if (index < 0 || index >= size) {

            throw new IndexOutOfBoundsException(
                    "Index must be between 0 and size"
            );
        }

        return elements[index];
    }

    @Override
    public final boolean equals(Object other) {

        if (other instanceof FloatList) {

            FloatList otherList =
                    (FloatList) other;

            if (otherList.size == size) {

                float[] thisElements = elements;
                float[] otherElements = otherList.elements;

                IntProgression progression =
                        AppUtils.rangeTo(
                                0,
                                size
                        );

                int first = progression.first;
                int last = progression.last;

                if (first <= last) {

                    int index = first;

                    // Elements are compared with ==, so any NaN makes the lists unequal while 0.0
                    // and -0.0 compare equal. An empty progression counts as equal.
                    while (thisElements[index] == otherElements[index]) {

                        if (index == last) {
                            return true;
                        }

                        index++;
                    }

                    return false;
                }

                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {

        float[] elements = this.elements;

        int size = this.size;

        int hash = 0;

        int i = 0;

        while (i < size) {

            // The hash is a plain sum, so the order of elements does not affect it. [1,2] and
            // [2,1] hash alike.
            hash +=
                    31 * Float.hashCode(elements[i]);

            i++;
        }

        return hash;
    }

    @Override
    public final String toString() {

        return toStringWithFlags(this, 25);
    }
}
