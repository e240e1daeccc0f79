/*
 * Drives one frame of a colour transition. On each animator tick it blends two colour pairs by the
 * animated fraction and stores them on the activity. It then repaints the root, rebuilds the close
 * icon and invalidates the loading view.
 */
package app.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.garbetro.android.tools.AxszActivity;

/** One step of AxszActivity's light/dark switch: blends the background and accent colours and redraws. */
public final class ColorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AxszActivity activity;
    public final ArgbEvaluator evaluator;
    public final int fromBackground;
    public final int toBackground;
    public final int fromAccent;
    public final int toAccent;
    public final boolean toDark;

    public ColorAnimatorUpdateListener(AxszActivity activity, ArgbEvaluator evaluator, int fromBackground, int toBackground, int fromAccent, int toAccent, boolean toDark) {
        this.activity = activity;
        this.evaluator = evaluator;
        this.fromBackground = fromBackground;
        this.toBackground = toBackground;
        this.fromAccent = fromAccent;
        this.toAccent = toAccent;
        this.toDark = toDark;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated fraction already has the interpolator applied, so at 0 the colours equal
        // the from values and at 1 the to values.
        float fraction = animation.getAnimatedFraction();
        activity.backgroundColor = (Integer) evaluator.evaluate(fraction, fromBackground, toBackground);
        activity.accentColor = (Integer) evaluator.evaluate(fraction, fromAccent, toAccent);
        // The fields are written first, so these calls and any later reader of the activity see
        // the blended colours.
        activity.rootLayout.setBackgroundColor(activity.backgroundColor);
        activity.closeIcon.setImageDrawable(activity.createIcon(activity.accentColor, toDark));
        activity.loadingView.invalidate();
    }
}
