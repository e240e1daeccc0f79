/*
 * Caches the views of one list row, including thumbnail, titles, icons, two progress bars, card
 * and action container, for RecyclerView reuse.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ItemViewHolder6 extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public TextView titleText;
    public TextView durationText;
    public ImageView playIcon;
    public ImageView downloadIcon;
    public LinearProgressIndicator progressBar;
    public LinearProgressIndicator secondaryProgressBar;
    public TextView subtitleText;
    public TextView artistText;
    public MaterialCardView card;
    public LinearLayout actionsContainer;
    /**
     * Only the root view is passed to the superclass. Every field stays null until the creating
     * code finds and assigns each child view.
     */
    public ItemViewHolder6(View view) {
        super(view);
    }
}
