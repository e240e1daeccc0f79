/*
 * List builder whose build marks it built and wraps the current contents and size; add2 adds and
 * returns itself for chaining.
 */
package app.core;

public final class ObservableBuilder extends CollectionBuilder {
    public final RegularImmutableList build() {
        built = true;
        return ImmutableList.construct(contents, size);
    }

    @Override
    public final CollectionBuilder add2(Object o1) {
        add(o1);
        return this;
    }

    public ObservableBuilder(int capacity) {
        super(capacity);
    }
}
