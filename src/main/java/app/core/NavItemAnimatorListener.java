/*
 * Animator update listener that passes each animated float, together with a fixed shift, to a
 * NavigationBarItemView through Ooo0.
 */
package app.core;

import android.animation.ValueAnimator;

import com.google.android.material.navigation.NavigationBarItemView;

public final class NavItemAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final NavigationBarItemView itemView;
    public final float targetShift;

    public NavItemAnimatorListener(NavigationBarItemView itemView, float targetShift) {
        this.itemView = itemView;
        this.targetShift = targetShift;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce float values; the cast fails for any other type.
        float progress = (float) animator.getAnimatedValue();
        int[] state = NavigationBarItemView.oO0Oo;
        itemView.Ooo0(progress, targetShift);
    }
}
