/*
 * Compares two Comparable objects in natural order when mode is 0 and in reverse order for any
 * other mode, by swapping which argument's compareTo is called. reversed() returns REVERSE_ORDER
 * for mode 0 and NATURAL_ORDER for any other mode.
 */
package app.core;

import java.util.Comparator;

public final class ComparableComparator implements Comparator {
    public static final ComparableComparator NATURAL_ORDER = new ComparableComparator(0);
    public static final ComparableComparator REVERSE_ORDER = new ComparableComparator(1);
    public final int mode;
    public ComparableComparator(int mode) { this.mode = mode; }
    /**
     * Both arguments are null-checked first; for example in mode 1, compare(2, 5) returns
     * 5.compareTo(2), a positive value, so 5 sorts before 2.
     */
    @Override public final int compare(Object t, Object t2) {
        switch (mode) {
            case 0:
                Preconditions2.checkParameterNotNull("a", (Comparable) t);
                Preconditions2.checkParameterNotNull("b", (Comparable) t2);
                return ((Comparable) t).compareTo(t2);

            default:
                Preconditions2.checkParameterNotNull("a", (Comparable) t);
                Preconditions2.checkParameterNotNull("b", (Comparable) t2);
                return ((Comparable) t2).compareTo(t);
        }
    }
    @Override public final Comparator reversed() {
        switch (mode) {
            case 0:
                return REVERSE_ORDER;

            default:
                return NATURAL_ORDER;
        }
    }
}
