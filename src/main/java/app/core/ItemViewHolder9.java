/*
 * RecyclerView view holder that only wraps an item view, with no state of its own.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder9 extends RecyclerView.ViewHolder {

    public ItemViewHolder9(final View view) {
        super(view);
    }
}
