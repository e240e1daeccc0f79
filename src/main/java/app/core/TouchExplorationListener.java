/*
 * Reacts to accessibility touch-exploration changes for one of two hide-on-scroll behaviors,
 * chosen by variant. Variant 0 treats behavior as a HideBottomViewOnScrollBehavior, and any other
 * value treats it as a HideViewOnScrollBehavior. When exploration turns on and the behavior's oO0o
 * field equals 1, a method of that behavior is called with the target view. Turning exploration
 * off does nothing.
 */
package app.core;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationListener
        implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final int variant;
    public final ViewBehavior behavior;
    public final View target;

    /**
     * variant must agree with the concrete behavior type passed in.
     */
    public TouchExplorationListener(ViewBehavior behavior, View view, int variant) {
        this.variant = variant;
        this.target = view;
        this.behavior = behavior;
    }


    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        switch (this.variant) {
            case 0:
                View view = this.target;
                // If variant and behavior type disagree, this cast throws ClassCastException when
                // the state changes, not at construction.
                HideBottomViewOnScrollBehavior bottomBehavior = (HideBottomViewOnScrollBehavior) this.behavior;
                if (enabled && bottomBehavior.oO0o == 1) {
                    bottomBehavior.Oo0O0(view);
                    return;
                }
                return;
            default:
                View view2 = this.target;
                HideViewOnScrollBehavior scrollBehavior = (HideViewOnScrollBehavior) this.behavior;
                if (enabled && scrollBehavior.oO0o == 1) {
                    scrollBehavior.Oo0o0(view2);
                    return;
                }
                return;
        }
    }
}
