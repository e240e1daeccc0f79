package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

/** An app card of the Azbtq list: icon, label, version and size. */
public final class CardViewHolder extends RecyclerView.ViewHolder {
    public MaterialCardView cardView;
    public ImageView iconView;
    public TextView summaryView;
    public TextView nameView;
    public TextView titleView;

    public CardViewHolder(MaterialCardView card) {
        super(card);
    }
}
