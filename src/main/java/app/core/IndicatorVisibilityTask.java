/*
 * Deferred show or hide step for a BaseProgressIndicator, chosen by mode. Showing records the
 * current uptime in O00O when O00o is positive and makes the view visible. Hiding animates the
 * current drawable out, makes the view invisible once neither the progress nor the indeterminate
 * drawable is visible, and sets O00O to -1.
 */
package app.core;

import android.os.SystemClock;
import android.view.View;

import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class IndicatorVisibilityTask implements Runnable {

    public final int mode;
    public final BaseProgressIndicator indicator;

    public IndicatorVisibilityTask(BaseProgressIndicator indicator, int i) {
        mode = i;
        this.indicator = indicator;
    }

    // Mode 0 shows the indicator, any other mode hides it.
    @Override
    public final void run() {
        int j = mode;
        if (j == 0) {
            j = BaseProgressIndicator.o00o;
            if (indicator.O00o > 0)
                indicator.O00O = SystemClock.uptimeMillis();
            indicator.setVisibility(View.VISIBLE);
        } else {
            j = BaseProgressIndicator.o00o;
            ((IndicatorDrawable) indicator.getCurrentDrawable()).setVisibleAnimated(false, false, true);
            if ((indicator.getProgressDrawable() == null || !indicator.getProgressDrawable().isVisible()) && (indicator.getIndeterminateDrawable() == null || !indicator.getIndeterminateDrawable().isVisible()))
                indicator.setVisibility(View.INVISIBLE);
            indicator.O00O = -1L;
        }
    }
}
