/*
 * Represents an arithmetic int sequence and iterates it as boxed Integers. The constructor moves
 * the end to the last value the step actually hits, and the iterator stops when it returns that
 * value without adding the step again.
 */
package app.core;

/**
 * An arithmetic run of ints from first to last by step; last is the final element the step reaches.
 */
public class IntProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int end, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = start;
        this.last = lastElement(start, end, step);
        this.step = step;
    }

    /** The last element of start, start + step, ... that does not pass end. */
    public static int lastElement(int start, int end, int step) {
        if (step > 0) {
            // Example: start 1, end 10, step 4 gives mod(10, 4) = 2 and mod(1, 4) = 1, so last =
            // 10 - 1 = 9, giving 1, 5, 9. If start is already at or past end, end is kept and
            // isEmpty decides.
            return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
        }
        return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
    }

    static int mod(int a, int b) {
        // Java's % keeps the dividend's sign, so a negative remainder is shifted into 0..b-1: -3
        // mod 4 gives 1.
        int m = a % b;
        return m >= 0 ? m : m + b;
    }

    public boolean isEmpty() {
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }

    @Override
    public java.util.Iterator<Integer> iterator() {
        return new java.util.Iterator<Integer>() {
            int next = first;
            // An empty run starts with hasNext false, so next() throws at once.
            boolean hasNext = !isEmpty();

            @Override
            public boolean hasNext() {
                return hasNext;
            }

            @Override
            public Integer next() {
                if (!hasNext) {
                    throw new java.util.NoSuchElementException();
                }
                int value = next;
                if (value == last) {
                    hasNext = false;
                } else {
                    next += step;
                }
                return value;
            }
        };
    }
}
