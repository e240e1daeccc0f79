/*
 * Handles a tap on one tab of the player view's episode tab row. Every TextView child in the row
 * is restyled, with only the child at index tab marked chosen, and then that tab's episode grid is
 * built into page.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbetro.android.video.play.AzPlayerView;

/** A click on one tab of a row of tabs: marks that tab selected and shows its page. */
public final class SelectionClickListener implements View.OnClickListener {
    public final AzPlayerView playerView;
    public final LinearLayout tabRow;
    public final int tab;
    public final LinearLayout page;

    public SelectionClickListener(AzPlayerView playerView, LinearLayout tabRow, int tab, LinearLayout page) {
        this.playerView = playerView;
        this.tabRow = tabRow;
        this.tab = tab;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            View child = tabRow.getChildAt(i);
            // Children that are not TextViews are skipped but still count toward the index i.
            if (child instanceof TextView) playerView.styleChoiceView((TextView) child, i == tab);
        }
        playerView.buildEpisodeGrid(page, tab);
    }
}
