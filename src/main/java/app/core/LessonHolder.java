/*
 * Keeps the four views of one lesson card built elsewhere, so binding code can set the cover
 * label, title and subtitle directly.
 */
package app.core;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

/** A lesson card of the SmartEdu list: cover label, title and subtitle. */
public final class LessonHolder extends RecyclerView.ViewHolder {
    public MaterialCardView card;
    public TextView coverLabel;
    public TextView titleView;
    public TextView subtitleView;

    public LessonHolder(MaterialCardView card, TextView coverLabel, TextView titleView, TextView subtitleView) {
        // The card becomes the item view that RecyclerView recycles and lays out.
        super(card);
        this.card = card;
        this.coverLabel = coverLabel;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
