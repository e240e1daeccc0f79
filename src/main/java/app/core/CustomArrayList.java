/*
 * Raw ArrayList built with a given initial capacity, plus a size-below-zero check.
 */
package app.core;

import java.util.ArrayList;

public final class CustomArrayList extends ArrayList {
    public final boolean hasNegativeSize() {
        return this.size() < 0;
    }

    public CustomArrayList(final int n) {
        super(n);
    }
}
