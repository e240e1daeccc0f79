/*
 * Hands out first, first + step, and so on up to a precomputed final element, which must be a
 * value the step reaches, as IntStepSpan supplies.
 */
package app.core;

import java.util.NoSuchElementException;

/** Walks from first to last by step; {@link #hasNext} tells whether a value is left. */
public final class IntStepIterator extends IntValueIterator {
    public final int step;
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public IntStepIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public int nextInt() {
        int value = next;
        // Reaching the final element ends the walk without adding the step, so it never steps past
        // it; a further call finds hasNext false and throws.
        if (value == finalElement) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
