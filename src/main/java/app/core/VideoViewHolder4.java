/*
 * Holds a video row's name and cover views, found once when the holder is created. The row is set
 * to a plain look: the name uses the default typeface, and the remark and score views are hidden.
 */
package app.core;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbetro.android.R;

public final class VideoViewHolder4 extends androidx.recyclerview.widget.O0oO0 {
   public final TextView nameView;
   public final ImageView coverView;

   public VideoViewHolder4(View itemView) {
      super(itemView);
      this.nameView = (TextView)itemView.findViewById(R.id.video_name);
      this.coverView = (ImageView)itemView.findViewById(R.id.video_cover);
      View remarkView = (TextView)itemView.findViewById(R.id.video_remark);
      View scoreView = (TextView)itemView.findViewById(R.id.video_score);
      TextView name = this.nameView;
      // The null checks let layouts without these ids reuse this holder without crashing.
      if (name != null) {
         name.setTypeface(Typeface.DEFAULT);
      }

      if (scoreView != null) {
         // 8 is View.GONE, so the hidden views take no space in the row.
         scoreView.setVisibility(8);
      }

      if (remarkView != null) {
         remarkView.setVisibility(8);
      }

   }
}
