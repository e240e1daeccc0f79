/*
 * Runs one of five deferred actions on an AzPlayerView, chosen by action: a double-speed boost, a
 * pause with a message, picture-in-picture, hiding the overlay view, or hiding the controller
 * overlay. Any action above 3 falls to the controller case. It reads and writes the view's player,
 * flags and child views directly.
 */
package app.core;

import androidx.media3.common.Player;

import com.garbetro.android.video.play.AzPlayerView;

import java.util.concurrent.ExecutorService;

public final class PlayerViewRunnable implements Runnable {
    public final AzPlayerView playerView;
    public final int action;

    @Override
    public final void run() {
        AzPlayerView playerView = this.playerView;
        switch (action) {
            case 0:
                // temporarily plays at double speed while held
                Player player = playerView.player;
                if (player != null) {
                    player = playerView.player;
                    if (player.isPlaying()) {
                        // No boost while locked or in syncGuestMode. Otherwise the current speed
                        // is saved in normalSpeed and speedBoosting is raised before the speed
                        // switches to 2.0.
                        if (!playerView.locked && !playerView.syncGuestMode) {
                            playerView.speedBoosting = true;
                            player = playerView.player;
                            playerView.normalSpeed = player.getPlaybackParameters().speed;
                            player = playerView.player;
                            player.setPlaybackSpeed(2.0F);
                            if (playerView.hintBar != null) {
                                // 0 is View.VISIBLE, and bringToFront draws the hint above its
                                // siblings.
                                playerView.hintBar.setVisibility(0);
                                playerView.hintBar.bringToFront();
                            }
                        }
                    }
                }
                break;
            case 1:
                AzPlayerView.pauseAndNotify(playerView);
                break;
            case 2:
                ExecutorService service = AzPlayerView.backgroundExecutor;
                playerView.enterPictureInPicture();
                break;
            case 3:
                if (playerView.hintContainer != null) {
                    // 8 is View.GONE, so the overlay stops taking layout space.
                    playerView.hintContainer.setVisibility(8);
                }
                break;
            default:
                AzPlayerView.hideControllerOverlay(playerView);
                break;
        }
    }

    public PlayerViewRunnable(AzPlayerView playerView, int action) {
        this.action = action;
        this.playerView = playerView;
    }
}
