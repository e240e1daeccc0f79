/*
 * Wraps one BaseSignal to mark it removed; toString prints Removed[...] using the item's own
 * toString, so a null item prints Removed[null].
 */
package app.core;

public final class RemovedEntry
{
    public final BaseSignal item;
    
    public RemovedEntry(final BaseSignal item) {
        this.item = item;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Removed[");
        sb.append(this.item);
        sb.append("]");
        return sb.toString();
    }
}
