/*
 * Models one axis of a widget's layout as a run with start and end position nodes and a size node.
 * The static helpers map a constraint anchor's target to the matching node on the target widget's
 * horizontal or vertical run. connect and connectDimension record each edge on both nodes.
 * resolveDimension does nothing until both target nodes are resolved; it then fixes the size
 * according to the match mode and places start and end using the widget's bias. Subclasses supply
 * apply, canResolve, reset and update.
 */
package app.core;

public abstract class ConstraintWidgetRule implements LayoutChild
{
    public int dimensionRatioSide;
    /**
     * Compared against MATCH_CONSTRAINT in resolveDimension; only that behaviour lets this run
     * compute its own size there.
     */
    public DimensionBehaviour dimensionBehavior;
    /**
     * Size node of this run; resolveDimension fills it, and connectDimension adds it as an extra
     * source of a dependent node.
     */
    public final LayoutContainer dimension;
    public final DependencyNode endAnchor;
    /**
     * Read only when dimensionBehavior is MATCH_CONSTRAINT: 0 fills the space between the margins,
     * 1 uses the wrap size capped by that space, 2 uses a percent of the parent and 3 a ratio of
     * the other axis; any other value leaves the size unresolved.
     */
    public int matchMode;
    public OffsetSolver parent;
    public int priority;
    public boolean resolved;
    /**
     * Start and end position nodes; the static helpers hand out a target widget's copies of these
     * as connection targets.
     */
    public final DependencyNode startAnchor;
    public ConstraintWidget widget;
    
    public ConstraintWidgetRule(final ConstraintWidget widget) {
        this.dimension = new LayoutContainer((ConstraintWidgetRule)this);
        this.priority = 0;
        this.resolved = false;
        this.startAnchor = new DependencyNode((ConstraintWidgetRule)this);
        this.endAnchor = new DependencyNode((ConstraintWidgetRule)this);
        this.dimensionRatioSide = 1;
        this.widget = widget;
    }
    
    /**
     * Maps the target's ordinal to a node on the target's owner: 1 and 3 give the horizontal run's
     * start and end, 2 and 4 the vertical run's start and end, and 5 the vertical run's baseline.
     * A missing target or any other ordinal gives null.
     */
    public static DependencyNode resolveAnchor(final ConstraintAnchor constraintAnchor) {
        final ConstraintAnchor target = constraintAnchor.target;
        if (target == null) {
            return null;
        }
        final ConstraintWidget owner = target.owner;
        final int type = ViewUtils.ordinalOf(target.type);
        if (type == 1) {
            return owner.horizontalRun.startAnchor;
        }
        if (type == 2) {
            return owner.verticalRun.startAnchor;
        }
        if (type == 3) {
            return owner.horizontalRun.endAnchor;
        }
        if (type == 4) {
            return owner.verticalRun.endAnchor;
        }
        if (type != 5) {
            return null;
        }
        return owner.verticalRun.baseline;
    }
    
    /**
     * Like resolveAnchor, but n picks the run (0 horizontal, anything else vertical) instead of
     * the target's side. Ordinals 1 or 2 then give that run's start and 3 or 4 its end, while
     * baseline and other ordinals give null, as does a missing target.
     */
    public static DependencyNode resolveTargetAnchor(final ConstraintAnchor constraintAnchor, final int n) {
        final ConstraintAnchor target = constraintAnchor.target;
        if (target == null) {
            return null;
        }
        final ConstraintWidget owner = target.owner;
        ConstraintWidgetRule constraintWidgetRule;
        if (n == 0) {
            constraintWidgetRule = owner.horizontalRun;
        }
        else {
            constraintWidgetRule = owner.verticalRun;
        }
        final int type = ViewUtils.ordinalOf(target.type);
        if (type == 1 || type == 2) {
            return constraintWidgetRule.startAnchor;
        }
        if (type == 3 || type == 4) {
            return constraintWidgetRule.endAnchor;
        }
        return null;
    }
    
    /**
     * Adds a fixed-offset edge recorded on both ends, as a source on dependencyNode and as a
     * dependent on dependencyNode2; calling again overwrites offset rather than adding to it.
     */
    public static void connect(final DependencyNode dependencyNode, final DependencyNode dependencyNode2, final int offset) {
        dependencyNode.sources.add(dependencyNode2);
        dependencyNode.offset = offset;
        dependencyNode2.dependents.add(dependencyNode);
    }
    
    public abstract void apply();
    
    public abstract boolean canResolve();
    
    /**
     * n2 selects the axis, with 0 reading the widget's width limits and any other value its height
     * limits; n comes back unchanged when the limits leave it as is.
     */
    public final int clampSize(final int n, final int n2) {
        if (n2 == 0) {
            final int maxWidth = this.widget.maxWidth;
            int max = Math.max(this.widget.minWidth, n);
            if (maxWidth > 0) {
                max = Math.min(maxWidth, n);
            }
            if (max != n) {
                return max;
            }
        }
        else {
            final int maxHeight = this.widget.maxHeight;
            int max2 = Math.max(this.widget.minHeight, n);
            if (maxHeight > 0) {
                max2 = Math.min(maxHeight, n);
            }
            if (max2 != n) {
                return max2;
            }
        }
        return n;
    }
    
