/*
 * Adapts a platform WindowInsetsAnimation to InsetsAnimationBase. The superclass is built with
 * zero and null values, while every getter and setFraction reads or writes the wrapped platform
 * object. Static helpers register a wrapped callback on a view and convert animation bounds into
 * Insets2.
 */
package app.core;

import android.view.View;
import android.view.WindowInsetsAnimation;

public final class WindowInsetsAnimationImpl extends InsetsAnimationBase {
   public final WindowInsetsAnimation animation;

   public WindowInsetsAnimationImpl(WindowInsetsAnimation animation) {
      super(0, null, 0L);
      this.animation = animation;
   }

   public static void setCallback(View view, AnimationCallback callback) {
      // The wrapper adapts the platform callback API to AnimationCallback; setting it replaces any
      // callback the view already had.
      view.setWindowInsetsAnimationCallback(new AnimationCallbackWrapper(callback));
   }

   public static Insets2 getLowerBounds(WindowInsetsAnimation.Bounds bounds) {
      // Lower and upper bounds are converted one at a time, so callers pick the side they need.
      return Insets2.fromPlatform(bounds.getLowerBound());
   }

   public static Insets2 getUpperBounds(WindowInsetsAnimation.Bounds bounds) {
      return Insets2.fromPlatform(bounds.getUpperBound());
   }

   @Override
   public final float getAlpha() {
      return this.animation.getAlpha();
   }

   @Override
   public final long getDurationMillis() {
      return this.animation.getDurationMillis();
   }

   @Override
   public final float getInterpolatedFraction() {
      return this.animation.getInterpolatedFraction();
   }

   @Override
   public final int getTypeMask() {
      return this.animation.getTypeMask();
   }

   @Override
   public final void setFraction(float fraction) {
      this.animation.setFraction(fraction);
   }
}
