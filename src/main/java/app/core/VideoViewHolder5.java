/*
 * Holder for a video row that finds its name, remark, cover and score views by id. It resets the
 * name to the default typeface and applies visibility 8 to the score view.
 */
package app.core;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;

public final class VideoViewHolder5 extends RecyclerView.ViewHolder {
    public final ImageView coverView;
    public final TextView nameView;
    public final TextView remarkView;

    public VideoViewHolder5(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.video_name);
        this.remarkView = (TextView) view.findViewById(R.id.video_remark);
        this.coverView = (ImageView) view.findViewById(R.id.video_cover);
        View findViewById = (TextView) view.findViewById(R.id.video_score);
        TextView textView = this.nameView;
        // The null checks let the holder work with layouts that lack the name or score view.
        if (textView != null) { textView.setTypeface(Typeface.DEFAULT); }
        if (findViewById != null) { findViewById.setVisibility(8); }
    }
}
