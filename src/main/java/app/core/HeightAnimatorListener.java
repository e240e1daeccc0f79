/*
 * Drives a LinearLayout's height from a ValueAnimator: each frame writes the animated value into
 * the layout params height and requests layout so the change takes effect.
 */
package app.core;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final LinearLayout linear_layout;
    public final int mode;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Every mode runs the same two steps. The animated value must be an Integer, because the
        // cast throws ClassCastException for other types such as Float.
        switch (mode) {
            case 0:
                linear_layout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                linear_layout.requestLayout();
                break;
            case 1:
                linear_layout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                linear_layout.requestLayout();
                break;
            case 2:
                linear_layout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                linear_layout.requestLayout();
                break;
            default:
                linear_layout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                linear_layout.requestLayout();
        }
    }

    public HeightAnimatorListener(LinearLayout layout, int mode) {
        this.mode = mode;
        this.linear_layout = layout;
    }
}
