/*
 * Holds the four views of one card in a RecyclerView list, looked up once by id when the holder is
 * made, so binding code can set the cover, title and subtitle without searching the view tree
 * again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.garbetro.android.R;
import com.google.android.material.card.MaterialCardView;

/** A device card of the unified list (item_unified_card): card, cover, title and subtitle. */
public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public MaterialCardView card;
    public AppCompatImageView coverView;
    public TextView titleView;
    public TextView subtitleView;

    /**
     * The card, cover, title and subtitle are found by their ids inside itemView; a layout without
     * one of these ids leaves that field null.
     */
    public ItemViewHolder2(View itemView) {
        super(itemView);
        card = itemView.findViewById(R.id.item_card);
        coverView = itemView.findViewById(R.id.item_cover);
        titleView = itemView.findViewById(R.id.item_title);
        subtitleView = itemView.findViewById(R.id.item_subtitle);
    }
}
