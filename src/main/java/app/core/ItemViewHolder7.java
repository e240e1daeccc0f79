/*
 * Abstract RecyclerView view holder that only forwards its item view to the base class.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder7 extends RecyclerView.ViewHolder {
    public ItemViewHolder7(View view) {
        super(view);
    }
}
