/*
 * Holds a list row's LinearLayout root plus its inner container and its name, subtitle and value
 * text views, all created by the caller, so binding code can reach them directly without lookups.
 */
package app.core;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder5 extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final LinearLayout container;
    public final TextView subtitleView;
    public final TextView valueView;

    public ItemViewHolder5(LinearLayout itemView, TextView nameView, LinearLayout container, TextView subtitleView, TextView valueView) {
        super(itemView);
        this.nameView = nameView;
        this.container = container;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }
}
