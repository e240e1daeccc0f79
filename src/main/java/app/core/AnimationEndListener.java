/*
 * Animator listener that restores a LinearLayout when an animation ends, with the cleanup chosen
 * by kind. Kinds 0 and 2 return the view to its natural height and request layout. Kind 1 and
 * every other value hide the view and reset its height, alpha and translation. Only kinds 0 and 1
 * clear the tag, and only if it still holds this animator, so a newer animation stored there is
 * left alone.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final LinearLayout target;

    public AnimationEndListener(LinearLayout linearLayout, int i) {
        this.kind = i;
        this.target = linearLayout;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                LinearLayout linearLayout = this.target;
                if (linearLayout.getTag() == animator) {
                    linearLayout.setTag(null);
                }
                // -2 is LayoutParams.WRAP_CONTENT, replacing the fixed height the animation was
                // driving.
                linearLayout.getLayoutParams().height = -2;
                linearLayout.requestLayout();
                break;
            case 1:
                LinearLayout linearLayout2 = this.target;
                if (linearLayout2.getTag() == animator) {
                    linearLayout2.setTag(null);
                }
                // 8 is View.GONE; alpha and translation are reset after hiding so the next show
                // starts from an unshifted, opaque view.
                linearLayout2.setVisibility(8);
                linearLayout2.getLayoutParams().height = -2;
                linearLayout2.setAlpha(1.0f);
                linearLayout2.setTranslationY(0.0f);
                break;
            case 2:
                LinearLayout linearLayout3 = this.target;
                linearLayout3.getLayoutParams().height = -2;
                linearLayout3.requestLayout();
                break;
            default:
                LinearLayout linearLayout4 = this.target;
                linearLayout4.setVisibility(8);
                linearLayout4.getLayoutParams().height = -2;
                linearLayout4.setAlpha(1.0f);
                linearLayout4.setTranslationY(0.0f);
                break;
        }
    }
}
