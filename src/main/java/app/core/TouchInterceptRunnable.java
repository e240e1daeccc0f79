/*
 * Delayed touch step for a ForwardingTouchListener, with the action chosen by mode. Mode 0 only
 * asks the host view's parent to stop intercepting touches. Any other mode cancels the owner's
 * pending callbacks. Then, if the host view is enabled and not long-clickable and the owner's
 * popup shows, it claims the gesture.
 */
package app.core;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class TouchInterceptRunnable implements java.lang.Runnable {
   public final int mode;
   public final ForwardingTouchListener owner;

   public TouchInterceptRunnable(ForwardingTouchListener owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.mode) {
         case 0:
            ViewParent parent = owner.hostView.getParent();
            if(parent != null) {
               parent.requestDisallowInterceptTouchEvent(true);
            }
            break;
         default:
            owner.cancelCallbacks();
            View targetView = owner.hostView;
            if(targetView.isEnabled() && !targetView.isLongClickable()) {
               if(owner.showPopup()) {
                  targetView.getParent().requestDisallowInterceptTouchEvent(true);
                  long current = SystemClock.uptimeMillis();
                  // Action 3 is MotionEvent.ACTION_CANCEL, sent so the host view drops its pressed
                  // state once the popup has the gesture; the event is recycled after use.
                  MotionEvent motionEvent = MotionEvent.obtain(current, current, 3, 0.0F, 0.0F, 0);
                  targetView.onTouchEvent(motionEvent);
                  motionEvent.recycle();
                  // Set only when the popup was shown.
                  owner.active = true;
               }
            }
            break;
      }

   }
}
