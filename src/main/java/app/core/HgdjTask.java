/*
 * Runs one posted step of HgdjActivity, chosen by mode. Modes 1 and 2 play the next or previous
 * clip and clear the seeking flag. Mode 4 starts the refresh layout's auto-refresh if the activity
 * is still alive. Any other mode hides the controls, but only when the player is active, the
 * controls are shown, no seek is in progress and the video is playing.
 */
package app.core;

import android.widget.VideoView;

import com.garbetro.android.tools.HgdjActivity;

/** Posted steps of HgdjActivity: 0 hide the player controls while playing, 1/2 next/previous clip after a swipe, 4 load the list when the screen opens. */
public final class HgdjTask implements Runnable {
    public final HgdjActivity activity;
    public final int mode;

    public HgdjTask(HgdjActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        HgdjActivity activity = this.activity;
        if (mode == 1 || mode == 2) {
            // Passes the target index and the direction, for example currentIndex 3 with mode 2
            // calls playVideo(2, -1).
            activity.playVideo(activity.currentIndex + (mode == 1 ? 1 : -1), mode == 1 ? 1 : -1);
            activity.seeking = false;
            return;
        }
        if (mode == 4) {
            // A posted step can run after the activity has finished or been destroyed, so it
            // refreshes only while the activity is still alive.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.refreshLayout.autoRefresh();
            }
            return;
        }
        if (activity.playerActive && activity.controlsVisible && !activity.seeking) {
            VideoView videoView = activity.videoView;
            if (videoView != null && videoView.isPlaying()) {
                activity.setControlsVisible(false);
            }
        }
    }
}
