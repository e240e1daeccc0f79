/*
 * Forwards each frame of a ValueAnimator to an AppBarLayout as its background color, so the bar
 * changes color while the animation runs. Each listener instance holds one target bar and an int
 * tag. On every update it reads the animator's current value and applies it at once, keeping no
 * state between frames.
 */
package app.core;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.AppBarLayout;

public final class BackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * This is the bar that receives the color on every frame; it is fixed at construction, so one
     * listener always drives the same view.
     */
    public final AppBarLayout layout;
    /**
     * This int tag is chosen by the caller. Every value, including ones outside 0 to 28, ends in
     * the same setBackgroundColor call, so the tag does not change what a frame does.
     */
    public final int kind;

    /**
     * Both arguments are stored as given; a null layout is not checked here and would only fail on
     * the first animation frame.
     */
    public BackgroundColorListener(AppBarLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    // one kind per tool screen; each one animates its app bar color the same way
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast to int unboxes the Object returned by getAnimatedValue, so the animator must
        // produce Integer values, as ValueAnimator.ofInt or ofArgb do. A float animator makes
        // every branch throw ClassCastException. Each case returns right after setting the color,
        // so no frame falls through to the call below the switch.
        switch (this.kind) {
            case 0: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 1: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 2: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 3: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 4: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 5: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 6: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 7: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 8: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 9: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 10: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 11: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 12: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 13: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 14: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 15: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 16: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 17: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 18: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 19: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 20: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 21: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 22: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 23: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 24: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 25: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 26: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 27: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
            case 28: {
                layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
                return;
            }
        }
        // This line is reached only for kinds that have no case above. It applies the animated
        // value exactly as the cases do, so an unknown tag still colors the bar instead of being
        // ignored.
        layout.setBackgroundColor((int)valueAnimator.getAnimatedValue());
    }
}
