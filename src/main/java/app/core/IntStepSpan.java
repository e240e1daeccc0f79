/*
 * Follows the same end rule as IntProgression but with Math.floorMod, and iterates through an
 * IntStepIterator that boxes each value.
 */
package app.core;

import java.util.Iterator;

/** The ints from first towards last by step; last is the final value actually reached. */
public class IntStepSpan implements Iterable {
    public final int first;
    public final int last;
    public final int step;

    public IntStepSpan(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        this.last = lastElement(first, last, step);
        this.step = step;
    }

    public static int lastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - Math.floorMod(Math.floorMod(end, step) - Math.floorMod(start, step), step);
        }
        // With a negative step the roles swap: start 10, end 1, step -4 gives floorMod(10, 4) = 2
        // and floorMod(1, 4) = 1, so last = 1 + 1 = 2, giving 10, 6, 2.
        return start <= end ? end : end + Math.floorMod(Math.floorMod(start, -step) - Math.floorMod(end, -step), -step);
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator iterator() {
        return new IntStepIterator(first, last, step);
    }
}
