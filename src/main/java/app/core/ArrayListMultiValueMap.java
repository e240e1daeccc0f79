/*
 * Multimap that keeps each key's values in its own ArrayList presized for three entries, on top of
 * a backing map created for about twelve keys.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;

public final class ArrayListMultiValueMap extends MultimapBase {
    public final transient int expectedValuesPerKey;

    public ArrayListMultiValueMap() {
        super(MapFactory.withExpectedSize(12));
        this.expectedValuesPerKey = 3;
        Preconditions2.checkNonNegative(3, "expectedValuesPerKey");
    }

    @Override
    public final Collection createCollection() {
        return new ArrayList(this.expectedValuesPerKey);
    }
}
