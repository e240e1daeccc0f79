/*
 * On every animator update frame, passes the animator and each stored view, in array order, to one
 * ViewAnimationHandler. The two factories differ only in the handler they pair with the views: a
 * ViewAnimationStep built with 1 or a MultiCallback built with 29.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    
    public final ViewAnimationHandler animationHandler;
    
    /**
     * The varargs array is kept as passed, so a caller that hands in its own array shares it; with
     * no views, updates do nothing.
     */
    public final View[] views;

    public ViewAnimatorUpdater(ViewAnimationHandler animationHandler, View... views) {
        this.animationHandler = animationHandler;
        this.views = views;
    }

    public static ViewAnimatorUpdater createFade(View... views) {
        return new ViewAnimatorUpdater(new ViewAnimationStep(1), views);
    }

    public static ViewAnimatorUpdater createSlide(View... views) {
        return new ViewAnimatorUpdater(new MultiCallback(29), views);
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        for (View view : views) {
            animationHandler.applyAnimation(valueAnimator, view);
        }
    }
}
