/*
 * Receives item deletions and updates with their positions; the empty default lets implementers
 * handle deletion only.
 */
package app.core;

public interface ItemCallback2 {

    void onItemDeleted(Item item, int position);

    default void onItemUpdated(Item item, int position) {
    }
}
