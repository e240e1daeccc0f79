package app.core;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

/** A practice card of the SmartEdu practice list: icon text, subject, summary and source line. */
public final class SmartEduPracticeHolder extends RecyclerView.ViewHolder {
    public MaterialCardView card;
    public TextView title;
    public TextView subtitle;
    public TextView date;
    public TextView price;

    public SmartEduPracticeHolder(MaterialCardView card, TextView title, TextView subtitle, TextView date, TextView price) {
        super(card);
        this.card = card;
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.price = price;
    }
}
