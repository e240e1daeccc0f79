/*
 * Holds a MaterialCardView, which is passed up to the superclass, and the ImageView inside it; the
 * card's click listener is attached at construction with this holder.
 */
package app.core;

import android.widget.ImageView;

import androidx.recyclerview.widget.O0oO0;

import com.google.android.material.card.MaterialCardView;

public final class MaterialCardViewHolder extends O0oO0
{
    public VideoLink controller;
    public final ImageView imageView;
    
    public MaterialCardViewHolder(final MaterialCardView materialCardView, final ImageView imageView) {
        super(materialCardView);
        this.imageView = imageView;
        materialCardView.setOnClickListener(new ClickHandler2(6, this));
    }
}
