/*
 * Mirrors ExoPlayer events onto the AzPlayerView. Buffering shows the network speed. Ready marks
 * the media loaded, hides the speed and removes the cover. Ended saves the progress and tells the
 * event listener it paused. A player error hides the speed, shows a hint that is scheduled to hide
 * again, and reports onCancel to the event listener.
 */
package app.core;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.garbetro.android.video.play.AzPlayerView;

/** Follows the player's state for the AzPlayerView that shows it. */
public final class PlayerStateListener implements Player.Listener {
    public final AzPlayerView view;

    public PlayerStateListener(AzPlayerView view) {
        this.view = view;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_BUFFERING) {
            view.setNetworkSpeedVisible(true);
        } else if (state == Player.STATE_READY) {
            view.mediaLoaded = true;
            view.setNetworkSpeedVisible(false);
            view.coverImage.setVisibility(android.view.View.GONE);
        } else if (state == Player.STATE_ENDED) {
            view.saveCurrentProgress();
            if (view.playerEventListener != null) view.playerEventListener.onPause();
        }
        // Runs for every state, including idle, which no branch above handles.
        view.updatePlayPauseIcon();
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        view.updatePlayPauseIcon();
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        view.setNetworkSpeedVisible(false);
        view.showHintText(AppUtils2.decodeText(424408305, ""));
        view.scheduleHintHide();
        if (view.playerEventListener != null) view.playerEventListener.onCancel();
    }
}
