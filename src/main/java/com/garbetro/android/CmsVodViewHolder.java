/*
 * Holds the views of one video card and the item currently bound to it. CmsVodAdapter creates it
 * and sets currentItem and the texts on each bind. The constructor looks views up by id, and any
 * of them may be null, so later use checks each one first.
 */
package com.garbetro.android;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ClickHandler2;

public final class CmsVodViewHolder extends RecyclerView.ViewHolder {
    public final CmsHomeFragment fragment;
    public final ImageView coverView;
    public final TextView remarkView;
    public final TextView nameView;
    /**
     * Null until the first bind, then replaced on every bind.
     */
    public CmsHomeFragment.CmsVodItem currentItem;

    public CmsVodViewHolder(final CmsHomeFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        coverView = view.findViewById(R.id.video_cover);
        TextView scoreView = view.findViewById(R.id.video_score);
        remarkView = view.findViewById(R.id.video_remark);
        nameView = view.findViewById(R.id.video_name);
        LinearLayout remarkContainer = view.findViewById(R.id.remark_container);

        if (nameView != null)
            nameView.setTypeface(Typeface.DEFAULT);

        // The layout's score slot is hidden and emptied, so this list never shows a score.
        if (scoreView != null) {
            scoreView.setVisibility(View.GONE);
            scoreView.setText("");
        }

        if (remarkContainer != null) {
            // Gradient from about 80% opaque black (0xCC is 204 of 255) at the bottom to fully
            // transparent at the top, behind the remark text.
            remarkContainer.setBackground(new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[] { 0xCC000000, 0x00000000 }));
        }

        // One listener is set per holder for its whole life; it sees the rebinding through
        // currentItem.
        view.setOnClickListener(new ClickHandler2(7, this));
    }

}
