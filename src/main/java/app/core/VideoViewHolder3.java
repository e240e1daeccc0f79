/*
 * Caches the cover image, the name and score texts and the remark container, each looked up once
 * from the item view. It also holds the owning EmmActivity, so code that binds a row can reach
 * these views without searching the item view again.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetro.android.R;
import com.garbetro.android.video.live.EmmActivity;

public final class VideoViewHolder3 extends RecyclerView.ViewHolder
{
	public final ImageView cover;
	public final LinearLayout remarkContainer;
	public final TextView name;
	public final TextView score;
	public final EmmActivity activity;
	
	public VideoViewHolder3(EmmActivity activity, View itemView)
	{
		super(itemView);
		this.activity = activity;
		this.cover = (ImageView) itemView.findViewById(R.id.video_cover);
		this.score = itemView.findViewById(R.id.video_score);
		this.name = itemView.findViewById(R.id.video_name);
		this.remarkContainer = itemView.findViewById(R.id.remark_container);
	}
}
