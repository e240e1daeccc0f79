/*
 * Holds the views of one video list item for a RecyclerView adapter and gives its remark area a
 * gradient background.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.garbetro.android.video.live.LearningHallActivity;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public final LearningHallActivity activity;
    public final ImageView cover;
    public final TextView name;
    public final TextView remark;
    public final LinearLayout remarkContainer;
    public final TextView score;

    public VideoViewHolder(final LearningHallActivity activity, final View view) {
        super(view);
        this.activity = activity;
        this.cover = (ImageView)view.findViewById(R.id.video_cover);
        this.score = (TextView)view.findViewById(R.id.video_score);
        this.remark = (TextView)view.findViewById(R.id.video_remark);
        this.name = (TextView)view.findViewById(R.id.video_name);
        this.remarkContainer = (LinearLayout)view.findViewById(R.id.remark_container);
        // The gradient runs from 0xCC000000 at the bottom to fully transparent at the top.
        final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { -872415232, 0 });
        // The background is set only when the layout has a remark container.
        if (this.remarkContainer != null) {
            this.remarkContainer.setBackground(gradientDrawable);
        }
    }
}
