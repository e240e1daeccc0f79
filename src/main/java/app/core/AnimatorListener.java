/*
 * Animator callback that toggles the owning SearchBoxController's panel: kind 0 activates it when
 * an animation starts, and kind 1 deactivates it when one ends.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final SearchBoxController owner;

    public AnimatorListener(SearchBoxController controller, int i) {
        this.kind = i;
        this.owner = controller;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Other kinds fall back to the adapter's empty callback, so each listener acts on only one
        // edge of the animation.
        if (this.kind != 1) {
            super.onAnimationEnd(animator);
        } else {
            this.owner.panel.setActive(false);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (this.kind != 0) {
            super.onAnimationStart(animator);
        } else {
            this.owner.panel.setActive(true);
        }
    }
}
