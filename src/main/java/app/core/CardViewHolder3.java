/*
 * A RecyclerView view holder with slots for three text views and a card view. The constructor does
 * not look them up, so they stay null until assigned.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder3 extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView detailView;
    public TextView subtitleView;
    public MaterialCardView cardView;

    public CardViewHolder3(View view) {
        super(view);
    }
}
