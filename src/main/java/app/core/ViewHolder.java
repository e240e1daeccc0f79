/*
 * RecyclerView holder that keeps the icon, three text views, an inner card and a linear layout for
 * one row. The caller hands these views in instead of the holder finding them by id.
 */
package app.core;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final TextView detail;
    public final ImageView icon;
    public final LinearLayout row;
    public final TextView subtitle;
    public final TextView title;

    public ViewHolder(CardView cardView, ImageView imageView, TextView textView, TextView textView2, TextView textView3, CardView cardView2, LinearLayout linearLayout) {
        // The first card becomes the item view, while cardView2 is stored separately as card.
        super(cardView);
        this.icon = imageView;
        this.title = textView;
        this.subtitle = textView2;
        this.detail = textView3;
        this.card = cardView2;
        this.row = linearLayout;
    }
}
