package app.core;

import com.garbetro.android.video.play.AzPlayerView;

public final class PlayerViewHolder {
    public final AzPlayerView playerView;

    public PlayerViewHolder(AzPlayerView azPlayerView) {
        this.playerView = azPlayerView;
    }
}
