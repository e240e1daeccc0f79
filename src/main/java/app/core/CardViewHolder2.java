/*
 * Holds a card, image and title view for one recycler row; the constructor sets none of the three,
 * so whoever creates it must assign them.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder2 extends RecyclerView.ViewHolder {
    public MaterialCardView cardView;
    public ImageView imageView;
    public TextView titleView;

    public CardViewHolder2(View view) {
        super(view);
    }
}
