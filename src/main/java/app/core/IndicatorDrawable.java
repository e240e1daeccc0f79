/*
 * Base for progress indicator drawables whose show and hide are animated by driving growFraction
 * from 0 to 1 and from 1 to 0. setVisible, start and stop all go through animateVisibility. That
 * method builds the two 500 ms animators on first use, then either plays the requested one or
 * jumps it to its end. setVisibleAnimated turns animation off when the system animator duration
 * scale is zero. getActiveScale tells drawing code how much of growFraction applies. Alpha is kept
 * in a field and the color filter on the shared paint, each followed by invalidateSelf.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.util.ArrayList;

/** Base drawable for progress indicators with animated show and hide. */
public abstract class IndicatorDrawable extends Drawable implements Animatable {
    public final Context      context;
    public final ProgressIndicatorSpec spec;
    public final Rect               bounds;
    /**
     * Raw list of DrawableApplier listeners, where null stands for none. removeCallback puts it
     * back to null once the list empties.
     */
    public ArrayList callbacks;
    public AnimatorDurationScale animatorScaleProvider;
    public final Paint paint;
    
    public final float cachedDurationScale = -1.0f;
    
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;

    /**
     * Raised only for the span of a cancel or end call made here, then restored to its previous
     * value.
     */
    public boolean skipAnimatorCallbacks;
    
    /**
     * Written through growFractionProperty by both animators, which run only between 0 and 1.
     */
    public float growFraction;
    
    public static final FloatPropertyAnimator growFractionProperty = new FloatPropertyAnimator("growFraction", 10, Float.class);

    public int alpha;
    

    public IndicatorDrawable(Context context, ProgressIndicatorSpec spec) {
        this.paint = new Paint();
        this.context = context;
        this.spec = spec;
        this.bounds = new Rect();
        this.animatorScaleProvider = new AnimatorDurationScale();
        setAlpha(255);
    }


    /**
     * Calls Drawable.setVisible directly, bypassing the override, so neither animator is touched
     * and growFraction keeps its value.
     */
    public static void hideWithoutAnimation(IndicatorDrawable drawable) {
        drawable.superSetVisible(false, false);
    }

    public final void removeCallback(DrawableApplier listener) {
        ArrayList callbacks = this.callbacks;
        if (callbacks == null || !callbacks.contains(listener)) return;
        this.callbacks.remove(listener);
        if (this.callbacks.isEmpty()) {
            this.callbacks = null;
        }
    }

    /** Shows or hides the drawable, running the grow animation when animate is set. */
    public boolean animateVisibility(boolean useShowAnimation, boolean restart, boolean animate) {
        // Both animators are built on the first call only and reused afterwards. Their listeners
        // are tagged 0 for show and 1 for hide.
        if (this.showAnimator == null) {
            FloatPropertyAnimator property = growFractionProperty;
            this.showAnimator = ObjectAnimator.ofFloat(this, property, 0f, 1f);
            this.showAnimator.setDuration(500L);
            this.showAnimator.setInterpolator(InterpolationUtils.easeIn);
            
            ObjectAnimator animator = this.showAnimator;
            if (animator != null && animator.isRunning()) {
                throw new IllegalArgumentException("Cannot set showAnimator while the current showAnimator is running.");
            }
            this.showAnimator = animator;
            animator.addListener(new TransitionListener(this, 0));
        }

        if (this.hideAnimator == null) {
            FloatPropertyAnimator property = growFractionProperty;
            this.hideAnimator = ObjectAnimator.ofFloat(this, property, 1f, 0f);
            this.hideAnimator.setDuration(500L);
            this.hideAnimator.setInterpolator(InterpolationUtils.easeIn);
            
            ObjectAnimator animator = this.hideAnimator;
            if (animator != null && animator.isRunning()) {
                throw new IllegalArgumentException("Cannot set hideAnimator while the current hideAnimator is running.");
            }
            this.hideAnimator = animator;
            animator.addListener(new TransitionListener(this, 1));
        }
        
        // Hiding a drawable that is already invisible does nothing and returns false.
        if (isVisible() || useShowAnimation) {
            ObjectAnimator target = useShowAnimation ? this.showAnimator : this.hideAnimator;
            ValueAnimator cancel = useShowAnimation ? this.hideAnimator : this.showAnimator;
            
            // Without animation, it quietly cancels the opposite animator, ends the target so
            // growFraction lands on its final value, then sets visibility directly.
            if (!animate) {
                if (cancel.isRunning()) {
                    boolean temp = this.skipAnimatorCallbacks;
                    this.skipAnimatorCallbacks = true;
                    cancel.cancel();
                    this.skipAnimatorCallbacks = temp;
                }
                // A running target is ended with the flag unchanged, while an idle one is ended
                // under the flag.
                if (target.isRunning()) {
                    target.end();
                } else {
                    boolean temp = this.skipAnimatorCallbacks;
                    this.skipAnimatorCallbacks = true;
                    target.end();
                    this.skipAnimatorCallbacks = temp;
                }
                return super.setVisible(useShowAnimation, false);
            }
            
            // If the target is already running, the call leaves it alone and returns false.
            if (!target.isRunning()) {
                // On show, visibility is set before growing so the drawable is drawn during the
                // animation. On hide, it reports true and leaves visibility unchanged here.
                boolean visibilityChanged = useShowAnimation
                        ? super.setVisible(useShowAnimation, false) : true;
                int delayIndex = useShowAnimation ? spec.showDelay : spec.indicatorDirection;
                
                // A zero value (showDelay for show, indicatorDirection for hide) skips the
                // animation by ending it at once. Otherwise a paused animation is resumed unless
                // restart is set.
                if (delayIndex != 0) {
                    if (!restart && target.isPaused()) {
                        target.resume();
                    } else {
                        target.start();
                    }
                } else {
                    boolean temp = this.skipAnimatorCallbacks;
                    this.skipAnimatorCallbacks = true;
                    target.end();
                    this.skipAnimatorCallbacks = temp;
                }
                return visibilityChanged;
            }
        }
        return false;
    }

