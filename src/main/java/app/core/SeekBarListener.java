/*
 * Drives the progress bar of HmdjActivity's player. A drag pauses the controls' auto-hide and
 * updates the time label; letting go seeks the video view and schedules the hide again.
 */
package app.core;

import android.widget.SeekBar;

import com.garbetro.android.tools.HmdjActivity;

/** Progress bar of HmdjActivity's player (kind 1): dragging shows the time, letting go seeks there. */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final HmdjActivity activity;
    public final int kind;

    public SeekBarListener(HmdjActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.playerCurrentTv.setText(HmdjActivity.formatTime(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        activity.userSeeking = true;
        activity.mainHandler.removeCallbacks(activity.hideControlsTask);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        activity.userSeeking = false;
        // Before the player is prepared, the release does not seek, although the label still shows
        // the dragged time.
        if (activity.isPrepared) {
            activity.playerVideoView.seekTo(seekBar.getProgress());
        }
        // The controls hide 3500 ms after release, unless another drag removes this callback
        // first.
        activity.mainHandler.postDelayed(activity.hideControlsTask, 3500L);
    }
}
