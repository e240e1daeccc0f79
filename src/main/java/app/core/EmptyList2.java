/*
 * Shared empty source: iterating yields nothing, and asking for a child at any index returns this
 * same singleton.
 */
package app.core;

import java.util.Iterator;

public final class EmptyList2 implements IterableSource, ItemProvider {
    public static final EmptyList2 INSTANCE = new EmptyList2();

    @Override
    public final IterableSource getChild(int i) {
        return INSTANCE;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
