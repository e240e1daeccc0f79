package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

/** Calendar cell of the bookkeeping screen: day number, income and expense. */
public final class CardViewHolder5 extends RecyclerView.ViewHolder {
    public MaterialCardView card;
    public TextView title;
    public TextView summary;
    public TextView detail;

    public CardViewHolder5(View itemView) {
        super(itemView);
    }
}
