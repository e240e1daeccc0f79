/*
 * Writes one slider's value into FzxActivity's currently selected track and redraws the overlay.
 * The field index chooses the property.
 */
package app.core;

import com.garbetro.android.tools.FzxActivity;
import com.google.android.material.slider.Slider;

/** Sliders of FzxActivity's selected track: 0 alpha, 1 angle, 2 range, 3 spread, 4 offset (slider in percent). */
public final class TrackSliderListener implements Slider.OnChangeListener {
    public final FzxActivity activity;
    public final int field;

    public TrackSliderListener(FzxActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // Skips changes while the activity sets the sliders itself, so loading a track does not
        // write values back, and skips them when no track is selected.
        if (activity.updatingControls || !activity.hasValidSelection()) {
            return;
        }
        Track track = (Track) FzxActivity.tracks.get(activity.currentTrackIndex);
        switch (field) {
            case 0:
                track.alpha = value;
                break;
            case 1:
                track.angle = value;
                break;
            case 2:
                track.range = value;
                break;
            case 3:
                track.spread = value;
                break;
            default:
                // The offset slider works in percent, so 85 is stored as 0.85 of the screen
                // height.
                track.offset = value / 100f;
        }
        // The overlay may not exist yet, so the redraw is skipped then.
        if (FzxActivity.overlayView != null) {
            FzxActivity.overlayView.invalidate();
        }
    }
}
