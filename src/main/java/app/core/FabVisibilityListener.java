/*
 * Tracks one show or hide animation of a floating action button held in an AnimatorState. On start
 * it makes the button visible, sets animState to 1 and records the animator. On end it clears both
 * fields and, unless the animation was cancelled, applies the final visibility and notifies the
 * callback's ButtonBindListener with the button from callback.target.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.VisibilityAwareImageButton;

public final class FabVisibilityListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final AnimatorState fab;
    public final AnimationHolder callback;
    public final boolean show;

    public FabVisibilityListener(AnimatorState fab, boolean show, AnimationHolder callback) {
        this.fab = fab;
        this.show = show;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Visibility 0 (View.VISIBLE) is applied in both directions, so the button can be seen
        // while it animates.
        fab.button.internalSetVisibility(0, show);
        fab.animState = 1;
        fab.currentAnimator = animation;
        // Resetting the flag here lets the listener be reused for a later run after a cancel.
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fab.animState = 0;
        fab.currentAnimator = null;

        // Android's Animator calls onAnimationCancel before onAnimationEnd, so the flag is already
        // set when a cancelled run reaches this check.
        if (!cancelled) {
            VisibilityAwareImageButton button = fab.button;
            // show true passes 8 and show false passes 4; these are the View.GONE and
            // View.INVISIBLE values.
            button.internalSetVisibility(show ? 8 : 4, show);
            if (callback != null) {
                ((ButtonBindListener) callback.listener).onButtonBound((FloatingActionButton) callback.target);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }
}
