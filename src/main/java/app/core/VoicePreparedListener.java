/*
 * Starts playback once the media player has prepared, sizing the seek bar in milliseconds and
 * posting the progress runnable to the bar's message queue. The activity check keeps a late
 * callback from touching a screen that is finishing or already destroyed.
 */
package app.core;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garbetro.android.tools.WzyybActivity;

/** The voice player is ready: the bar gets the length, the length shows, playing starts and the progress runs. */
public final class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
    public final WzyybActivity activity;
    public final SeekBar seekBar;
    public final TextView durationView;
    public final Runnable progressUpdater;

    public VoicePreparedListener(WzyybActivity activity, SeekBar seekBar, TextView durationView, Runnable progressUpdater) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.durationView = durationView;
        this.progressUpdater = progressUpdater;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        int duration = player.getDuration();
        seekBar.setMax(duration);
        // Whole seconds are split into minutes and remainder: 125000 ms gives 125 s, formatted
        // with 2 and 5.
        int seconds = duration / 1000;
        durationView.setText(String.format(AppUtils2.decodeText(818355021, ""), seconds / 60, seconds % 60));
        player.start();
        seekBar.post(progressUpdater);
    }
}
