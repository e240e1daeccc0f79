/*
 * Receives events for single AnimatorHolder items and for the whole list; onItemSelected by
 * default calls onItemRemoved, so a selection is handled like a removal unless it is overridden.
 */
package app.core;

public interface ItemCallback {
    void onItemAdded(AnimatorHolder holder);

    default void onItemSelected(AnimatorHolder holder) {
        onItemRemoved(holder);
    }

    void onItemRemoved(AnimatorHolder holder);

    void onItemChanged(AnimatorHolder holder);

    void onRefresh();

    void onClear();
}
