/*
 * Drives a looping indeterminate progress animation through two ObjectAnimators on this object's
 * animationFraction and completeEndFraction properties. ensureAnimators builds both lazily, with
 * durations scaled by spec.growFraction. onStart and onFinish reset the first segment to the first
 * indicator colour and the fraction to zero, and onFinish also starts the repeating main animator.
 * onPause plays the short completion animation when the drawable is visible and otherwise cancels
 * the main loop. onBind and onReset set and clear the callback.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;

import com.garbetro.android.R;

import java.util.ArrayList;

public final class IndeterminateAnimator2 extends FragmentEffect {
    public static final EaseInterpolator DEFAULT_INTERPOLATOR = InterpolationUtils.easeIn;
    public static final FloatPropertyAnimator ANIMATION_FRACTION = new FloatPropertyAnimator("animationFraction", 8, Float.class);
    public static final FloatPropertyAnimator COMPLETE_END_FRACTION = new FloatPropertyAnimator("completeEndFraction", 9, Float.class);
    public static final int[] SEGMENT_DELAYS = {0, 1500, 3000, 4500};
    public static final float[] TRIM_RANGE = {0.1f, 0.87f};
    public float currentFraction;
    public final TimeInterpolator interpolator;
    public ObjectAnimator mainAnimator;
    public ObjectAnimator completeEndAnimator;
    public int segmentIndex = 0;
    public float startFraction;
    public final CircularSpec spec;
    public DrawableApplier callback = null;

    @Override
    public final void onStart() {
        ensureAnimators();
        // Durations are recomputed on each start so that a changed growFraction takes effect;
        // growFraction 0.5 gives 3000 ms and 250 ms.
        this.mainAnimator.setDuration((long) (this.spec.growFraction * 6000.0f));
        this.completeEndAnimator.setDuration((long) (this.spec.growFraction * 500.0f));
        this.segmentIndex = 0;
        ((IndicatorSegment) ((ArrayList) this.segments).get(0)).color = this.spec.indicatorColors[0];
        this.currentFraction = 0.0f;
    }

    @Override
    public final void onCancel() {
        if (this.mainAnimator != null) {
            this.mainAnimator.cancel();
        }
    }

    @Override
    public final void onFinish() {
        ensureAnimators();
        this.segmentIndex = 0;
        ((IndicatorSegment) ((ArrayList) this.segments).get(0)).color = this.spec.indicatorColors[0];
        this.currentFraction = 0.0f;
        this.mainAnimator.start();
    }

    @Override
    public final void onReset() {
        this.callback = null;
    }

    @Override
    public final void onPause() {
        // Nothing happens if the completion animator was never built or is already running, so
        // repeated calls do not restart it.
        if (this.completeEndAnimator != null && !this.completeEndAnimator.isRunning()) {
            if (this.drawable.isVisible()) {
                this.completeEndAnimator.start();
                return;
            }
            onCancel();
        }
    }

    @Override
    public final void onBind(DrawableApplier callback) {
        this.callback = callback;
    }

    public IndeterminateAnimator2(Context context, CircularSpec spec) {
        super(1);
        this.spec = spec;
        // The interpolator is resolved from the theme attribute, with DEFAULT_INTERPOLATOR passed
        // as the fallback argument.
        this.interpolator = Preconditions3.resolveInterpolator(context, R.attr.motionEasingStandardInterpolator, DEFAULT_INTERPOLATOR);
    }

    public final void ensureAnimators() {
        if (this.mainAnimator == null) {
            this.mainAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 0.0f, 1.0f);
            this.mainAnimator.setDuration((long) (this.spec.growFraction * 6000.0f));
            // A null interpolator makes the animator linear, so animationFraction advances evenly
            // from 0 to 1 on each repeat.
            this.mainAnimator.setInterpolator(null);
            // -1 is ValueAnimator.INFINITE, so the loop runs until it is cancelled.
            this.mainAnimator.setRepeatCount(-1);
            this.mainAnimator.addListener(new AnimatorEndListener2(this, 0));
        }
        if (this.completeEndAnimator == null) {
            this.completeEndAnimator = ObjectAnimator.ofFloat(this, COMPLETE_END_FRACTION, 0.0f, 1.0f);
            this.completeEndAnimator.setDuration((long) (this.spec.growFraction * 500.0f));
            this.completeEndAnimator.addListener(new AnimatorEndListener2(this, 1));
        }
    }

}
