/*
 * A RecyclerView view holder with slots for a card, an icon and three text views. The constructor
 * sets none of them, so whoever creates the holder must assign them before binding.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder4 extends RecyclerView.ViewHolder {
   public TextView titleText;
   public MaterialCardView card;
   public ImageView icon;
   public TextView subtitleText;
   public TextView detailText;

   public CardViewHolder4(View itemView) {
      super(itemView);
   }
}
