/*
 * Finishes two kinds of view animation. A cancel only sets a flag. onAnimationEnd, which Android
 * still calls after a cancel, reads and clears that flag so a canceled run skips its final step.
 * Kind 1 settles the home banner layout. Any other kind is treated as the fast scroller's fade.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.garbetro.android.CmsHomeFragment;

/**
 * The end of a view animation. kind 1: the home banner's height change (CmsHomeFragment); kind 3: the
 * fast scroller's show/hide fade (FastScroller).
 */
public final class ViewAnimListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public final boolean show;
    /**
     * Reset after each end, so the listener can serve a later run of the same animation.
     */
    public boolean canceled;

    public ViewAnimListener(int kind, Object target) {
        this(kind, target, false);
    }

    public ViewAnimListener(int kind, Object target, boolean show) {
        this.kind = kind;
        this.target = target;
        this.show = show;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 1) {
            CmsHomeFragment fragment = (CmsHomeFragment) target;
            // Cleared even on cancel, so the banner never stays marked as changing.
            fragment.heightChanging = false;
            if (canceled) {
                canceled = false;
                return;
            }
            fragment.applyBannerLayout();
            if (show) {
                // Removing before posting keeps a single pending auto-scroll, restarted 3500 ms
                // from now.
                fragment.mainHandler.removeCallbacks(fragment.autoScrollTask);
                fragment.mainHandler.postDelayed(fragment.autoScrollTask, 3500);
            }
            return;
        }
        // Every kind other than 1 is cast to FastScroller.
        FastScroller scroller = (FastScroller) target;
        if (canceled) {
            canceled = false;
            return;
        }
        // Faded out: hidden (0); faded in: shown (2).
        if ((float) ((ValueAnimator) animation).getAnimatedValue() == 0f) {
            scroller.animationState = 0;
            scroller.setState(0);
        } else {
            scroller.animationState = 2;
            // The list is redrawn so the shown scroller appears.
            if (scroller.recyclerView != null) scroller.recyclerView.invalidate();
        }
    }
}
