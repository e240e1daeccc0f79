/*
 * On each frame, blends three color pairs by the animated fraction, stores the results on the
 * activity and redraws the views that use them. The background is set directly, the icon gets a
 * newly built drawable, and the three date views are invalidated so they repaint.
 */
package app.core;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.garbetro.android.tools.FyszActivity;

/**
 * Updates the activity's colors on each animation frame,
 * and spins and scales the action icon.
 */
public final class ThemeAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final FyszActivity activity;
    public final ArgbEvaluator evaluator;
    public final int bgStartColor;
    public final int bgEndColor;
    public final int tintStartColor;
    public final int tintEndColor;
    public final int iconStartColor;
    public final int iconEndColor;
    public final boolean reversed;

    public ThemeAnimationListener(
            FyszActivity activity,
            ArgbEvaluator evaluator,
            int bgStartColor,
            int bgEndColor,
            int tintStartColor,
            int tintEndColor,
            int iconStartColor,
            int iconEndColor,
            boolean reversed
    ) {
        this.activity = activity;
        this.evaluator = evaluator;
        this.bgStartColor = bgStartColor;
        this.bgEndColor = bgEndColor;
        this.tintStartColor = tintStartColor;
        this.tintEndColor = tintEndColor;
        this.iconStartColor = iconStartColor;
        this.iconEndColor = iconEndColor;
        this.reversed = reversed;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int mode = FyszActivity.DEFAULT_ZERO;
        float frac = animator.getAnimatedFraction();

        // Colors are stored on the activity before any view is touched, so the drawable and the
        // invalidated views see this frame's values.
        activity.backgroundColor = (Integer) evaluator.evaluate(frac, bgStartColor, bgEndColor);
        activity.surfaceColor = (Integer) evaluator.evaluate(frac, tintStartColor, tintEndColor);
        activity.iconColor = (Integer) evaluator.evaluate(frac, iconStartColor, iconEndColor);

        activity.rootLayout.setBackgroundColor(activity.backgroundColor);

        activity.actionIcon.setImageDrawable(activity.createIconDrawable(activity.iconColor, reversed));

        activity.leftDateView.invalidate();
        activity.centerDateView.invalidate();
        activity.rightDateView.invalidate();

        // The icon makes one full counterclockwise turn over the animation; a fraction of 0.5
        // gives -180 degrees.
        activity.actionIcon.setRotation(frac * -360f);

        // The icon shrinks and grows back: fractions 0 and 1 give scale 1, and 0.5 gives 1 - 0.4 =
        // 0.6.
        float scale = 1f - (float) Math.sin(frac * Math.PI) * 0.4f;
        activity.actionIcon.setScaleX(scale);
        activity.actionIcon.setScaleY(scale);
    }
}
