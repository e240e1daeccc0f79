/*
 * Reacts to an animator's start and end in one of two ways, fixed by the constructor used. The
 * view form stores the main view in animState and the other view in extraView; it swaps them at
 * start when showing and at end when hiding. The state form marks an AnimatorState as running in
 * phase 2 at start and resets it to phase 0 with no animator at end.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animator listener for visibility transitions: 0=visibility swap, 1=AnimatorState phase.
 */
public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object animState;
    public final boolean isShowing;
    public final Object extraView;

    public VisibilityAnimatorListener(boolean isShowing, View extraView, View mainView) {
        this.kind = 0;
        this.isShowing = isShowing;
        this.extraView = extraView;
        this.animState = mainView;
    }

    public VisibilityAnimatorListener(AnimatorState state, boolean isShowing, AnimationHolder holder) {
        this.kind = 1;
        this.animState = state;
        this.isShowing = isShowing;
        this.extraView = holder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                View mainView = (View) this.animState;
                if (!this.isShowing) {
                    ((View) this.extraView).setVisibility(View.INVISIBLE);
                    mainView.setAlpha(1.0f);
                    mainView.setVisibility(View.VISIBLE);
                }
                return;
            default:
                AnimatorState state = (AnimatorState) this.animState;
                state.animator = null;
                state.phase = 0;
                AnimationHolder holder = (AnimationHolder) this.extraView;
                // A null holder means no owner is told that the animation ended.
                if (holder != null) {
                    ((UiHelper) holder.owner).onDetached();
                }
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 0:
                View mainView = (View) this.animState;
                if (this.isShowing) {
                    ((View) this.extraView).setVisibility(View.VISIBLE);
                    mainView.setAlpha(0.0f);
                    mainView.setVisibility(View.INVISIBLE);
                }
                return;
            default:
                AnimatorState state = (AnimatorState) this.animState;
                // The listener is notified with 0 and the showing flag before the animator and
                // phase are recorded.
                state.stateListener.dispatch(0, this.isShowing);
                state.animator = animation;
                state.phase = 2;
                return;
        }
    }
}
