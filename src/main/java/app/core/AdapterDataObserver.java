/*
 * Abstract listener for adapter data changes. Subclasses must handle whole-data changes and ranged
 * change, insert, remove and move events; onInvalidated does nothing unless overridden.
 */
package app.core;

public abstract class AdapterDataObserver {

    public void onInvalidated() {
    }

    public abstract void onChanged();

    public abstract void onItemRangeChanged(int positionStart, int itemCount,
                                                   Object payload);

    public abstract void onItemRangeInserted(int positionStart, int itemCount);

    public abstract void onItemRangeRemoved(int positionStart, int itemCount);

    public abstract void onItemRangeMoved(int fromPosition, int toPosition);

}