    /**
     * Returns growFraction when either spec value enables animation, and 1 when both are zero.
     * This matches animateVisibility, which never animates in that case.
     */
    public final float getActiveScale() {
        int direction = spec.showDelay;
        if (direction != 0 || spec.indicatorDirection != 0) {
            return growFraction;
        }
        return 1.0f;
    }

    /**
     * Returns the fraction of a repeating cycle based on uptime, when hasTrackGap, a non-zero
     * indicatorInset and active system animations allow it, and 0 otherwise. For example, gap 2,
     * inset 4 and scale 1 give 2*1000/4 = 500 ms, so uptime 1250 yields 250/500 = 0.5.
     */
    public final float getCycleProgress() {
        if (cachedDurationScale > 0.0f) return cachedDurationScale;
        boolean isTrack = this instanceof TrackIndicatorDrawable;
        ProgressIndicatorSpec progressSpec = spec;
        if (progressSpec.hasTrackGap(isTrack) && progressSpec.indicatorInset != 0) {
            float f1 = animatorScaleProvider.getSystemAnimatorDurationScale(this.context.getContentResolver());
            if (f1 > 0.0f) {
                int duration = (int) ((isTrack ? progressSpec.trackGapStart : progressSpec.trackGapEnd) * 1000.0f / progressSpec.indicatorInset * f1);
                float percent = (SystemClock.uptimeMillis() % duration) / (float) duration;
                return percent >= 0.0f ? percent : (percent % 1.0f) + 1.0f;
            }
        }
        return 0.0f;
    }

    /**
     * When the system animator duration scale is 0, visibility changes jump straight to their end
     * state.
     */
    public final boolean setVisibleAnimated(boolean isVisible, boolean restart, boolean animate) {
        float f1 = this.animatorScaleProvider.getSystemAnimatorDurationScale(this.context.getContentResolver());
        return animateVisibility(isVisible, restart, animate && f1 > 0.0f);
    }

    @Override
    public final int getAlpha() {
        return alpha;
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Reports true while either animator runs, as Animatable requires.
     */
    @Override
    public final boolean isRunning() {
        ValueAnimator showAnim = showAnimator;
        if (showAnim != null && showAnim.isRunning()) return true;
        ValueAnimator hideAnim = hideAnimator;
        return hideAnim != null && hideAnim.isRunning();
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        return setVisibleAnimated(visible, restart, true);
    }

    @Override
    public final void start() {
        animateVisibility(true, true, false);
    }

    @Override
    public final void stop() {
        animateVisibility(false, true, false);
    }

    /** Changes visibility through Drawable's own implementation, skipping the animation. */
    private boolean superSetVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart);
    }
}
