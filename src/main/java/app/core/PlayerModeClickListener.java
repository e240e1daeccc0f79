/*
 * Click listener for a pair of choice views in the player's settings: mode 0 selects the first
 * choice, any other mode the second. Each click restyles both choice views, sets the third text
 * view's label, sets the player view's rememberProgress flag and stores the same boolean in
 * SharedPreferences under one key, so the in-memory flag and the saved preference change together.
 */
package app.core;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.garbetro.android.video.play.AzPlayerView;

import java.util.concurrent.ExecutorService;

public final class PlayerModeClickListener implements View.OnClickListener {
    public final int mode;
    public final AzPlayerView player;
    public final TextView tvAlways;
    public final TextView tvFirst;
    public final TextView tvNever;
    public final PlayerSettings updateHandler;

    public PlayerModeClickListener(AzPlayerView azPlayerView, TextView textView, TextView textView2, TextView textView3, PlayerSettings playerSettings, int i) {
        this.mode = i;
        this.player = azPlayerView;
        this.tvFirst = textView;
        this.tvAlways = textView2;
        this.tvNever = textView3;
        this.updateHandler = playerSettings;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ExecutorService executorService = AzPlayerView.backgroundExecutor;
                AzPlayerView azPlayerView = this.player;
                // true goes to this branch's choice and false to the other.
                azPlayerView.styleChoiceView(this.tvFirst, true);
                azPlayerView.styleChoiceView(this.tvAlways, false);
                this.tvNever.setText(AppUtils2.decodeText(276294065, ""));
                PlayerSettings playerSettings = this.updateHandler;
                AzPlayerView azPlayerView2 = playerSettings.playerView;
                SharedPreferences preferences = playerSettings.preferences;
                // Mode 0 turns progress remembering off; the default branch turns it on.
                azPlayerView2.rememberProgress = false;
                // apply() writes the preference to disk asynchronously, so the click does not wait
                // on storage.
                preferences.edit().putBoolean(AppUtils2.decodeText(2109914911, ""), false).apply();
                break;
            default:
                ExecutorService executorService2 = AzPlayerView.backgroundExecutor;
                AzPlayerView azPlayerView3 = this.player;
                azPlayerView3.styleChoiceView(this.tvFirst, false);
                azPlayerView3.styleChoiceView(this.tvAlways, true);
                this.tvNever.setText(AppUtils2.decodeText(1532027062, ""));
                PlayerSettings playerSettings2 = this.updateHandler;
                AzPlayerView azPlayerView4 = playerSettings2.playerView;
                SharedPreferences preferences2 = playerSettings2.preferences;
                azPlayerView4.rememberProgress = true;
                // Same key as mode 0, so both listeners toggle one stored boolean.
                preferences2.edit().putBoolean(AppUtils2.decodeText(2109914911, ""), true).apply();
                break;
        }
    }
}
