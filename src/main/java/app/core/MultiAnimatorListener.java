/*
 * One animator listener class whose behaviour is selected by an integer kind given at
 * construction, with target and extra holding the two objects each kind works on. The start, end
 * and cancel callbacks each switch on the kind. Most kinds act only when the animation ends, kinds
 * 2 and 5 pair a start action with an end action, and kind 6 forwards all three events to an
 * ActionHolder. Kinds without a case fall back to the adapter's empty defaults.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.garbetro.android.video.play.AzPlayerView;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.navigation.NavigationView;

public final class MultiAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public final Object extra;

    public MultiAnimatorListener(int type, Object obj, Object extra) {
        this.kind = type;
        this.target = obj;
        this.extra = extra;
    }

    // same as above with the two objects given in the opposite order
    public MultiAnimatorListener(int type, Object extra, Object obj, boolean swapped) {
        this.kind = type;
        this.extra = extra;
        this.target = obj;
    }


    @Override
    public void onAnimationCancel(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled kind-6 animation
        // reaches the ActionHolder twice, once through each method.
        switch (this.kind) {
            case 6:
                ((ActionHolder) this.extra).onAnimationCancel();
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }


    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            // Kinds 4 and 3 hide the view only if the behavior still reports it scrolled away when
            // the animation finishes, and they use INVISIBLE so the view keeps its layout space.
            case 4: {
                HideViewOnScrollBehavior behavior = ((HideViewOnScrollBehavior) this.target);
                if (behavior.isScrolledOut()) {
                    int it = ((View) this.extra).getVisibility();
                    if (it == View.VISIBLE) ((View) this.extra).setVisibility(View.INVISIBLE);
                }
                return;
            }
            case 3: {
                HideBottomViewOnScrollBehavior behavior2 = (HideBottomViewOnScrollBehavior) this.target;
                if (behavior2.isScrolledDown()) {
                    int it2 = ((View) this.extra).getVisibility();
                    if (it2 == View.VISIBLE) ((View) this.extra).setVisibility(View.INVISIBLE);
                }
                return;
            }
            // Kind 1 closes the drawer without a second animation and then sets the drawer's scrim
            // color.
            case 1: {
                ((DrawerLayout) this.extra).closeDrawer((NavigationView) this.target, false);
                ((DrawerLayout) this.extra).setScrimColor(-1728053248);
                return;
            }
            case 2:
                ((CircularRevealWidget) this.extra).setCircularRevealOverlayDrawable(null);
                return;
            // Kind 0 takes the finished text view out of the player's danmakuLayer.
            case 0:
                AzPlayerView azPlayerView = (AzPlayerView) this.target;
                TextView textView = (TextView) this.extra;
                azPlayerView.danmakuLayer.removeView(textView);
                return;
            // Kind 5 removes the animator from both the extra collection and the holder's list,
            // undoing the add made in onAnimationStart.
            case 5:
                java.util.Collection running = (java.util.Collection) this.extra;
                running.remove(animator);
                ((AnimatorHolder) this.target).animators.remove(animator);
                return;
            case 6:
                ((ActionHolder) this.extra).onAnimationEnd();
                return;
        }
        // the other kinds are the material library's own transformation listeners, which it keeps itself
        return;
    }


    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            // The overlay drawable set here stays until onAnimationEnd clears it.
            case 2:
                ((CircularRevealWidget) this.extra).setCircularRevealOverlayDrawable(
                        (Drawable) this.target
                );
                return;
            case 5:
                ((AnimatorHolder) this.target).animators.add(animator);
                return;
            case 6:
                ((ActionHolder) this.extra).onAnimationStart();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

}
