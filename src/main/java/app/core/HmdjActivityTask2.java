/*
 * Runnable posted for HmdjActivity, choosing its work by mode. Mode 0 starts an auto refresh if
 * the activity is still alive. Modes 1 and 2 play the next or previous episode and clear
 * orientationChanging. Mode 3 advances in fullscreen or exits after the last episode. Any other
 * mode hides the player controls.
 */
package app.core;

import android.widget.VideoView;

import com.garbetro.android.tools.HmdjActivity;

public final class HmdjActivityTask2
implements Runnable {
    public final HmdjActivity activity;
    public final int mode;

    public HmdjActivityTask2(HmdjActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        HmdjActivity activity = this.activity;
        switch (mode) {
            case 0: {
                String[] titles = HmdjActivity.tabTitles;
                // Skipping a finishing or destroyed activity keeps a delayed run from touching a
                // layout that is being torn down.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.refreshLayout.autoRefresh();
                }
                return;
            }
            case 1:
                activity.playEpisode(activity.currentEpisodeIndex + 1, 1);
                activity.orientationChanging = false;
                return;
            case 2:
                activity.playEpisode(activity.currentEpisodeIndex - 1, -1);
                activity.orientationChanging = false;
                return;
            case 3:
                // advance to the next episode, or leave the player after the last one
                if (activity.isFullscreen) {
                    // Example: with 5 episodes, index 3 plays index 4, and index 4 exits the
                    // player.
                    if (activity.currentEpisodeIndex < activity.episodes.size() - 1) {
                        activity.playEpisode(activity.currentEpisodeIndex + 1, 1);
                    } else {
                        activity.exitPlayer();
                    }
                }
                return;
            default:
                // Controls are hidden only in fullscreen, while they are shown, when the user is
                // not seeking and the video is actually playing. A paused video therefore keeps
                // its controls.
                if (activity.isFullscreen && activity.controlsVisible && !activity.userSeeking) {
                    VideoView videoView = activity.playerVideoView;
                    if (videoView != null && videoView.isPlaying()) {
                        activity.setControlsVisible(false);
                    }
                }
                return;
        }
    }
}
