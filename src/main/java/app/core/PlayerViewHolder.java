/*
 * Raises the player view's gestureActive flag for the length of a slider drag. On release it
 * treats the slider value as a percentage of the duration, seeks there, and passes along whether
 * playback was running.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.media3.exoplayer.ExoPlayer;

import com.garbetro.android.video.play.AzPlayerView;
import com.google.android.material.slider.Slider;

/** Follows drags on the player's progress slider: the player seeks where the drag ends. */
public final class PlayerViewHolder implements Slider.OnSliderTouchListener {
    public final AzPlayerView playerView;

    public PlayerViewHolder(AzPlayerView azPlayerView) {
        this.playerView = azPlayerView;
    }

    @Override
    public void onStartTrackingTouch(@NonNull Slider slider) {
        playerView.gestureActive = true;
    }

    @Override
    public void onStopTrackingTouch(@NonNull Slider slider) {
        playerView.gestureActive = false;
        ExoPlayer player = playerView.player;
        // Missing players or durations of 0 or less skip the seek. For example, value 25 on a
        // 200000 ms duration seeks to 50000 ms.
        if (player != null && player.getDuration() > 0) {
            playerView.seekToPosition((long) (slider.getValue() / 100f * player.getDuration()), player.isPlaying());
        }
    }
}
