/*
 * One-shot pre-draw listener: on the first pre-draw pass of the anchor's view tree it unregisters
 * itself and, only if the behavior's state field still equals expectedState, calls a behavior
 * method with the fab, the anchor, a value read from the fab and false.
 */
package app.core;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final FabHolder fab;
    public final View anchor;
    public final int expandedState;
    public ExpandOnPreDraw(ExpandableBehavior behavior, View anchor, int expandedState, FabHolder fab) {
        this.behavior = behavior;
        this.anchor = anchor;
        this.expandedState = expandedState;
        this.fab = fab;
    }
    @Override
    public final boolean onPreDraw() {
        anchor.getViewTreeObserver().removeOnPreDrawListener(this);
        if (behavior.OoO0 == expandedState) {
            FabHolder fab = this.fab;
            behavior.Oo0O0((View) fab, anchor, ((FloatingActionButton) fab).o00O.Oo0o, false);
        }
        // Returning false cancels the current drawing pass.
        return false;
    }
}
