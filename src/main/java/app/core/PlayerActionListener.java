/*
 * One class serves all of the player view's buttons, and the kind fixed at construction picks the
 * action in onClick. Play/pause drives the ExoPlayer directly. Kinds 2 and 11 forward onPause and
 * onStop to the view's event listener when one is set. Any kind without its own case falls through
 * to picture-in-picture. Most actions end by calling scheduleControlsHide. Closing a panel,
 * toggling the lock and the back button return before that call.
 */
package app.core;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.media3.exoplayer.ExoPlayer;

import com.garbetro.android.video.play.AzPlayerView;

/** The clicks on the AzPlayerView's own buttons; the kind tells which button. */
public final class PlayerActionListener implements View.OnClickListener {
    public final AzPlayerView view;
    public final int kind;

    public PlayerActionListener(AzPlayerView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        AzPlayerView view = this.view;
        // Read once up front and may be null, so each case that uses it checks it first.
        StateCallback listener = view.playerEventListener;
        switch (kind) {
            case 0:
                AzPlayerView.openControlPanel(view);
                break;
            case 1: {
                ExoPlayer player = view.player;
                if (player != null) {
                    // Toggles against the player's current state. With no player attached, only
                    // the icon is refreshed.
                    if (player.isPlaying()) player.pause();
                    else player.play();
                }
                view.updatePlayPauseIcon();
                break;
            }
            case 2:
                if (listener != null) listener.onPause();
                break;
            case 3:
                AzPlayerView.toggleEpisodePanel(view);
                break;
            case 4:
                if (view.isFullscreen()) view.exitFullscreen();
                else enterFullscreen(view);
                break;
            case 5:
                AzPlayerView.hideEpisodePanel(view);
                // Returning here skips the scheduleControlsHide call at the end, as cases 6, 9 and
                // 10 also do.
                return;
            case 6:
                AzPlayerView.hideControlPanel(view);
                return;
            case 7:
                AzPlayerView.markSkipPoint(view);
                break;
            case 8:
                AzPlayerView.clearSkipPoint(view);
                break;
            case 9:
                AzPlayerView.toggleLock(view);
                return;
            case 10:
                // The view gets the back press first. The host activity is finished only if the
                // view did not consume it and an activity is attached.
                if (!view.handleBackPress() && view.hostActivity != null) view.hostActivity.finish();
                return;
            case 11:
                if (listener != null) listener.onStop();
                break;
            default:
                // Reached by every kind above 11 and by any negative kind.
                view.enterPictureInPicture();
                break;
        }
        view.scheduleControlsHide();
    }

    /** Turns the player to landscape over the whole screen. */
    private static void enterFullscreen(AzPlayerView view) {
        view.fullscreenLandscape = true;
        view.fullscreenButton.setIconType(5);
        view.lockButton.setVisibility(View.VISIBLE);
        Activity activity = view.hostActivity;
        if (activity != null) {
            // Sensor landscape lets the device turn either landscape way, and the fullscreen
            // window flag hides the status bar.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Match-parent in both directions makes the view fill its parent once the window is
        // fullscreen.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
