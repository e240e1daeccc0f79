/*
 * Starts playback when a MediaPlayer finishes preparing, but only if this listener's token still
 * equals YsxsActivity.playToken, so callbacks carrying an older token do nothing. It takes the
 * pending startPosition, seeks there when that fits, starts the player, marks the playing state
 * and refreshes controls on the current activity instance if there is one.
 */
package app.core;

import android.media.MediaPlayer;

import com.garbetro.android.tools.YsxsActivity;

public final class SeekOnPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int token;

    public SeekOnPreparedListener(int token) {
        this.token = token;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (this.token == YsxsActivity.playToken) {
            YsxsActivity.onPlayerPrepared();
            int position = YsxsActivity.startPosition;
            // The position is cleared before use, so a later prepare does not seek to it again.
            YsxsActivity.startPosition = 0;
            if (position > 0) {
                // A non-positive duration still allows the seek. With a duration of 60000,
                // position 58000 is skipped because it is not below 58000.
                int duration = mediaPlayer.getDuration();
                // Do not resume within the last two seconds of a known duration
                if (duration <= 0 || position < duration - 2000) {
                    try {
                        // Seek failures are swallowed so that start() still runs.
                        mediaPlayer.seekTo(position);
                    } catch (Exception ignored) {
                    }
                }
            }
            mediaPlayer.start();
            YsxsActivity.setPlaying(true);
            YsxsActivity ysxsActivity = YsxsActivity.getInstance();
            if (ysxsActivity != null) {
                ysxsActivity.refreshControls();
            }
        }
    }
}
