/*
 * Hides one side panel of the player view when the watched animation ends, then calls
 * scheduleControlsHide; mode 0 picks the episode panel and every other mode the control panel.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.garbetro.android.video.play.AzPlayerView;

public final class PlayerFadeListener extends AnimatorListenerAdapter {
  public final int mode;
  public final AzPlayerView playerView;
  public PlayerFadeListener(AzPlayerView azPlayerView, int i) {
    this.mode = i;
    this.playerView = azPlayerView;
  }
  @Override
  public final void onAnimationEnd(Animator animator) {
    switch (this.mode) {
      case 0:
        AzPlayerView azPlayerView = this.playerView;
        // Visibility 8 is GONE, set only at the end so the panel stays present for the whole
        // animation and afterwards takes no layout space.
        azPlayerView.episodeSidePanelContainer.setVisibility(8);
        azPlayerView.scheduleControlsHide();
        return;
      default:
        AzPlayerView azPlayerView2 = this.playerView;
        azPlayerView2.controlSidePanelContainer.setVisibility(8);
        azPlayerView2.scheduleControlsHide();
        return;
    }
  }
}
