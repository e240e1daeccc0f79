/*
 * Finishes a bottom-sheet animation on the shared holder, with the mode fixed at construction
 * choosing the case.
 */
package app.core;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewAnimEndAction extends ArrayUtils {
   public final int mode;
   public final BottomSheetHolder holder;

   public ViewAnimEndAction(BottomSheetHolder holder, int mode) {
      super();
      this.mode = mode;
      this.holder = holder;
   }

   @Override
   public final void onAnimationEnd() {
    // Mode 0 ends a hide: it resets translations, hides the sheet and fires the pending callback
    // once. Other modes only clear the animator and relayout.
    switch (this.mode) {
        case 0: {
            BottomSheetHolder sheetHolder = this.holder;
            // Translations are reset only for a slide-out that has a header view; otherwise they
            // are left as the animation set them.
            if (sheetHolder.slideOut) {
                View header = sheetHolder.headerView;
                if (header != null) {
                    header.setTranslationY(0.0F);
                    sheetHolder.sheetView.setTranslationY(0.0F);
                }
            }

            // 8 is View.GONE, so the hidden sheet also takes no layout space.
            sheetHolder.sheetView.setVisibility(8);
            sheetHolder.sheetView.setTransitioning(false);
            // Clearing pendingAnimator marks the holder idle, so a new animation can be started.
            sheetHolder.pendingAnimator = null;
            ResultCallback callback = sheetHolder.callback;
            if (callback != null) {
                callback.onResult(sheetHolder.callbackResult);
                // Result and callback are cleared after the call, so a later end event cannot
                // deliver the same result twice.
                sheetHolder.callbackResult = null;
                sheetHolder.callback = null;
            }

            View anchor = sheetHolder.anchorView;
            if (anchor != null) {
                WeakHashMap map = ViewRegistry.viewMap;
                // Asks the anchor to re-dispatch insets now that the sheet is gone.
                anchor.requestApplyInsets();
            }

            return;
        }
        default: {
            BottomSheetHolder sheetHolder = this.holder;
            sheetHolder.pendingAnimator = null;
            sheetHolder.sheetView.requestLayout();
            return;
        }
     }
   }
}
