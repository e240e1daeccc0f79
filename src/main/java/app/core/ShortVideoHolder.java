package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.garbetro.android.R;

/** A video tile of the short video hub (item_video): cover and title. */
public final class ShortVideoHolder extends RecyclerView.ViewHolder {
    public ImageView coverView;
    public TextView titleView;

    public ShortVideoHolder(View itemView) {
        super(itemView);
        coverView = itemView.findViewById(R.id.video_cover);
        titleView = itemView.findViewById(R.id.video_name);
    }
}
