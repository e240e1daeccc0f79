/*
 * Drives an indeterminate progress indicator through one animated float property,
 * animationFraction. A repeating linear animator sweeps it from 0 to 1 without end, while a
 * one-shot finish animator carries it from its current value up to 1. ensureAnimators creates both
 * lazily, so every hook that uses them calls it first. Their base duration is growFraction times
 * 1800 ms; for example, 0.5 gives 900 ms.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.garbetro.android.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class IndeterminateAnimator extends FragmentEffect {
    public static final FloatPropertyAnimator ANIMATION_FRACTION_PROPERTY = new FloatPropertyAnimator("animationFraction", 16, Float.class);
    public static final int[] HEAD_DELAYS = {533, 567, 850, 750};
    public static final int[] TAIL_DELAYS = {1267, 1000, 333, 0};
    public final IndicatorSpec spec;
    /**
     * Four interpolators, one per resource id, in the order line1 head, line1 tail, line2 head,
     * line2 tail.
     */
    public final Interpolator[] interpolators;
    public ObjectAnimator repeatAnimator;

    public ObjectAnimator finishAnimator;
    public boolean isFinishing;
    /**
     * Read by onPause as the starting point for the finish run.
     */
    public float fraction;
    public int segmentIndex = 0;
    public DrawableApplier endCallback = null;

    public IndeterminateAnimator(Context context, IndicatorSpec indicatorSpec) {
        super(2);
        this.spec = indicatorSpec;
        this.interpolators = new Interpolator[]{AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_head_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_tail_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_head_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_tail_interpolator)};
    }

    @Override // app.core.FragmentEffect
    public final void onStart() {
        ensureAnimators();
        // Durations are recomputed on each start, so a changed growFraction takes effect on the
        // next run; this hook configures and resets but starts neither animator.
        this.repeatAnimator.setDuration((long) (((ProgressIndicatorSpec) this.spec).growFraction * 1800.0f));
        this.finishAnimator.setDuration((long) (((ProgressIndicatorSpec) this.spec).growFraction * 1800.0f));
        resetSegments();
    }

    @Override // app.core.FragmentEffect
    public final void onCancel() {
        ObjectAnimator objectAnimator = this.repeatAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    @Override // app.core.FragmentEffect
    public final void onFinish() {
        ensureAnimators();
        resetSegments();
        this.repeatAnimator.start();
    }

    @Override // app.core.FragmentEffect
    public final void onReset() {
        this.endCallback = null;
    }

    @Override // app.core.FragmentEffect
    public final void onPause() {
        ObjectAnimator objectAnimator = this.finishAnimator;
        // Proceeds only when no finish run is already in progress, so repeated calls do not
        // restart it.
        if (objectAnimator != null && !objectAnimator.isRunning()) {
            onCancel();
            if (this.drawable.isVisible()) {
                this.finishAnimator.setFloatValues(this.fraction, 1.0f);
                // The finish run gets only the time left at an 1800 ms pace: a fraction of 0.25
                // gives 0.75 × 1800 = 1350 ms.
                this.finishAnimator.setDuration((long) ((1.0f - this.fraction) * 1800.0f));
                this.finishAnimator.start();
            }
        }
    }

    @Override // app.core.FragmentEffect
    public final void onBind(DrawableApplier drawableApplier) {
        this.endCallback = drawableApplier;
    }

    public final void ensureAnimators() {
        if (this.repeatAnimator == null) {
            this.repeatAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION_PROPERTY, 0.0f, 1.0f);
            this.repeatAnimator.setDuration((long) (((ProgressIndicatorSpec) this.spec).growFraction * 1800.0f));
            // A null interpolator gives linear timing, and a repeat count of -1 is
            // ValueAnimator.INFINITE.
            this.repeatAnimator.setInterpolator(null);
            this.repeatAnimator.setRepeatCount(-1);
            this.repeatAnimator.addListener(new AnimatorCallbackAdapter(this, 0));
        }
        if (this.finishAnimator == null) {
            // With a single target value, the animator starts from the property's current value,
            // so it can continue from mid-sweep.
            this.finishAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION_PROPERTY, 1.0f);
            this.finishAnimator.setDuration((long) (((ProgressIndicatorSpec) this.spec).growFraction * 1800.0f));
            this.finishAnimator.setInterpolator(null);
            this.finishAnimator.addListener(new AnimatorCallbackAdapter(this, 1));
        }
    }

    public final void resetSegments() {
        this.segmentIndex = 0;
        // The host is treated as an ArrayList of IndicatorSegment, and every segment goes back to
        // the first indicator color; a host that is not a list would fail this cast.
        Iterator it = ((ArrayList) this.segments).iterator();
        while (it.hasNext()) {
            ((IndicatorSegment) it.next()).color = ((ProgressIndicatorSpec) this.spec).indicatorColors[0];
        }
    }
}
