/*
 * Seeks the shared static MediaPlayer of YsxsActivity when the user drags a SeekBar, and calls
 * YsxsActivity.updateProgress(true) once the drag ends.
 */
package app.core;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.garbetro.android.tools.YsxsActivity;

public final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        MediaPlayer mediaPlayer;
        // Programmatic progress changes, where z is false, are ignored, as is a missing player.
        if (!z || (mediaPlayer = YsxsActivity.mediaPlayer) == null) {
            return;
        }
        try {
            // Any exception from seekTo is swallowed, so the drag carries on.
            mediaPlayer.seekTo(i);
        } catch (Exception unused) {
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        YsxsActivity.updateProgress(true);
    }
}
