/*
 * Drives a circular indeterminate indicator with two lazily created animators, both scaled by the
 * spec's growFraction. The first is a repeating linear animator for the main animation fraction,
 * and the second is a one-shot eased animator for the completion end fraction. onStart and
 * onFinish reset the segment index, the first segment's color and the completion start, and
 * onFinish also starts the main loop. onPause runs the completion only while the drawable is
 * visible and otherwise cancels the loop. onBind stores the callback and onReset clears it.
 */
package app.core;

import android.animation.ObjectAnimator;

import java.util.ArrayList;

public final class IndeterminateDrawable2 extends FragmentEffect {
    public static final FloatPropertyAnimator ANIMATION_FRACTION;
    public static final FloatPropertyAnimator COMPLETE_END_FRACTION;
    /**
     * The tables step by 1350, and four steps make the 5400 base of the main cycle; each duration
     * sits 667 after its start and each end offset 1000 after it.
     */
    public static final int[] SEGMENT_START_OFFSETS = {0, 1350, 2700, 4050};
    public static final int[] SEGMENT_DURATIONS = {667, 2017, 3367, 4717};
    public static final int[] END_OFFSETS = {1000, 2350, 3700, 5050};
    public ObjectAnimator animator;
    public ObjectAnimator completeAnimator;
    public final EaseInterpolator completeInterpolator;
    public DrawableApplier callback = null;
    public int segmentIndex = 0;
    public float completeStartFraction = 0.0f;
    public float startFraction = 0.0f;
    public final CircularSpec spec;

    static {
        Class cls = Float.class;
        ANIMATION_FRACTION = new FloatPropertyAnimator("animationFraction", 6, cls);
        COMPLETE_END_FRACTION = new FloatPropertyAnimator("completeEndFraction", 7, cls);
    }

    public IndeterminateDrawable2(CircularSpec circularSpec) {
        super(1);
        this.spec = circularSpec;
        this.completeInterpolator = new EaseInterpolator(1);
    }

    public final void ensureAnimators() {
        ObjectAnimator objectAnimator = this.animator;
        CircularSpec circularSpec = this.spec;
        if (objectAnimator == null) {
            this.animator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 0.0f, 1.0f);
            // With growFraction 1 the loop lasts 5400 ms and the completion 333 ms; at 0.5 they
            // become 2700 and 166, because the cast truncates 166.5.
            this.animator.setDuration((long) (circularSpec.growFraction * 5400.0f));
            // A null interpolator makes ObjectAnimator use linear timing, and a repeat count of -1
            // repeats forever.
            this.animator.setInterpolator(null);
            this.animator.setRepeatCount(-1);
            this.animator.addListener(new PhaseListener(this, 0));
        }
        if (this.completeAnimator == null) {
            this.completeAnimator = ObjectAnimator.ofFloat(this, COMPLETE_END_FRACTION, 0.0f, 1.0f);
            this.completeAnimator.setDuration((long) (circularSpec.growFraction * 333.0f));
            this.completeAnimator.setInterpolator(this.completeInterpolator);
            this.completeAnimator.addListener(new PhaseListener(this, 1));
        }
    }

    @Override
    public final void onBind(DrawableApplier drawableApplier) {
        this.callback = drawableApplier;
    }

    @Override
    public final void onCancel() {
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    @Override
    public final void onFinish() {
        ensureAnimators();
        this.segmentIndex = 0;
        // Restart from the first indicator color
        ((IndicatorSegment) ((ArrayList) this.segments).get(0)).color = this.spec.indicatorColors[0];
        this.completeStartFraction = 0.0f;
        this.animator.start();
    }

    @Override
    public final void onPause() {
        ObjectAnimator objectAnimator = this.completeAnimator;
        // Does nothing when the animators were never created or the completion is already running,
        // so repeated pauses don't restart it.
        if (objectAnimator == null || objectAnimator.isRunning()) {
            return;
        }
        IndeterminateDrawable indeterminateDrawable = this.drawable;
        if (indeterminateDrawable.isVisible()) {
            this.completeAnimator.start();
        } else {
            onCancel();
        }
    }

    @Override
    public final void onReset() {
        this.callback = null;
    }

    @Override
    public final void onStart() {
        ensureAnimators();
        CircularSpec circularSpec = this.spec;
        // Durations are read again on each start because the animators are built only once and
        // growFraction may have changed since.
        this.animator.setDuration((long) (circularSpec.growFraction * 5400.0f));
        this.completeAnimator.setDuration((long) (circularSpec.growFraction * 333.0f));
        this.segmentIndex = 0;
        ((IndicatorSegment) ((ArrayList) this.segments).get(0)).color = circularSpec.indicatorColors[0];
        this.completeStartFraction = 0.0f;
    }
}
