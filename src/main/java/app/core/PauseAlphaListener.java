/*
 * Listener for one view's alpha animation that also serves as a transition item callback. While
 * the animation runs it puts the view on a hardware layer if it needs one and removes that layer
 * afterwards. Alpha goes back to 1 on cancel or on a forward end. On refresh it stores the view's
 * current alpha, or 0 when it is not visible, in the transition_pause_alpha tag, and onClear
 * removes that tag.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.garbetro.android.R;

public final class PauseAlphaListener extends AnimatorListenerAdapter implements ItemCallback {
    /**
     * Set only when onAnimationStart changed the layer type, so the end of the animation undoes
     * only its own change.
     */
    public boolean layerChanged = false;
    public final View view;

    public PauseAlphaListener(View view) {
        this.view = view;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        ViewUtils2.helper.setAlpha(this.view, 1.0f);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        onAnimationEnd(animator, false);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        View view = this.view;
        // Layer type 0 is LAYER_TYPE_NONE and 2 is LAYER_TYPE_HARDWARE. Only views with
        // overlapping rendering and no existing layer get one.
        if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
            this.layerChanged = true;
            view.setLayerType(2, null);
        }
    }

    @Override
    public final void onClear() {
        this.view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public final void onItemAdded(AnimatorHolder animatorHolder) {
    }

    @Override
    public final void onItemChanged(AnimatorHolder animatorHolder) {
    }

    @Override
    public final void onItemRemoved(AnimatorHolder animatorHolder) {
    }

    @Override
    public final void onItemSelected(AnimatorHolder animatorHolder) {
    }

    @Override
    public final void onRefresh() {
        View view = this.view;
        // Visibility 0 is VISIBLE, so views that are invisible or gone record alpha 0.
        view.setTag(R.id.transition_pause_alpha, Float.valueOf(view.getVisibility() == 0 ? ViewUtils2.helper.getAlpha(view) : 0.0f));
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean z) {
        if (this.layerChanged) {
            this.view.setLayerType(0, null);
        }
        // The flag is the reverse flag from Animator. On a reversed end the alpha is left as the
        // animation set it.
        if (!z) {
            ViewUtils2.helper.setAlpha(this.view, 1.0f);
        }
    }
}
