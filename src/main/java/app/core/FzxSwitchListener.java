/*
 * Handles FzxActivity's two switches, chosen by mode. Mode 0 shows or hides the overlay, and any
 * other mode writes the switch state into the current track's line type. Turning the overlay on
 * without the draw-over-apps permission unchecks the switch again. It then opens the system
 * settings page for this package through the activity's result launcher, so the user has to toggle
 * again once the permission is granted.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.garbetro.android.tools.FzxActivity;

/** Switches of FzxActivity: 0 shows/hides the overlay (asking for the overlay permission first), 1 fan or parallel lines. */
public final class FzxSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final FzxActivity activity;
    public final int mode;

    public FzxSwitchListener(FzxActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        FzxActivity a = this.activity;
        if (mode == 0) {
            if (checked && !Settings.canDrawOverlays(a)) {
                button.setChecked(false);
                a.resultLauncher.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + a.getPackageName())));
                return;
            }
            a.setOverlayVisible(checked);
            return;
        }
        // Does nothing while the activity reports that it is updating its controls, or when it has
        // no valid selection. So currentTrackIndex is only used to index tracks when a selection
        // exists.
        if (a.updatingControls || !a.hasValidSelection()) {
            return;
        }
        Track track = (Track) FzxActivity.tracks.get(a.currentTrackIndex);
        track.lineType = checked;
        // Reloads the controls from the changed track and redraws the overlay if it exists, so the
        // new line type shows at once.
        a.loadTrackIntoControls();
        if (FzxActivity.overlayView != null) {
            FzxActivity.overlayView.invalidate();
        }
    }
}
