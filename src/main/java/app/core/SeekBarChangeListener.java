/*
 * Drives the progress bar of HgdjActivity's player. While the user drags, the time label follows
 * the thumb and the controls' auto-hide is held off. On release, the video seeks to the chosen
 * position only if playback had started, and the hide timer is armed again.
 */
package app.core;

import android.widget.SeekBar;

import com.garbetro.android.tools.HgdjActivity;

/** Progress bar of HgdjActivity's player (kind 0): dragging shows the time, letting go seeks there. */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final HgdjActivity activity;
    public final int kind;

    public SeekBarChangeListener(HgdjActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags rewrite the label here; progress set from code is ignored.
        if (fromUser) {
            activity.currentTimeText.setText(HgdjActivity.formatTime(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        activity.seeking = true;
        activity.mainHandler.removeCallbacks(activity.hideControlsTask);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        activity.seeking = false;
        if (activity.playbackStarted) {
            activity.videoView.seekTo(seekBar.getProgress());
            // After a seek the clip is no longer at its end, so the completed flag is cleared.
            activity.playCompleted = false;
        }
        activity.mainHandler.postDelayed(activity.hideControlsTask, 3500L);
    }
}
