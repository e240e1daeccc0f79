/*
 * Closed integer range from first to last. Equality, hash and text form depend only on the two
 * ends, and all empty ranges count as equal.
 */
package app.core;

public final class IntRange extends IntProgression {
    /**
     * First 1 above last 0 makes this range empty, so it equals any other empty range.
     */
    public static final IntRange DEFAULT_RANGE = new IntRange(1, 0, 1);

    public IntRange(int start, int end, int step) {
        super(start, end, step);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Two empty ranges are equal even when their ends differ, matching the shared hash
            // below.
            if (isEmpty() && ((IntRange) other).isEmpty()) {
                return true;
            }
            IntRange otherRange = (IntRange) other;
            // The step is not compared, so ranges with the same ends but different steps are
            // equal.
            if (this.first == otherRange.first && this.last == otherRange.last) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            // Every empty range hashes to -1, consistent with equals treating all of them as one.
            return -1;
        }
        // For 2..5 the hash is 2 * 31 + 5 = 67.
        return (this.first * 31) + this.last;
    }

    @Override
    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }
}
