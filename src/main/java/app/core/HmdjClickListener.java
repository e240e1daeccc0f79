/*
 * Handles HmdjActivity clicks by mode. 0 toggles playback, and 1 closes the screen. Any other mode
 * opens the search dialog shared with HgdjClickListener, which hands the typed word to an
 * HmdjViewListener of kind 1.
 */
package app.core;

import android.view.View;

import com.garbetro.android.tools.HmdjActivity;

/** Clicks of HmdjActivity: 0 play/pause the episode, 1 back, 2 search. */
public final class HmdjClickListener implements View.OnClickListener {
    public final HmdjActivity activity;
    public final int mode;

    public HmdjClickListener(HmdjActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        HmdjActivity a = this.activity;
        switch (mode) {
            case 0:
                // Taps before the player is prepared are ignored, so start and pause are only
                // called on a ready player.
                if (!a.isPrepared) {
                    return;
                }
                if (a.playerVideoView.isPlaying()) {
                    a.playerVideoView.pause();
                    // The position is read after pausing, so pausedPosition holds the point where
                    // playback stopped.
                    a.pausedPosition = a.playerVideoView.getCurrentPosition();
                    a.updatePlayIcon(false);
                } else {
                    a.playerVideoView.start();
                    a.updatePlayIcon(true);
                }
                return;
            case 1:
                a.finish();
                return;
            default:
                HgdjClickListener.showSearchDialog(a, new HmdjViewListener(a, 1));
        }
    }
}
