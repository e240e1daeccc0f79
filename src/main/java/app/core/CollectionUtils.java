/*
 * Static collection helpers that first reject a null argument through Preconditions2 and then
 * build index ranges or lists.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CollectionUtils extends ArrayUtils {
    public static IntRange indices(Collection collection) {
        Preconditions2.checkNotNullParameter("<this>", collection);
        // An empty collection gives IntRange(0, -1, 1), an empty range, while three elements give
        // 0..2.
        return new IntRange(0, collection.size() - 1, 1);
    }

    public static int lastIndex(List receiver) {
        Preconditions2.checkNotNullParameter("<this>", receiver);
        return receiver.size() - 1;
    }

    public static List listOf(Object... elements) {
        Preconditions2.checkNotNullParameter("elements", elements);
        // Zero elements return the shared EmptyList instance instead of allocating a list.
        return elements.length > 0 ? ArrayUtil.asList(elements) : EmptyList.INSTANCE;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static ArrayList arrayListOf(Object... elements) {
        Preconditions2.checkNotNullParameter("elements", elements);
        // Always returns a fresh ArrayList that holds copies of the references, so adding to or
        // removing from it leaves the argument array untouched.
        return elements.length == 0 ? new ArrayList() : new ArrayList(java.util.Arrays.asList(elements));
    }
}
