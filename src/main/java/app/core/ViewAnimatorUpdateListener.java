/*
 * Drives an end icon's view from a running ValueAnimator. Mode 0 copies the animated value into
 * the icon's alpha. Any other mode copies it into both scale axes, so the icon grows or shrinks
 * evenly. The animator must produce Float values, because each update casts its animated value to
 * float.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final int mode;
    public final EndIconDelegate target;
    
    public ViewAnimatorUpdateListener(final EndIconDelegate target, final int mode) {
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0: {
                final EndIconDelegate target = this.target;
                final float floatValue = (float)valueAnimator.getAnimatedValue();
                target.iconView.setAlpha(floatValue);
                break;
            }
            default: {
                final EndIconDelegate target2 = this.target;
                final float floatValue2 = (float)valueAnimator.getAnimatedValue();
                final View view = target2.iconView;
                view.setScaleX(floatValue2);
                view.setScaleY(floatValue2);
                break;
            }
        }
    }
}
