/*
 * Resolves one integer layout value in a dependency graph. A node waits until all its sources are
 * resolved, takes its value from a single non-container source plus an offset, and then pushes the
 * result to each dependent. update drives resolution, resolve fixes the value once, and reset
 * clears the wiring so the node can be reused.
 */
package app.core;

import java.util.ArrayList;

public class DependencyNode implements LayoutChild {
    public final ConstraintWidgetRule anchor;
    public ConstraintWidgetRule listener = null;
    public boolean resolveDirectly = false;
    public boolean resolving = false;
    /**
     * Type code read by toString: 1 to 8 name UNKNOWN through BASELINE, and any other value prints
     * as null.
     */
    public int type = 1;
    public int multiplier = 1;
    public LayoutContainer opposite = null;
    public boolean resolved = false;
    public int offset;
    public final ArrayList dependents = new ArrayList();
    public final ArrayList sources = new ArrayList();
    public int resolvedValue;

    public DependencyNode(ConstraintWidgetRule anchor) {
        this.anchor = anchor;
    }

    @Override
    public final void update(LayoutChild changed) {
        ArrayList sources = this.sources;
        int size = sources.size();
        for (int i = 0; i < size; i++) {
            if (!((DependencyNode) sources.get(i)).resolved) {
                return;
            }
        }
        this.resolving = true;
        LayoutChild layoutChild = this.listener;
        if (layoutChild != null) {
            layoutChild.update(this);
        }
        if (this.resolveDirectly) {
            this.anchor.update(this);
            return;
        }
        // Only a node with exactly one non-dimension source takes its value from it
        DependencyNode referent = null;
        int count = 0;
        int sourceCount = sources.size();
        for (int j = 0; j < sourceCount; j++) {
            DependencyNode source = (DependencyNode) sources.get(j);
            if (!(source instanceof LayoutContainer)) {
                count++;
                referent = source;
            }
        }
        DependencyNode referent2 = referent;
        if (referent2 != null && count == 1 && referent2.resolved) {
            // With an opposite node, offset is recalculated from it, and the method returns
            // without the second listener call until that node is resolved. Example: multiplier
            // -1, opposite 40 and referent 100 give offset -40 and a value of 60.
            LayoutContainer opposite = this.opposite;
            if (opposite != null) {
                if (!opposite.resolved) {
                    return;
                }
                this.offset = this.multiplier * this.opposite.resolvedValue;
            }
            resolve(referent2.resolvedValue + this.offset);
        }
        LayoutChild layoutChild2 = this.listener;
        if (layoutChild2 != null) {
            layoutChild2.update(this);
        }
    }

    /**
     * A dependent added after resolution is updated at once, since resolve only notifies the
     * dependents present when it runs.
     */
    public final void addDependent(ConstraintWidgetRule rule) {
        this.dependents.add(rule);
        if (this.resolved) {
            rule.update(rule);
        }
    }

    /**
     * type, multiplier, offset, opposite and listener keep their values across a reset.
     */
    public final void reset() {
        this.sources.clear();
        this.dependents.clear();
        this.resolved = false;
        this.resolvedValue = 0;
        this.resolving = false;
        this.resolveDirectly = false;
    }

    /**
     * Only the first call counts. Later calls, including re-entrant ones from a dependent's
     * update, are ignored because resolved is set before any dependent is notified.
     */
    public void resolve(int value) {
        if (!this.resolved) {
            this.resolved = true;
            this.resolvedValue = value;
            ArrayList dependents = this.dependents;
            int size = dependents.size();
            for (int i = 0; i < size; i++) {
                LayoutChild layoutChild = (LayoutChild) dependents.get(i);
                layoutChild.update(layoutChild);
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.anchor.widget.debugName).append(":");
        String typeName = "null";
        int nodeType = this.type;
        if (nodeType == 1) {
            typeName = "UNKNOWN";
        } else if (nodeType == 2) {
            typeName = "HORIZONTAL_DIMENSION";
        } else if (nodeType == 3) {
            typeName = "VERTICAL_DIMENSION";
        } else if (nodeType == 4) {
            typeName = "LEFT";
        } else if (nodeType == 5) {
            typeName = "RIGHT";
        } else if (nodeType == 6) {
            typeName = "TOP";
        } else if (nodeType == 7) {
            typeName = "BOTTOM";
        } else if (nodeType == 8) {
            typeName = "BASELINE";
        }
        StringBuilder append = sb.append(typeName).append("(");
        Object value = this.resolved ? (Object) Integer.valueOf(this.resolvedValue) : "unresolved";
        return append.append(value).append(") <t=").append(this.sources.size()).append(":d=").append(this.dependents.size()).append(">").toString();
    }
}
