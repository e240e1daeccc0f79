/*
 * Copies each new animator duration scale, as reported through ValueAnimator's duration-scale
 * listener, into the scheduler's timing.durationScale field.
 */
package app.core;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
  public final AnimationScheduler scheduler;

  public DurationScaleListener(AnimationScheduler scheduler) {
    this.scheduler = scheduler;
  }

  @Override
  public final void onChanged(float scale) {
    scheduler.timing.durationScale = scale;
  }
}
