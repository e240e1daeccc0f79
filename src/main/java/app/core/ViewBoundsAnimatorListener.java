/*
 * Animator listener that stores a PointState but overrides no callbacks, so it ignores every
 * animation event.
 */
package app.core;

import android.animation.AnimatorListenerAdapter;

public final class ViewBoundsAnimatorListener extends AnimatorListenerAdapter {
    private final PointState mViewBounds;

    public ViewBoundsAnimatorListener(PointState viewBounds) {
        this.mViewBounds = viewBounds;
    }
}
