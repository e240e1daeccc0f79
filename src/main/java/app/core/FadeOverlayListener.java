/*
 * Keeps overlayView shown in the parent's overlay while a fade transition runs, and takes it out
 * afterward. While the view is shown it is also stored as a tag on hostView under
 * save_overlay_view. suppressRemove records whether a removal is still pending. Pausing removes
 * the overlay. Resuming re-adds it, or cancels the transition if the view already has a parent.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.garbetro.android.R;

public final class FadeOverlayListener extends android.animation.AnimatorListenerAdapter implements ItemCallback
{
  public final FadeTransition transition;
  public final ViewGroup parent;
  public final View overlayView;
  public final View hostView;
  public boolean suppressRemove;

  @Override
  public final void onItemAdded(AnimatorHolder item) {
    item.removeListener(this);
  }

  @Override
  public final void onAnimationEnd(android.animation.Animator animation) {
    removeOverlay();
  }

  @Override
  public final void onAnimationEnd(android.animation.Animator animation, boolean isReverse) {
    // Ending after a reverse run keeps the overlay; only a forward end removes it.
    if (!isReverse)
      removeOverlay();
  }

  @Override
  public final void onAnimationStart(android.animation.Animator animator, boolean isReverse) {
    if (isReverse) {
      hostView.setTag(R.id.save_overlay_view, overlayView);
      parent.getOverlay().add(overlayView);
      suppressRemove = true;
    }
  }

  @Override
  public final void onAnimationResume(android.animation.Animator animation) {
    if (overlayView.getParent() == null) {
      parent.getOverlay().add(overlayView);
    } else {
      transition.cancel();
    }
  }

  /**
   * Clears the tag before dropping the view, so hostView no longer points at an overlay that is
   * gone. It also resets suppressRemove, so later onItemChanged calls do nothing.
   */
  public final void removeOverlay() {
    hostView.setTag(R.id.save_overlay_view, null);
    parent.getOverlay().remove(overlayView);
    suppressRemove = false;
  }

  @Override
  public final void onAnimationPause(android.animation.Animator animation) {
    parent.getOverlay().remove(overlayView);
  }

  @Override
  public final void onItemChanged(AnimatorHolder item) {
    if (suppressRemove)
      removeOverlay();
  }

  @Override
  public final void onRefresh() {

  }

  @Override
  public final void onItemRemoved(AnimatorHolder ah) {

  }

  @Override
  public final void onClear() {

  }

  public FadeOverlayListener(FadeTransition transition, ViewGroup parent, View overlayView, View hostView) {
    super();
    // Starts true, so the first onItemChanged removes the overlay unless removeOverlay has already
    // run.
    suppressRemove = true;
    this.transition = transition;
    this.parent = parent;
    this.overlayView = overlayView;
    this.hostView = hostView;
  }
}
