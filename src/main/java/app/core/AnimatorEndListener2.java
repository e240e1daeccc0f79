/*
 * Animator listener whose reaction depends on `type`: with type 1 it calls the owner's onCancel
 * when the animation ends, then hands the owner's drawable to the owner's callback. With type 0 it
 * advances the owner's segment index on every repeat. Any other type only runs the adapter's
 * default handlers.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener2 extends AnimatorListenerAdapter {
    public final IndeterminateAnimator2 owner;
    public final int type;




    public AnimatorEndListener2(IndeterminateAnimator2 owner, int type) {
        this.type = type;
        this.owner = owner;
    }




    @Override
    public void onAnimationEnd(Animator animator) {
        switch (type) {
            case 1: {
                super.onAnimationEnd(animator);
                owner.onCancel();
                // The callback is optional, so the drawable is applied only when one is set; the
                // cast assumes the owner's drawable is an IndicatorDrawable.
                DrawableApplier callback = owner.callback;
                if (callback != null) {
                    callback.applyState((IndicatorDrawable) owner.drawable);
                }
                break;
            }
            default: {
                super.onAnimationEnd(animator);
                break;
            }
        }
    }




    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (type) {
            case 0: {
                // The index moves forward by the number of segment delays, wrapped by the colour
                // count; with 4 delays and 3 colours it goes 0→1→2→0.
                super.onAnimationRepeat(animator);

                // ---- Advance segment index ----
                owner.segmentIndex = (owner.segmentIndex + IndeterminateAnimator2.SEGMENT_DELAYS.length) % owner.spec.indicatorColors.length;
                break;
            }
            default: {
                super.onAnimationRepeat(animator);
                break;
            }
        }
    }
}
