/*
 * Starts a prepared clip for one of two full-screen players. The kind chooses HgdjActivity or
 * HmdjActivity. If the activity's play token has moved on since this listener was made, the
 * preparation is ignored. Otherwise the listener marks the player ready, sets the seek bar and
 * time text from the clip's length, slides the video in while fading out its cover, starts
 * playback and shows the pause state.
 */
package app.core;

import android.media.MediaPlayer;
import android.view.View;

import com.garbetro.android.tools.HgdjActivity;
import com.garbetro.android.tools.HmdjActivity;

/**
 * A clip of the full-screen player is ready (kind 0: HgdjActivity, 1: HmdjActivity): unless a newer clip was asked for
 * meanwhile (token), the clip slides in over its cover and starts.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final Object activity;
    public final int token;
    public final int kind;

    public VideoPreparedListener(Object activity, int token, int kind) {
        this.activity = activity;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Each clip plays once rather than repeating.
        mediaPlayer.setLooping(false);
        // MediaPlayer reports milliseconds, so the seek bar range and the formatted time use that
        // unit.
        int duration = mediaPlayer.getDuration();
        if (kind == 0) {
            HgdjActivity a = (HgdjActivity) activity;
            // A newer request changed the token, so this older clip must not start over it.
            if (token != a.playToken.get()) {
                return;
            }
            a.playbackStarted = true;
            a.loadingBar.setVisibility(View.GONE);
            a.seekBar.setMax(duration);
            a.durationText.setText(HgdjActivity.formatTime(duration));
            a.videoContainer.animate().translationY(0f).setDuration(250L).start();
            // The cover is made GONE only after its 250 ms fade, so it stays visible while fading.
            a.coverLayer.animate().alpha(0f).setDuration(250L).withEndAction(() -> a.coverLayer.setVisibility(View.GONE)).start();
            a.videoView.start();
            a.updatePlayButton(true);
        } else {
            HmdjActivity a = (HmdjActivity) activity;
            // Same stale-request check as the first player.
            if (token != a.playToken.get()) {
                return;
            }
            a.isPrepared = true;
            a.playerLoadingBar.setVisibility(View.GONE);
            a.playerSeekBar.setMax(duration);
            a.playerDurationTv.setText(HmdjActivity.formatTime(duration));
            a.playerVideoContainer.animate().translationY(0f).setDuration(250L).start();
            a.playerCoverLayer.animate().alpha(0f).setDuration(250L).withEndAction(() -> a.playerCoverLayer.setVisibility(View.GONE)).start();
            a.playerVideoView.start();
            a.updatePlayIcon(true);
        }
    }
}
