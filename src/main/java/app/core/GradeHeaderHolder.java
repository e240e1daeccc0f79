/*
 * Holds one header row's card and its title and hint views, so the adapter binds them without
 * looking them up again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

/** The grade header card of the SmartEdu list: title and hint. */
public final class GradeHeaderHolder extends RecyclerView.ViewHolder {
    public MaterialCardView card;
    public TextView titleView;
    public TextView hintView;

    public GradeHeaderHolder(MaterialCardView card, TextView titleView, TextView hintView) {
        // The card is the row's root view handed to the ViewHolder.
        super(card);
        this.card = card;
        this.titleView = titleView;
        this.hintView = hintView;
    }
}
