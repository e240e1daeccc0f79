/*
 * Action 1 closes the screen; any other action toggles the radar according to the service's static
 * isRunning flag.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.garbetro.android.tools.MinimapRadarActivity;
import com.garbetro.android.tools.MinimapRadarService;

/** The minimap radar screen's clicks: 0 starts or stops the radar service, 1 leaves the screen. */
public final class RadarToggleClickListener implements View.OnClickListener {
    public final MinimapRadarActivity activity;
    public final int action;

    public RadarToggleClickListener(MinimapRadarActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 1) {
            activity.finish();
        } else if (MinimapRadarService.isRunning) {
            activity.stopService(new Intent(activity, MinimapRadarService.class));
            // The screen's state is marked stopped right after stopService, without waiting for
            // the service to end.
            activity.setServiceRunning(false);
        } else {
            // Starting does not launch the service here; it asks for screen capture consent
            // through the activity's projection launcher.
            activity.projectionLauncher.launch(activity.projectionManager.createScreenCaptureIntent());
        }
    }
}
