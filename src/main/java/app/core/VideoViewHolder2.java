/*
 * Holds the name, remark and cover views of one video list row, looked up once per row view. On
 * creation it also sets the name to the default typeface and hides the score view.
 */
package app.core;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;

public final class VideoViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView remarkView;
    public final ImageView coverView;

    public VideoViewHolder2(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.video_name);
        remarkView = itemView.findViewById(R.id.video_remark);
        coverView = itemView.findViewById(R.id.video_cover);
        TextView scoreView = itemView.findViewById(R.id.video_score);
        // The null checks let a layout lacking these ids pass through without a
        // NullPointerException. The score view is not kept after it is hidden.
        if (nameView != null) {
            nameView.setTypeface(Typeface.DEFAULT);
        }
        if (scoreView != null) {
            scoreView.setVisibility(View.GONE);
        }
    }
}
