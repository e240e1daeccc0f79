/*
 * Holds the views of one list row for a RecyclerView adapter.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TextView durationText;
    public CardView cardView;
    public ImageView coverImage;
    public TextView subtitleText;
    public TextView titleText;

    /**
     * Only the item view is passed to ViewHolder; every field stays null until other code assigns
     * it.
     */
    public ItemViewHolder(View view) {
        super(view);
    }
}
