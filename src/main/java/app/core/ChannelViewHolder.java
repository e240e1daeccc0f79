/*
 * RecyclerView holder that looks up the card and channel-name views once, when the holder is
 * created, so binding code can reuse them without searching the layout again.
 */
package app.core;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.google.android.material.card.MaterialCardView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView cardView;
    public final TextView channelNameView;

    public ChannelViewHolder(View view) {
        super(view);
        cardView = (MaterialCardView) view.findViewById(R.id.card_view);
        channelNameView = (TextView) view.findViewById(R.id.tv_channel_name);
        // findViewById returns null when the layout has no such id, so the typeface is reset only
        // when the name view exists.
        if (channelNameView != null) {
            channelNameView.setTypeface(Typeface.DEFAULT);
        }
    }
}
