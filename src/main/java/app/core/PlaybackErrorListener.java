/*
 * Handles a failed preview by stopping the video through the activity and showing a short failure
 * toast. Returning true marks the error handled, so MediaPlayer does not go on to call its
 * completion listener.
 */
package app.core;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.garbetro.android.R;
import com.garbetro.android.tools.DspjxActivity;

/** Preview player failed: back to the cover and tell the user (kind 0: DspjxActivity). */
public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final DspjxActivity activity;

    public PlaybackErrorListener(DspjxActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        activity.stopVideo();
        Toast.makeText(activity, R.string.ah_play_failed, Toast.LENGTH_SHORT).show();
        return true;
    }
}
