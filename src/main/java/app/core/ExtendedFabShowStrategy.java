/*
 * Show-animation strategy for an extended floating action button. It answers whether the button is
 * or will be visible from its visibility and animState, and it records the running animator in the
 * shared tracker. Starting the show cancels any earlier animator, makes the button visible and
 * marks it showing; resetState clears the tracker and returns the state to idle.
 */
package app.core;

import android.animation.Animator;
import android.view.View;

import com.garbetro.android.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabShowStrategy extends FabAnimationStrategy {
  public final ExtendedFloatingActionButton fab;

  public ExtendedFabShowStrategy(
          ExtendedFloatingActionButton fab, ResultCallback2 animatorTracker) {
    super(fab, animatorTracker);
    this.fab = fab;
  }

  @Override
  public final boolean isOrWillBeShown() {
    // A hidden FAB counts as shown while it is showing (2); a visible one unless it is hiding (1)
    if (fab.getVisibility() != View.VISIBLE) {
      if (fab.animState == 2) {
        return true;
      }
    } else if (fab.animState != 1) {
      return true;
    }
    return false;
  }

  @Override
  public final void showFinalState() {
    // Puts the button straight into its shown state: visible, fully opaque and at scale 1 on both
    // axes.
    fab.setVisibility(View.VISIBLE);
    fab.setAlpha(1f);
    fab.setScaleY(1f);
    fab.setScaleX(1f);
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    ResultCallback2 animatorTracker = tracker;
    Animator currentAnimator = (Animator) animatorTracker.value;
    // The tracker holds one animator at a time; the previous one is stopped before this animation
    // replaces it.
    if (currentAnimator != null) {
      currentAnimator.cancel();
    }
    animatorTracker.value = animation;

    // If the show animation has been started, then the animator state should be 2
    fab.setVisibility(View.VISIBLE);
    fab.animState = 2;
  }

  @Override
  public final void resetState() {
    // With the tracker empty and state 0, isOrWillBeShown answers from visibility alone: true if
    // visible, false otherwise.
    tracker.value = null;
    fab.animState = 0;
  }

  @Override
  public final int getShowMotionSpecResId() {
    return R.animator.mtrl_extended_fab_show_motion_spec;
  }
}
