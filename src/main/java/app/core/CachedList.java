/*
 * Keeps an owning HtmlElement's childrenCache consistent with a list of its children. Each
 * overridden mutating ArrayList method first sets the owner's childrenCache to null and then
 * performs the change, so whoever next reads the cache has to rebuild it.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;

public final class CachedList extends ArrayList {
    /**
     * Element whose childrenCache is dropped on each change; it is fixed at construction.
     */
    public final HtmlElement owner;

    public CachedList(HtmlElement htmlElement, int i) {
        super(i);
        this.owner = htmlElement;
    }

    @Override
    public final void add(int i, Object obj) {
        // Invalidation comes before the change, so the cache is dropped even when the call then
        // throws, for example on an index out of range.
        invalidateOwner();
        super.add(i, obj);
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        invalidateOwner();
        return super.addAll(i, collection);
    }

    @Override
    public final boolean addAll(Collection collection) {
        invalidateOwner();
        return super.addAll(collection);
    }

    @Override
    public final void clear() {
        invalidateOwner();
        super.clear();
    }

    @Override
    public final Object remove(int i) {
        invalidateOwner();
        return super.remove(i);
    }

    @Override
    public final void removeRange(int i, int i2) {
        invalidateOwner();
        super.removeRange(i, i2);
    }

    @Override
    public final Object set(int i, Object obj) {
        invalidateOwner();
        return super.set(i, obj);
    }

    /**
     * Only nulls the field; rebuilding the cache is left to whoever reads childrenCache.
     */
    public final void invalidateOwner() {
        this.owner.childrenCache = null;
    }

    @Override
    public final boolean add(Object obj) {
        invalidateOwner();
        return super.add(obj);
    }

    @Override
    public final boolean remove(Object obj) {
        invalidateOwner();
        return super.remove(obj);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        invalidateOwner();
        return super.retainAll(collection);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        invalidateOwner();
        return super.removeAll(collection);
    }
}
