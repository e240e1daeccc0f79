/*
 * Holds one list row's card, title, summary and date views; the constructor assigns none of them,
 * so they stay null until set from outside.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class ItemViewHolder8 extends RecyclerView.ViewHolder {
   public MaterialCardView cardView;
   public TextView titleView;
   public TextView summaryView;
   public TextView dateView;

   public ItemViewHolder8(View itemView) {
      super(itemView);
   }
}
