/*
 * Builder that turns collected items into an immutable set, picking a shared empty set, a
 * singleton set or an array-backed set by how many items were added.
 */
package app.core;

import java.util.Objects;

public final class ListBuilder2 extends CollectionBuilder {
    public final ImmutableSetBase build() {
        int count = this.size;
        if (count != 0) {
            if (count != 1) {
                ImmutableSetBase construct = ImmutableSetBase.construct(this.contents, this.size);
                // Size is reset to the built set's size, which may differ from the count added,
                // and forceCopy is set after handing contents to construct.
                this.size = construct.size();
                this.forceCopy = true;
                return construct;
            }
            Object obj = this.contents[0];
            Objects.requireNonNull(obj);
            int seed = ImmutableSetBase.SEED;
            return new SingletonSet(obj);
        }
        int seed = ImmutableSetBase.SEED;
        return ArrayImmutableSet.EMPTY;
    }

    @Override
    public final CollectionBuilder addItem(Object obj) {
        // getClass acts as a null check, so a null item throws NullPointerException before it is
        // added.
        obj.getClass();
        add(obj);
        return this;
    }

    public ListBuilder2(int count) {
        super(count);
    }
}
