/*
 * Lets one float property drive four kinds of animation target, chosen by mode. Mode 0 is an
 * IndicatorDrawable's level on a 0–10000 scale, 1 is a RotationState's rotation, 2 is a
 * MaterialButton value read by OoO0 and written by Ooo0, and any other mode is a view's width.
 * getElevation reads the current value and setElevation writes a new one, so an animator can move
 * any of these targets through the same pair of calls.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.garbetro.android.R;
import com.google.android.material.button.MaterialButton;

public final class AnimationProperty extends AppUtils3
{
    public final int mode;

    /**
     * The holder is neither used nor kept; mode 3 falls to the default branch, so this form always
     * animates layout width.
     */
    public AnimationProperty(AnimHolder holder)
    {
        super(0);
        this.mode = 3;
    }

    public AnimationProperty(int mode) {
        super(0);
        this.mode = mode;
    }

    @Override
    public final void setElevation(Object target, float value) {
        switch (mode) {
            case 0:
                IndicatorDrawable drawable = (IndicatorDrawable)target;
                // The level arrives on a 0–10000 scale and is stored as a fraction, so 2500
                // becomes 0.25; getElevation multiplies it back by 10000.
                drawable.state.fraction = value / 10000.0f;
                drawable.invalidateSelf();
                int level = (int)value;
                final ProgressIndicatorSpec spec = drawable.spec;
                // The alpha fade below runs only when the spec reports a track gap; otherwise only
                // the fraction changes.
                if (spec.hasTrackGap(true)) {
                    final Context context = drawable.context;
                    // The animator and both interpolators are built on first use and then reused;
                    // each run lasts 500 ms from 0 to 1 and reports through AnimatorDispatcher
                    // mode 4.
                    if (drawable.animator == null) {
                        final LinearInterpolator interpolator = InterpolationUtils.linearInterpolator;
                        drawable.standardInterpolator = Preconditions3.resolveInterpolator(context, R.attr.motionEasingStandardInterpolator, interpolator);
                        drawable.emphasizedInterpolator = Preconditions3.resolveInterpolator(context, R.attr.motionEasingEmphasizedAccelerateInterpolator, interpolator);
                        drawable.animator = new ValueAnimator();
                        drawable.animator.setDuration(500L);
                        drawable.animator.setFloatValues(0.0f, 1.0f);
                        // The animator gets no interpolator of its own; the easing for each
                        // direction is stored in currentInterpolator just before start or reverse.
                        drawable.animator.setInterpolator(null);
                        drawable.animator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new AnimatorDispatcher(4 ,drawable));
                    }
                    // Fade in while the level lies inside the spec's range, fade out otherwise
                    float targetAlpha;
                    // minAlpha and maxAlpha are fractions scaled by 10000 to match the level: with
                    // 0.2 and 0.8, level 5000 targets alpha 1 and level 9000 targets alpha 0.
                    if (level >= spec.minAlpha * 10000.0f && level <= spec.maxAlpha * 10000.0f) {
                        targetAlpha = 1.0f;
                    }
                    else {
                        targetAlpha = 0.0f;
                    }
                    // A changed target cancels any run in progress, then plays forward with the
                    // standard easing to fade in, or in reverse with the emphasized accelerate
                    // easing to fade out.
                    if (targetAlpha != drawable.currentTarget) {
                        if (drawable.animator.isRunning()) {
                            drawable.animator.cancel();
                        }
                        drawable.currentTarget = targetAlpha;
                        if (targetAlpha == 1.0f) {
                            drawable.currentInterpolator = drawable.standardInterpolator;
                            drawable.animator.start();
                        }
                        else {
                            drawable.currentInterpolator = drawable.emphasizedInterpolator;
                            drawable.animator.reverse();
                        }
                    }
                    else if (!drawable.animator.isRunning()) {
                        drawable.state.alpha = targetAlpha;
                        drawable.invalidateSelf();
                    }
                }
                return;
            case 1:
                ((RotationState)target).setRotation(value);
                return;
            case 2:
                MaterialButton.Ooo0((MaterialButton)target, value);
                return;
            default:
                // Animates the view's layout width
                View view = (View)target;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The float is truncated to whole pixels, and reassigning the params makes the
                // view request a new layout.
                layoutParams.width = (int)value;
                view.setLayoutParams(layoutParams);
                return;
        }
    }

    @Override
    public final float getElevation(Object target) {
        switch (mode) {
            case 0:
                return ((IndicatorDrawable)target).state.fraction * 10000.0f;
            case 1:
                return ((RotationState)target).rotation;
            case 2:
                return MaterialButton.OoO0((MaterialButton)target);
            default:
                // This reads the measured width while setElevation writes the layout-params width,
                // so the two can differ until the next layout pass.
                return ((View)target).getWidth();
        }
    }
}
