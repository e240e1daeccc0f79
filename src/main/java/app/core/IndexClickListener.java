package app.core;

import android.view.View;

import com.garbetro.android.tools.FzxActivity;
import com.garbetro.android.video.play.AzPlayerView;

/** A click on the item at an index of a list; the kind tells which list. */
public final class IndexClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;
    public final int kind;

    public IndexClickListener(Object target, int index, int kind) {
        this.target = target;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // An episode card in the player's episode panel.
                AzPlayerView.selectEpisode((AzPlayerView) target, index);
                return;
            case 1: {
                // A track tab on the line-tool screen.
                FzxActivity activity = (FzxActivity) target;
                activity.currentTrackIndex = index;
                activity.refreshTrackTabs();
                activity.loadTrackIntoControls();
                return;
            }
            default:
                return;
        }
    }
}
