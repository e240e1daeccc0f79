/*
 * Runnable that starts a vertical translation animation on the layout's O0Oo view, with Oo0oo as
 * its listener, and stores the resulting animator in the layout's Oo0OO field. Mode 0 targets
 * translationY 0; every other mode targets minus the view's height.
 */
package app.core;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayAnimator implements Runnable {
   public final int mode;
   public final ActionBarOverlayLayout layout;

   public OverlayAnimator(ActionBarOverlayLayout layout, int mode) {
      this.mode = mode;
      this.layout = layout;
   }

   @Override
   public void run() {
      switch (this.mode) {
         case 0: {
            // Slide the bar back into view.
            ActionBarOverlayLayout overlay = this.layout;
            overlay.Oo0O();
            overlay.Oo0OO = overlay.O0Oo.animate().translationY(0.0F).setListener(overlay.Oo0oo);
            break;
         }
         default: {
            // Slide the bar up by its own height.
            ActionBarOverlayLayout overlay = this.layout;
            overlay.Oo0O();
            // The height is read when run executes, so the offset matches the view's size at that
            // moment.
            overlay.Oo0OO = overlay.O0Oo.animate().translationY((float)(-overlay.O0Oo.getHeight())).setListener(overlay.Oo0oo);
         }
      }

   }
}
