/*
 * Runs the indicator's o0Oo task when a result arrives and the progress drawable is at level
 * 10000, the top of the Drawable level range. When the indicator is visible, the task runs at once
 * if now - O00O has reached O00o, and is otherwise posted for the time left. For example, O00O
 * 1000, O00o 500 and now 1200 give a 300 ms delay.
 */
package app.core;

import android.os.SystemClock;

import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class ProgressHideListener implements ResultListener {
   public final BaseProgressIndicator indicator;

   public ProgressHideListener(BaseProgressIndicator indicator) {
      this.indicator = indicator;
   }

   @Override
   public final void onResult(AnimationEvent animation) {
      int defaultValue = BaseProgressIndicator.o00o;
      if(this.indicator.getProgressDrawable() != null && this.indicator.getProgressDrawable().getLevel() == 10000) {
         IndicatorVisibilityTask task = this.indicator.o0Oo;
         if(this.indicator.getVisibility() != 0) {
            // When the indicator is not visible, only the pending oOo0 callback is removed and
            // o0Oo is not run.
            this.indicator.removeCallbacks(this.indicator.oOo0);
         } else {
            // Removing the task first keeps a second copy from being queued.
            this.indicator.removeCallbacks(task);
            long now = SystemClock.uptimeMillis();
            long showStartTime = this.indicator.O00O;
            long minHideDelay = this.indicator.O00o;
            if(now - showStartTime >= minHideDelay) {
               task.run();
            } else {
               this.indicator.postDelayed(task, showStartTime + minHideDelay - now);
            }
         }
      }

   }
}
