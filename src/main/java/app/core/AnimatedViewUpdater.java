/*
 * Declares a callback that applies a ValueAnimator's current progress to a given view.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

public interface AnimatedViewUpdater {
  void applyAnimation(ValueAnimator animator, View view);
}
