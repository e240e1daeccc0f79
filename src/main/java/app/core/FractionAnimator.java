/*
 * Runs a repeating 0-to-1 animation of the "animationFraction" property on this effect, and resets
 * every indicator segment to the first indicator color and half the track gap. ensureAnimator
 * creates the ObjectAnimator lazily. onStart only prepares the animator, refreshes its duration
 * and resets the segments; onFinish prepares it, resets the segments and starts it.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class FractionAnimator extends FragmentEffect {
    public static final FloatPropertyAnimator FRACTION_PROPERTY;
    public ObjectAnimator animator;
    public float fraction;
    public final EaseInterpolator tracker;
    public final IndicatorSpec timing;
    public boolean pending;
    public int state;

    @Override
    public final void onPause() {
    }

    @Override
    public final void onStart() {
        ensureAnimator();
        // Duration is recomputed on each start so a changed durationScale takes effect; for
        // example, a scale of 1.5 gives (long) 499.5 = 499 ms.
        animator.setDuration((long) (333f * timing.durationScale));
        applyFractionState();
    }

    @Override
    public final void onCancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onFinish() {
        ensureAnimator();
        applyFractionState();
        animator.start();
    }

    @Override
    public final void onBind(DrawableApplier applier) {
    }

    public final void ensureAnimator() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, FRACTION_PROPERTY, 0.0f, 1.0f);
            animator.setDuration((long) (333f * timing.durationScale));
            // A null interpolator makes ValueAnimator interpolate linearly.
            animator.setInterpolator(null);
            // With INFINITE repeats the animator keeps running until onCancel cancels it.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addListener(new AnimatorEndListener(11, this));
        }
    }

    static {
        FRACTION_PROPERTY = new FloatPropertyAnimator("animationFraction", 15, Float.class);
    }

    public FractionAnimator(IndicatorSpec spec) {
        super(3);
        this.state = 1;
        this.timing = spec;
        tracker = new EaseInterpolator(1);
    }

    /**
     * Marks an update as pending, sets state back to 1 and rewrites each segment. segments must be
     * an ArrayList of IndicatorSegment objects.
     */
    public final void applyFractionState() {
        pending = true;
        state = 1;
        ArrayList models = (ArrayList) this.segments;
        int itemCount = models.size();
        int i = 0;
        while (i < itemCount) {
            Object o = models.get(i);
            i = i + 1;
            IndicatorSegment model = (IndicatorSegment) o;
            IndicatorSpec spec = timing;
            model.color = spec.indicatorColors[0];
            model.gapSize = spec.trackGapSize / 2;
        }
    }
}