    /**
     * Adds an edge whose value scales with another size: dependencyNode gets two sources,
     * dependencyNode2 and this run's dimension, plus multiplier and opposite, and both
     * dependencyNode2 and opposite list it as a dependent.
     */
    public final void connectDimension(final DependencyNode dependencyNode, final DependencyNode dependencyNode2, final int multiplier, final LayoutContainer opposite) {
        dependencyNode.sources.add(dependencyNode2);
        dependencyNode.sources.add(this.dimension);
        dependencyNode.multiplier = multiplier;
        dependencyNode.opposite = opposite;
        dependencyNode2.dependents.add(dependencyNode);
        opposite.dependents.add(dependencyNode);
    }
    
    /**
     * Returns 0 while the size is unresolved, so 0 also stands for not resolved yet.
     */
    public long getResolvedOffset() {
        if (this.dimension.resolved) {
            return this.dimension.resolvedValue;
        }
        return 0L;
    }
    
    /**
     * Does nothing until both target nodes are resolved, so it can be called again as more of the
     * graph resolves; n is the axis. Example: targets at 100 and 400 with margins of 8 give n2
     * 108, n3 392 and available space n4 284.
     */
    public final void resolveDimension(final ConstraintAnchor anchor, final ConstraintAnchor anchor2, final int n) {
        final DependencyNode resolveAnchor = resolveAnchor(anchor);
        final DependencyNode resolveAnchor2 = resolveAnchor(anchor2);
        if (!resolveAnchor.resolved || !resolveAnchor2.resolved) {
            return;
        }
        int n2 = resolveAnchor.resolvedValue + anchor.getMargin();
        int n3 = resolveAnchor2.resolvedValue - anchor2.getMargin();
        final int n4 = n3 - n2;
        final LayoutContainer dimension = this.dimension;
        // A size resolved earlier is kept, and only the positioning below runs.
        if (!dimension.resolved) {
            final DimensionBehaviour dimensionBehavior = this.dimensionBehavior;
            final DimensionBehaviour matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT;
            if (dimensionBehavior == matchConstraint) {
                final int matchMode = this.matchMode;
                if (matchMode != 0) {
                    if (matchMode != 1) {
                        if (matchMode != 2) {
                            if (matchMode == 3) {
                                final ConstraintWidget widget = this.widget;
                                final ConstraintWidgetRule horizontalRun = widget.horizontalRun;
                                ConstraintWidgetRule verticalRun;
                                // Skipped when both axes are in ratio mode, because neither size
                                // can then be taken from the other here.
                                if (horizontalRun.dimensionBehavior != matchConstraint || horizontalRun.matchMode != 3 || (verticalRun = widget.verticalRun).dimensionBehavior != matchConstraint || verticalRun.matchMode != 3) {
                                    final DependencyNode other = (n == 0 ? widget.verticalRun : horizontalRun).dimension;
                                    if (other.resolved) {
                                        final float dimensionRatio = widget.dimensionRatio;
                                        // The other axis's size times or divided by the ratio,
                                        // rounded: with ratio 2 and other size 300, a vertical run
                                        // (n 1) gets 150 and a horizontal one 600.
                                        dimension.resolve(n == 1 ? (int)(other.resolvedValue / dimensionRatio + 0.5f) : (int)(dimensionRatio * other.resolvedValue + 0.5f));
                                    }
                                }
                            }
                        }
                        else {
                            final ConstraintWidget widget2 = this.widget;
                            final ConstraintWidget parentWidget = widget2.parent;
                            if (parentWidget != null) {
                                // Uses the parent's size on the same axis; a parent size of 500
                                // with percent 0.3 gives 150 before clamping. With no parent the
                                // size stays unresolved.
                                final DependencyNode other2 = (n == 0 ? parentWidget.horizontalRun : parentWidget.verticalRun).dimension;
                                if (other2.resolved) {
                                    final float percent = n == 0 ? widget2.percentWidth : widget2.percentHeight;
                                    dimension.resolve(this.clampSize((int)(other2.resolvedValue * percent + 0.5f), n));
                                }
                            }
                        }
                    }
                    else {
                        // Wrap mode: the clamped wrap size, but never more than the space between
                        // the margins.
                        dimension.resolve(Math.min(this.clampSize(dimension.wrapSize, n), n4));
                    }
                }
                else {
                    // Spread mode: the whole space between the margins, clamped.
                    dimension.resolve(this.clampSize(n4, n));
                }
            }
        }
        if (dimension.resolved) {
            final int size = dimension.resolvedValue;
            final DependencyNode endAnchor = this.endAnchor;
            final DependencyNode startAnchor = this.startAnchor;
            // A size that exactly fills the space pins the nodes to the margin-adjusted positions.
            if (size == n4) {
                startAnchor.resolve(n2);
                endAnchor.resolve(n3);
                return;
            }
            // Otherwise the leftover space is split by bias. Size 200 in 108..392 with bias 0.5
            // gives start 84 * 0.5 + 108.5 = 150.5, truncated to 150, and end 350.
            float bias = n == 0 ? this.widget.horizontalBias : this.widget.verticalBias;
            // Both sides anchored to the same node: center between them
            if (resolveAnchor == resolveAnchor2) {
                // Margins are dropped here, so the run is centred on the raw node position.
                n2 = resolveAnchor.resolvedValue;
                n3 = resolveAnchor2.resolvedValue;
                bias = 0.5f;
            }
            startAnchor.resolve((int)((n3 - n2 - size) * bias + (n2 + 0.5f)));
            // End is derived from start plus size, so the two agree after rounding.
            endAnchor.resolve(startAnchor.resolvedValue + dimension.resolvedValue);
        }
    }
    
    public abstract void reset();
    
    public abstract void update();
}
