package app.core;

import android.view.View;

import com.garbetro.android.video.play.Ysxq;

/**
 * Small jobs of the episode player: 0 scrolls the episode row to the current episode, 1 closes the player,
 * 2 closes it when the network check refuses, 3 ends the loading after the episode list failed.
 */
public final class PlayerTask implements Runnable {
    public final Ysxq activity;
    public final int kind;

    public PlayerTask(Ysxq activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Ysxq activity = this.activity;
        switch (kind) {
            case 0: {
                int index = activity.currentEpisode();
                if (activity.episodeContainer != null && index < activity.episodeContainer.getChildCount()) {
                    View child = activity.episodeContainer.getChildAt(index);
                    int target = child.getLeft() - (activity.episodeScroll.getWidth() - child.getWidth()) / 2;
                    activity.episodeScroll.smoothScrollTo(Math.max(0, target), 0);
                }
                return;
            }
            case 1:
            case 2:
                AppUtils.dismissLoadingDialog();
                activity.finish();
                return;
            default:
                AppUtils.dismissLoadingDialog();
        }
    }
}
