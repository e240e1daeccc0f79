/*
 * Runs one of two UI actions for a host screen, chosen by mode. Mode 0 scrolls the episode strip
 * to centre the child at position. Any other mode treats position as a request sequence number.
 * Only if it still equals requestSeq and the host is alive does it stop the player's external
 * loading and show a toast.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import com.garbetro.android.video.play.AzPlayerView;
import com.garbetro.android.video.play.Ysxq;

public final class YsxqUiTask implements Runnable {
    public final int mode;
    public final Ysxq host;
    public final int position;

    public YsxqUiTask(Ysxq host, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Scrolls the episode strip so that the tab at the position is centred
                View tab = this.host.episodeContainer.getChildAt(this.position);
                if (tab != null) {
                    // For example, a tab at left 500 and width 100 in a 400-wide strip gives 500 -
                    // 200 + 50 = 350; negative values clamp to 0.
                    int centerOffset = (tab.getLeft() - this.host.episodeScroll.getWidth() / 2) + tab.getWidth() / 2;
                    this.host.episodeScroll.smoothScrollTo(Math.max(0, centerOffset), 0);
                    break;
                }
                break;
            default:
                int stateFlags = Ysxq.STATE_FLAGS;
                if (!this.host.isFinishing() && !this.host.isDestroyed() && this.position == this.host.requestSeq.get()) {
                    AzPlayerView playerView = this.host.playerView;
                    if (playerView != null) {
                        playerView.setExternalLoading(false);
                    }
                    Toast.makeText(this.host, AppUtils2.decodeText(424408305, ""), 0).show();
                    break;
                }
                break;
        }
    }
}
