/*
 * Single-argument function over a captured ArrayList: given a list of two Numbers, it returns the
 * captured elements lying strictly between those two positions, or EmptyList.INSTANCE when none
 * lie between.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class ListSliceFunction extends LambdaBase implements UnaryFunction {
    public final ArrayList $this_slice;

    public ListSliceFunction(ArrayList arrayList) {
        super(1);
        this.$this_slice = arrayList;
    }

    /** Returns the elements strictly between the two indices given in the list. */
    @Override // app.core.UnaryFunction
    public final Object invoke(Object obj) {
        List list = (List) obj;
        Preconditions2.checkNotNull("", list);
        // For [2, 5], i is 3 and the range is 3..4, so subList(3, 5) yields the elements at 3 and
        // 4; for [2, 3] the range 3..2 is empty. The input needs at least two Numbers and
        // positions within bounds.
        int i = ((Number) list.get(0)).intValue() + 1;
        IntRange intRange = new IntRange(i, ((Number) list.get(1)).intValue() - 1, 1);
        if (intRange.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        ArrayList arrayList = this.$this_slice;
        int i2 = intRange.last;
        return ByteArrays.toList(arrayList.subList(i, i2 + 1));
    }
}
