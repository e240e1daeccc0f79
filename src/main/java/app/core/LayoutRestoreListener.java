/*
 * Listens for the end of the search screen's tab-indicator animation and then moves the indicator
 * to its target top margin and height for good, clearing the screen's tabAnimating flag.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.RelativeLayout;

import com.garbetro.android.video.play.Search;

/** Puts the search screen's tab indicator on the chosen tab once its move has ended. */
public final class LayoutRestoreListener extends AnimatorListenerAdapter {
    public final Search search;
    public final int targetY;
    public final int targetHeight;

    public LayoutRestoreListener(Search search, int targetY, int targetHeight) {
        this.search = search;
        this.targetY = targetY;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.search.indicatorView.getLayoutParams();
        params.topMargin = this.targetY;
        params.height = this.targetHeight;
        // The layout params are set back on the view so the changed margin and height are applied
        // in a new layout pass.
        this.search.indicatorView.setLayoutParams(params);
        // Cleared only in onAnimationEnd, so the flag stays true for as long as the animation is
        // running.
        this.search.tabAnimating = false;
    }
}
