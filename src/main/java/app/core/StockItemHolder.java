/*
 * Holds the eight views of one row, passed in already found, so binding code can set them without
 * lookups; the card is the view RecyclerView treats as the row.
 */
package app.core;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

/** A stock item row of the Ckgl list: name, low-stock badge, quantity, details and the in/out/count tags. */
public final class StockItemHolder extends RecyclerView.ViewHolder {
    /**
     * Root of the row; the same object is handed to the ViewHolder constructor.
     */
    public MaterialCardView card;
    public TextView titleView;
    public TextView badgeView;
    public TextView amountView;
    public TextView descView;
    public TextView inTagView;
    public TextView outTagView;
    public TextView adjustTagView;

    public StockItemHolder(MaterialCardView card, TextView titleView, TextView badgeView, TextView amountView, TextView descView, TextView inTagView, TextView outTagView, TextView adjustTagView) {
        // The card becomes itemView, so RecyclerView lays out and reuses it along with every child
        // view kept here.
        super(card);
        this.card = card;
        this.titleView = titleView;
        this.badgeView = badgeView;
        this.amountView = amountView;
        this.descView = descView;
        this.inTagView = inTagView;
        this.outTagView = outTagView;
        this.adjustTagView = adjustTagView;
    }
}
