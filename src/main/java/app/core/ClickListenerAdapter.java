/*
 * Dispatches a click on one of the speaker cleaner's buttons by the action code fixed at
 * construction, so one listener class serves every button. The toggle reads the activity's running
 * flag at click time, which lets one button both start and stop the sweep.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.garbetro.android.tools.SpeakerCleanActivity;

/** The speaker cleaner's buttons: 0 back, 1 media volume to its maximum, 2 start or stop the cleaning sweep. */
public final class ClickListenerAdapter implements View.OnClickListener {
    public final SpeakerCleanActivity activity;
    public final int action;

    public ClickListenerAdapter(SpeakerCleanActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        SpeakerCleanActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1: {
                AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    // The maximum is read from the device on every click because it differs
                    // between devices; FLAG_SHOW_UI brings up the system volume panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_SHOW_UI);
                }
                return;
            }
            // Any code other than 0 or 1 falls through to the toggle, so 2 and 7 alike start or
            // stop the sweep.
            default:
                if (activity.running) {
                    activity.stopClean(false);
                } else {
                    activity.startClean();
                }
        }
    }
}
