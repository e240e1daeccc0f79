/*
 * Immutable holder pairing a player view with its shared preferences and an integer kind; it only
 * stores them and defines no behaviour.
 */
package app.core;

import android.content.SharedPreferences;

import com.garbetro.android.video.play.AzPlayerView;

public final class PlayerSettings {
	public final int kind;
	public final AzPlayerView playerView;
	public final SharedPreferences preferences;

	public PlayerSettings(AzPlayerView playerView, SharedPreferences prefs, int kind) {
		this.kind = kind;
		this.playerView = playerView;
		this.preferences = prefs;
	}

}
