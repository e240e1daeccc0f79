/*
 * Animator listener that, when an animation ends without having been cancelled, asks the
 * BottomAppBar to translate the stored ActionMenuView for the saved alignment mode and animated
 * flag. A cancel only sets a flag, because Android still calls onAnimationEnd after
 * onAnimationCancel, and the flag turns that later call into a no-op.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
   public final int alignmentMode;
   public final BottomAppBar bar;
   public final boolean animated;
   public final ActionMenuView menuView;
   /**
    * Set once on cancel and never cleared, so the listener can act at most once and only when no
    * cancel came first.
    */
   public boolean cancelled;

   public BottomAppBarAnimatorListener(BottomAppBar bar, ActionMenuView actionMenuView, int alignmentMode, boolean animated) {
      this.bar = bar;
      this.menuView = actionMenuView;
      this.alignmentMode = alignmentMode;
      this.animated = animated;
   }

   @Override
   public final void onAnimationCancel(Animator animation) {
      this.cancelled = true;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      if (!this.cancelled) {
         final BottomAppBar appBar = this.bar;
         int align = this.alignmentMode;
         boolean yesOrNo =  this.animated;
         appBar.translateActionMenuView(menuView, align, yesOrNo, false);
      }
   }
}
