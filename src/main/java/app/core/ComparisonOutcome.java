/*
 * A comparison chain state in which every compare call runs one comparison and returns the chain
 * state picked by the sign of its result. result() gives 0 here, so a chain that ends without any
 * difference reports equality.
 */
package app.core;

import java.util.Comparator;

public final class ComparisonOutcome extends ComparisonChain {

    /**
     * Negative maps to LESS, positive to GREATER, zero to ACTIVE; for example, Integer.compare(3,
     * 5) is -1, so LESS.
     */
    public static ComparisonChain fromSign(int sign) {
        if (sign < 0) {
            return LESS;
        }
        if (sign > 0) {
            return GREATER;
        }
        return ACTIVE;
    }

    @Override
    public final ComparisonChain compareTrueFirst(boolean left, boolean right) {
        // The arguments are swapped so true sorts first: (true, false) becomes
        // Boolean.compare(false, true) = -1, which gives LESS.
        return fromSign(Boolean.compare(right, left));
    }

    @Override
    public final ComparisonChain compareFalseFirst(boolean left, boolean right) {
        return fromSign(Boolean.compare(left, right));
    }

    @Override
    public final ComparisonChain compare(int left, int right) {
        return fromSign(Integer.compare(left, right));
    }

    @Override
    public final ComparisonChain compare(long left, long right) {
        return fromSign(Long.compare(left, right));
    }

    @Override
    public final ComparisonChain compare(Object left, Object right, Comparator comparator) {
        // The comparator decides the order, and only the sign of its result is used.
        return fromSign(comparator.compare(left, right));
    }

    @Override
    public final int result() {
        return 0;
    }
}
