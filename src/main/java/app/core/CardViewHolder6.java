/*
 * RecyclerView holder exposing card, icon, title, subtitle and duration views as fields; the
 * constructor only calls super, so callers must assign them.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder6 extends RecyclerView.ViewHolder {
	public MaterialCardView cardView;
	public ImageView iconView;
	public TextView titleView;
	public TextView subtitleView;
	public TextView durationView;

	public CardViewHolder6(View itemView) {
		super(itemView);
	}
}
