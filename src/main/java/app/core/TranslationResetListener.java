/*
 * When an animation ends, moves the swiped item view back to zero horizontal translation. It then
 * tells the SwipeController to set the offset at the stored index to 0, passing the stored flag.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TranslationResetListener extends AnimatorListenerAdapter {
  public final SwipeController controller;
  public final boolean enabled;
  public final int index;

  public TranslationResetListener(SwipeController controller, boolean enabled, int index) {
    this.controller = controller;
    this.enabled = enabled;
    this.index = index;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    SwipeController swipe = controller;
    swipe.itemView.setTranslationX(0.0F);
    boolean flag = enabled;
    swipe.updateOffset(index, 0.0F, flag);
  }
}
