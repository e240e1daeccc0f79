/*
 * Connects a SeekBar to a MediaPlayer. Drags made by the user update a minutes-and-seconds label,
 * and the player seeks only when the drag ends. The shared one-element seeking array is raised for
 * the length of the drag, so other code holding the same array can tell a drag is in progress.
 */
package app.core;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

public final class MediaSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView label;
    public final boolean[] seeking;
    public final MediaPlayer player;

    public MediaSeekListener(TextView label, boolean[] seeking, MediaPlayer player) {
        this.label = label;
        this.seeking = seeking;
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress is in milliseconds: 125000 gives 125 seconds, passed to the format as 2
            // minutes and 5 seconds.
            int seconds = progress / 1000;
            String text = String.format(AppUtils2.decodeText(818355021, ""), seconds / 60, seconds % 60);
            label.setText(text);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) {
        seeking[0] = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar sb) {
        // Any failure from seekTo is ignored, and the seeking flag is still cleared afterwards.
        try {
            player.seekTo(sb.getProgress());
        } catch (Exception e) {
        }
        seeking[0] = false;
    }
}
