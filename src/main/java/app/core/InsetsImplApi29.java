/*
 * Adds gesture and tappable-element insets to the cutout-aware insets implementation. Each getter
 * converts the platform value into Insets2 on its first call and then returns the cached object.
 * The caches start null, so a getter that is never called costs nothing.
 */
package app.core;

import android.view.WindowInsets;

public class InsetsImplApi29 extends DisplayCutoutInsets {
   public Insets2 systemGestureInsets = null;
   public Insets2 mandatoryGestureInsets = null;
   public Insets2 tappableElementInsets = null;

   public InsetsImplApi29(WindowInsetsHolder holder, WindowInsets insets) {
      super(holder, insets);
   }

   @Override
   public Insets2 getMandatorySystemGestureInsets() {
      if (this.mandatoryGestureInsets == null) {
         this.mandatoryGestureInsets = Insets2.of(this.platformInsets.getMandatorySystemGestureInsets());
      }

      return this.mandatoryGestureInsets;
   }

   @Override
   public void setStableInsets2(Insets2 insets) {
   }

   @Override
   public WindowInsetsHolder inset(int left, int top, int right, int bottom) {
      // Returns a new holder built from the platform's inset copy with no view attached, leaving
      // this object and its caches unchanged.
      return WindowInsetsHolder.fromView(null, this.platformInsets.inset(left, top, right, bottom));
   }

   @Override
   public Insets2 getSystemGestureInsets() {
      if (this.systemGestureInsets == null) {
         this.systemGestureInsets = Insets2.of(this.platformInsets.getSystemGestureInsets());
      }

      return this.systemGestureInsets;
   }

   @Override
   public Insets2 getTappableElementInsets() {
      if (this.tappableElementInsets == null) {
         this.tappableElementInsets = Insets2.of(this.platformInsets.getTappableElementInsets());
      }

      return this.tappableElementInsets;
   }
}
