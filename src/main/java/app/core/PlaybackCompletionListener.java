/*
 * Handles the end of media playback for one of three activities, chosen by kind. Kinds 0 and 1
 * advance a playlist: while the player is active or fullscreen they play the next item, or leave
 * the player after the last one. Any other kind treats the activity as a YyssActivity, clears its
 * loading and ready flags, refreshes its pending list item with a payload and cancels its pending
 * stop task.
 */
package app.core;

import android.media.MediaPlayer;

import androidx.appcompat.app.AppCompatActivity;

import com.garbetro.android.tools.HgdjActivity;
import com.garbetro.android.tools.HmdjActivity;
import com.garbetro.android.tools.YyssActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final AppCompatActivity activity;

    public PlaybackCompletionListener(AppCompatActivity activity2, int i) {
        this.kind = i;
        this.activity = activity2;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        switch (this.kind) {
            case 0:
                HgdjActivity activity2 = (HgdjActivity) this.activity;
                if (activity2.playerActive) {
                    // With 3 videos, index 1 moves on to 2 and index 2 exits, because the last
                    // valid index is size - 1.
                    if (activity2.currentIndex < activity2.videoList.size() - 1) {
                        activity2.playVideo(activity2.currentIndex + 1, 1);
                        return;
                    } else {
                        activity2.exitPlayer();
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                HmdjActivity activity3 = (HmdjActivity) this.activity;
                if (activity3.isFullscreen) {
                    if (activity3.currentEpisodeIndex < activity3.episodes.size() - 1) {
                        activity3.playEpisode(activity3.currentEpisodeIndex + 1, 1);
                        return;
                    } else {
                        activity3.exitPlayer();
                        return;
                    }
                } else {
                    return;
                }
            default:
                YyssActivity activity4 = (YyssActivity) this.activity;
                activity4.isLoading = false;
                activity4.ready = false;
                activity4.adapter.notifyItemChanged(activity4.pendingIndex, AppUtils2.decodeText(687334865, ""));
                activity4.handler.removeCallbacks(activity4.stopTask);
                return;
        }
    }
}
