package app.core;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One side (or the centre or baseline) of a layout widget: its margin, its solver variable and
 * the anchors of other widgets that are connected to it.
 */
public final class WidgetAnchor {
    public final LayoutWidget owner;
    public int margin;
    public LinearSolver.Variable solverVariable;
    public final HashSet<WidgetAnchor> dependents = new HashSet<>();

    public WidgetAnchor(LayoutWidget owner) {
        this.owner = owner;
    }

    /** Connects this anchor to target, which then counts this one among its dependents. */
    public void connect(WidgetAnchor target, int margin) {
        this.margin = margin;
        target.dependents.add(this);
    }

    /** Puts the owners of every connected anchor into the group (or the groups they lead to). */
    public void collectDependents(int orientation, ArrayList<WidgetGroup> groups, WidgetGroup group) {
        for (WidgetAnchor dependent : dependents) {
            AppUtils2.findWidgetGroup(dependent.owner, orientation, groups, group);
        }
    }
}
