package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listens to a linear indeterminate animator's runs: kind 0 moves to the next colour on each repeat,
 * kind 1 stops the animation when its finish run ends and tells the drawable's callback.
 */
public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    public final IndeterminateAnimator owner;
    public final int kind;

    public AnimatorCallbackAdapter(IndeterminateAnimator owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
        if (this.kind == 0) {
            this.owner.segmentIndex = (this.owner.segmentIndex + 1) % this.owner.spec.indicatorColors.length;
            this.owner.isFinishing = true;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.kind == 1) {
            this.owner.onCancel();
            DrawableApplier callback = this.owner.endCallback;
            if (callback != null) {
                callback.applyState(this.owner.drawable);
            }
        }
    }
}
