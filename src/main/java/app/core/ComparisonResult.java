/*
 * Base of a chained comparison: each compare method returns a ComparisonResult, so further
 * comparisons can be chained, and signum reports the final sign. LESS and GREATER are
 * SingleValueResult instances built with -1 and 1. EQUAL is a ComparisonOutcome created in the
 * static block.
 */
package app.core;

import java.util.Comparator;

public abstract class ComparisonResult {
    public static final ComparisonOutcome EQUAL;
    public static final SingleValueResult LESS = new SingleValueResult(-1);
    public static final SingleValueResult GREATER = new SingleValueResult(1);

    public abstract ComparisonResult compareBooleansReversed(boolean bool, boolean bool2);

    public abstract ComparisonResult compareInts(int i, int i2);

    public abstract ComparisonResult compareLongs(long j, long j2);

    public abstract ComparisonResult compareWith(Object obj, Object obj2, Comparator comparator);

    public abstract int signum();

    public abstract ComparisonResult compareBooleans(boolean bool, boolean bool2);

    static {
        ComparisonOutcome comparisonOutcome = new ComparisonOutcome();
        EQUAL = comparisonOutcome;
    }
}
