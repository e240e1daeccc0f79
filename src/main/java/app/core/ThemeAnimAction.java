/*
 * Runs on each frame of a colour animation. It stores three blended colours on FyszActivity,
 * paints the root background, rebuilds the action icon and invalidates the three date views. The
 * from and to pairs are fixed when the listener is built, so the animator supplies only the
 * progress.
 */
package app.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.garbetro.android.tools.FyszActivity;

/** One step of FyszActivity's light/dark switch: blends background, card and digit colours and redraws the clock. */
public final class ThemeAnimAction implements ValueAnimator.AnimatorUpdateListener {
    public final FyszActivity activity;
    public final ArgbEvaluator evaluator;
    public final int fromBackground;
    public final int toBackground;
    public final int fromSurface;
    public final int toSurface;
    public final int fromIcon;
    public final int toIcon;
    public final boolean toDark;

    public ThemeAnimAction(FyszActivity activity, ArgbEvaluator evaluator, int fromBackground, int toBackground, int fromSurface, int toSurface, int fromIcon, int toIcon, boolean toDark) {
        this.activity = activity;
        this.evaluator = evaluator;
        this.fromBackground = fromBackground;
        this.toBackground = toBackground;
        this.fromSurface = fromSurface;
        this.toSurface = toSurface;
        this.fromIcon = fromIcon;
        this.toIcon = toIcon;
        this.toDark = toDark;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // A fraction of 0 yields the from colours and 1 yields the to colours; ArgbEvaluator
        // blends each channel for the values in between.
        float fraction = animation.getAnimatedFraction();
        activity.backgroundColor = (Integer) evaluator.evaluate(fraction, fromBackground, toBackground);
        activity.surfaceColor = (Integer) evaluator.evaluate(fraction, fromSurface, toSurface);
        activity.iconColor = (Integer) evaluator.evaluate(fraction, fromIcon, toIcon);
        activity.rootLayout.setBackgroundColor(activity.backgroundColor);
        // A fresh drawable is made on every frame in the current icon colour. It is always passed
        // toDark, the target mode, not the mode at this frame.
        activity.actionIcon.setImageDrawable(activity.createIconDrawable(activity.iconColor, toDark));
        activity.leftDateView.invalidate();
        activity.centerDateView.invalidate();
        activity.rightDateView.invalidate();
    }
}
