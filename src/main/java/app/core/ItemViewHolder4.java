/*
 * Keeps the seven views of one book card that were built elsewhere, so binding code can reach them
 * directly; the card is both the holder's root view and a field of its own.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

/** A book card of the Akxs list: thumbnail label and image, title, publisher, meta line and favourite star. */
public final class ItemViewHolder4 extends RecyclerView.ViewHolder {
    public MaterialCardView card;
    public TextView thumbLabel;
    public ImageView thumbImage;
    public TextView titleView;
    public TextView publisherView;
    public TextView metaView;
    public TextView statusView;

    public ItemViewHolder4(MaterialCardView card, TextView thumbLabel, ImageView thumbImage, TextView titleView, TextView publisherView, TextView metaView, TextView statusView) {
        // The card is handed to RecyclerView as the item view, so it must be the outermost view of
        // the row and must not already have another parent.
        super(card);
        this.card = card;
        this.thumbLabel = thumbLabel;
        this.thumbImage = thumbImage;
        this.titleView = titleView;
        this.publisherView = publisherView;
        this.metaView = metaView;
        this.statusView = statusView;
    }
}
