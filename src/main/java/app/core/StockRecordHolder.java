package app.core;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

/** A stock change row of the Ckgl log: the coloured change type, the item with its amount, and the details. */
public final class StockRecordHolder extends RecyclerView.ViewHolder {
    public MaterialCardView card;
    public TextView typeView;
    public TextView titleView;
    public TextView detailView;

    public StockRecordHolder(MaterialCardView card, TextView typeView, TextView titleView, TextView detailView) {
        super(card);
        this.card = card;
        this.typeView = typeView;
        this.titleView = titleView;
        this.detailView = detailView;
    }
}
