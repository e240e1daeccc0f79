/*
 * Click handler for one playback-speed option: it marks the tapped TextView in the speed row as
 * chosen, stores the speed in preferences and applies it to the player.
 */
package app.core;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbetro.android.video.play.AzPlayerView;

public final class SpeedClickListener implements View.OnClickListener {
    public final AzPlayerView playerView;
    public final LinearLayout speedContainer;
    public final SharedPreferences preferences;
    public final float speed;
    public SpeedClickListener(AzPlayerView v, LinearLayout layout, SharedPreferences p, float s) {
        this.playerView = v; this.speedContainer = layout; this.preferences = p; this.speed = s;
    }

    @Override
    public void onClick(View v) {
        // In sync guest mode only a message is shown; styling, the preference and the player speed
        // all stay unchanged.
        if (playerView.syncGuestMode) {
            ViewUtils.showMessage(playerView.getContext(),
                    "", 350453136, 0);
            return;
        }
        // Every TextView child is restyled, and only the clicked view is passed true.
        for (int i = 0; i < speedContainer.getChildCount(); i++) {
            View child = speedContainer.getChildAt(i);
            if (child instanceof TextView) {
                playerView.styleChoiceView((TextView)child, child == v);
            }
        }
        preferences.edit().putFloat(
                StringPool.get(1119489688, ""),
                speed
        ).apply();
        // The preference is written even when no player exists.
        if (playerView.player != null) playerView.player.setPlaybackSpeed(speed);
    }
}
