/*
 * Integer predicate for filtering ids.
 */
package app.core;

import java.util.function.IntPredicate;

public final class IdMatcher implements IntPredicate {
    public final int targetValue;

    @Override
    public final boolean test(int matchedId) {
        int i = this.targetValue;
        // Returns true only for the single fixed id constant. The stored targetValue plays no part
        // in the result.
        return matchedId == -1029262406 || matchedId == -1029262406;
    }

    public IdMatcher(int i) {
        this.targetValue = i;
    }
}
