/*
 * Once the MediaPlayer is prepared, it hides the activity's buffering indicator and starts the
 * activity's video view.
 */
package app.core;

import android.media.MediaPlayer;
import android.view.View;

import com.garbetro.android.tools.DspjxActivity;

/** Preview player ready: hides the buffering sign and starts playing (kind 0: DspjxActivity). */
public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int kind;
    public final DspjxActivity activity;

    public PlaybackPreparedListener(DspjxActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Looping is set before playback starts, so the preview repeats from its first run.
        mediaPlayer.setLooping(true);
        activity.bufferingIndicator.setVisibility(View.GONE);
        activity.videoView.start();
    }
}
