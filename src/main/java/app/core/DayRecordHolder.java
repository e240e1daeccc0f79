package app.core;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** A day row of the record list (item_ajz_record); the binder looks its views up. */
public final class DayRecordHolder extends RecyclerView.ViewHolder {

    public DayRecordHolder(View itemView) {
        super(itemView);
    }
}
