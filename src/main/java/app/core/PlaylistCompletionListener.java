/*
 * Moves a shared static playlist forward when a track finishes. It plays the next track if there
 * is one. At the end of the list it marks playback finished, releases the Wi-Fi and wake locks,
 * and refreshes the play buttons of the current activity when one exists.
 */
package app.core;

import android.media.MediaPlayer;

import com.garbetro.android.tools.YsxsActivity;

public final class PlaylistCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int index;

    public PlaylistCompletionListener(int i) {
        this.index = i;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer player) {
        // Only the listener whose index equals the current playToken acts, so completions from
        // earlier plays are ignored.
        if (this.index == YsxsActivity.playToken) {
            YsxsActivity.acquireWakeLocks(30000L);
            int i = YsxsActivity.currentIndex + 1;
            // With currentIndex 2 in a list of 3 tracks, i is 3 and playback ends instead.
            if (i < YsxsActivity.playlist.size()) {
                YsxsActivity.playTrack(i, 0);
                return;
            }
            YsxsActivity.setFinished(true);
            YsxsActivity.releaseWifiLock();
            YsxsActivity.releaseWakeLock();
            YsxsActivity activity = YsxsActivity.getActivity();
            if (activity != null) {
                activity.updatePlayButtons();
            }
        }
    }
}
