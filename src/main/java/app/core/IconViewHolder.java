/*
 * RecyclerView view holder whose constructor only hands the root view to the base class, leaving
 * the icon, title and card fields null until something assigns them.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.caverock.androidsvg.SVGImageView;
import com.google.android.material.card.MaterialCardView;

public final class IconViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public SVGImageView icon;
    public TextView title;
    public MaterialCardView card;

    public IconViewHolder(final View root) {
        super(root);
    }
}
