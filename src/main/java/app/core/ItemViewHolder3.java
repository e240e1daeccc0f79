/*
 * Adds nothing to ItemViewHolder7; it only passes the item view on.
 */
package app.core;

import android.view.View;

/**
 * 继承 {@link ItemViewHolder7}
 */
public final class ItemViewHolder3 extends ItemViewHolder7 {
    public ItemViewHolder3(final View itemView) {
        super(itemView);
    }
}
