/*
 * Barrier widget for a constraint solver that places one edge at the outermost position among the
 * matching edges of the widgets it references. barrierType picks the edge: 0 and 1 are horizontal,
 * 2 and 3 are vertical. addToSolver uses a position from resolveBarrier when one can be computed.
 * Otherwise it adds rows and weighted equalities tying the barrier edge to each widget's matching
 * anchor. allowsGone decides whether widgets whose OoO0 returns false take part, and margin
 * offsets the result.
 */
package app.core;

import java.util.HashMap;

public final class ConstraintBarrier extends WidgetGroup {
    /**
     * When false, only referenced widgets whose OoO0 returns true are used, both when resolving
     * and when building rows.
     */
    public boolean allowsGone = true;
    public int barrierType = 0;
    public int margin = 0;
    /**
     * Set by resolveBarrier and cleared by addToSolver once the fixed position has gone into the
     * solver, so each resolution feeds a single solve.
     */
    public boolean resolved = false;

    @Override
    public final void copy(ConstraintWidget source, HashMap hashMap) {
        super.copy(source, hashMap);
        ConstraintBarrier ConstarintBarrier= (ConstraintBarrier)source;
        barrierType = ConstarintBarrier.barrierType;
        allowsGone = ConstarintBarrier.allowsGone;
        margin = ConstarintBarrier.margin;
    }

    /**
     * The same flag answers for both axes, whichever one the barrier lies on.
     */
    @Override
    public final boolean Oo0OO() {
        return this.resolved;
    }

    @Override
    public final boolean Oo0oo() {
        return this.resolved;
    }

    @Override
    public final boolean OoO0() {
        return true;
    }

    /**
     * The four anchors are stored as left, right, top, bottom, so barrierType directly indexes the
     * controlled edge: 0 left, 1 right, 2 top, 3 bottom.
     */
    @Override
    public final void addToSolver(ConstraintMeasurer system, boolean optimize) {
        ConstraintAnchor[] anchors = this.O0OoO;
        ConstraintAnchor left = this.O0o00;

        anchors[0] = left;
        ConstraintAnchor top = this.O0oOO;

        anchors[2] = top;

        ConstraintAnchor right = this.O0ooo;

        anchors[1] = right;

        ConstraintAnchor bottom = this.O0O0O;
        anchors[3] = bottom;

        // Every anchor gets a solver variable before any row refers to it, including the early
        // returns below.
        for (int i = 0; i < anchors.length; i++) {
            ConstraintAnchor anchor = this.O0OoO[i];
            anchor.OO0o = system.createObjectVariable(anchor);
        }

        int type = this.barrierType;

        // A type outside 0 to 3 leaves only the variables in the solver.
        if (type < 0 || type >= 4) {
            return;
        }
        ConstraintAnchor barrierAnchor = this.O0OoO[type];

        // A direct resolution is tried first; when it succeeds, the position is fed in with
        // addGone and no per-widget rows are built.
        if (!this.resolved) {
            resolveBarrier();
        }

        if (this.resolved) {
            this.resolved = false;

            int currentType = this.barrierType;

            // Types 0 and 1 fix left and right using OO0oO, types 2 and 3 fix top and bottom using
            // OO000.
            if (currentType != 0 && currentType != 1) {
                if (currentType == 2 || currentType == 3) {
                    system.addGone(top.OO0o, this.OO000);
                    system.addGone(bottom.OO0o, this.OO000);
                }
                return;
            }

            system.addGone(left.OO0o, this.OO0oO);
            system.addGone(right.OO0o, this.OO0oO);
            return;
        }

        // Looks for a referenced widget that is MATCH_CONSTRAINT along the barrier axis with both
        // of its anchors on that axis connected; finding one keeps the equalities at the weaker
        // strength.
        int hasMatchConstraint = 0;
        int index = 0;

        while (true) {
            if (index >= this.widgetCount) {
                hasMatchConstraint = 0;
                break;
            }

            ConstraintWidget widget = this.widgets[index];

            if (this.allowsGone || widget.OoO0()) {
                int widgetType = this.barrierType;
                DimensionBehaviour matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT;

                if (widgetType == 0 || widgetType == 1) {
                    if (widget.O0Ooo[0] == matchConstraint && widget.O0o00.O0Oo != null && widget.O0ooo.O0Oo != null) {
                        hasMatchConstraint = 1;
                        break;
                    }

                } else if ((widgetType == 2 || widgetType == 3) && widget.O0Ooo[1] == matchConstraint && widget.O0oOO.O0Oo != null && widget.O0O0O.O0Oo != null) {
                    hasMatchConstraint = 1;
                    break;
                }
            }

            index++;
        }

        boolean horizontalConnected = left.isConnected() || right.isConnected();
        boolean verticalConnected = top.isConnected() || bottom.isConnected();
        boolean strongEquality = false;
        // Strength 5 applies only when no such widget was found and the barrier's own anchors on
        // its axis are connected, otherwise 4. Example: type 1, right connected, no
        // match-constraint widget gives 5.
        if (hasMatchConstraint == 0 && ((this.barrierType == 0 && horizontalConnected) || ((this.barrierType == 2 && verticalConnected) || ((this.barrierType == 1 && horizontalConnected) || (this.barrierType == 3 && verticalConnected))))) {
            strongEquality = true;
        }

        int strength = strongEquality ? 5 : 4;

        for (int i7 = 0; i7 < this.widgetCount; i7++) {
            ConstraintWidget widget = this.widgets[i7];
            if (this.allowsGone || widget.OoO0()) {
                SolverVariable variable = system.createObjectVariable(widget.O0OoO[this.barrierType]);
                ConstraintAnchor[] widgetAnchors = widget.O0OoO;
                int widgetType = this.barrierType;
                ConstraintAnchor widgetAnchor = widgetAnchors[widgetType];
                widgetAnchor.OO0o = variable;
                ConstraintAnchor target = widgetAnchor.O0Oo;
                // The anchor's own margin counts only when it is attached to this barrier
                int anchorMargin;
                if (target != null && target.Ooo0 == this) {
                    anchorMargin = widgetAnchor.O00o;
                } else {
                    anchorMargin = 0;
                }

                // Types 1 and 3 use a greater-than row with margin plus anchor margin, types 0 and
                // 2 a lower-than row with margin minus anchor margin, so the barrier is held on
                // the outer side of every widget edge.
                if (widgetType != 0 && widgetType != 2) {
                    SolverVariable barrierVariable = barrierAnchor.OO0o;
                    int rowMargin = this.margin + anchorMargin;

                    SolverRow row = system.createRow();

                    SolverVariable slack = system.createSlackVariable();
                    slack.O0Oo = 0;

                    row.setGreaterThanConstraint(barrierVariable, variable, slack, rowMargin);
                    system.addConstraint(row);
                } else {
                    SolverVariable barrierVariable = barrierAnchor.OO0o;
                    int rowMargin = this.margin - anchorMargin;

                    SolverRow row = system.createRow();
                    SolverVariable slack = system.createSlackVariable();
                    slack.O0Oo = 0;
                    row.setLowerThanConstraint(barrierVariable, variable, slack, rowMargin);
                    system.addConstraint(row);
                }
                // The equality pulls the barrier onto each widget edge at the chosen strength,
                // while the row above keeps it on the outer side.
                system.addEquality(barrierAnchor.OO0o, variable, this.margin + anchorMargin, strength);
            }
        }

        int finalType = this.barrierType;
        // The barrier's opposite edge is pinned to its controlled edge at strength 8, and the
        // controlled edge is tied to OO00O's matching anchors at strengths 4 and 0.
        if (finalType == 0) {
            system.addEquality(right.OO0o, left.OO0o, 0, 8);
            system.addEquality(left.OO0o, this.OO00O.O0ooo.OO0o, 0, 4);
            system.addEquality(left.OO0o, this.OO00O.O0o00.OO0o, 0, 0);
        } else if (finalType == 1) {
            system.addEquality(left.OO0o, right.OO0o, 0, 8);
            system.addEquality(left.OO0o, this.OO00O.O0o00.OO0o, 0, 4);
            system.addEquality(left.OO0o, this.OO00O.O0ooo.OO0o, 0, 0);
        } else if (finalType == 2) {
            system.addEquality(bottom.OO0o, top.OO0o, 0, 8);
            system.addEquality(top.OO0o, this.OO00O.O0O0O.OO0o, 0, 4);
            system.addEquality(top.OO0o, this.OO00O.O0oOO.OO0o, 0, 0);
        } else if (finalType == 3) {
            system.addEquality(top.OO0o, bottom.OO0o, 0, 8);
            system.addEquality(top.OO0o, this.OO00O.O0oOO.OO0o, 0, 4);
            system.addEquality(top.OO0o, this.OO00O.O0O0O.OO0o, 0, 0);
        }
    }

    /**
     * Computes the position directly when every included widget is already resolved on the barrier
     * axis. It returns false, leaving resolved as it was, if any widget is unresolved or there are
     * none. The result is the smallest matching edge for types 0 and 2 and the largest for 1 and
     * 3, plus margin. Example: type 1, edges at 40 and 75, margin 8 gives 83.
     */
    public final boolean resolveBarrier() {
        boolean allResolved = true;
        for (int i = 0; i < this.widgetCount; i++) {
            ConstraintWidget widget = this.widgets[i];
            if (this.allowsGone || widget.OoO0()) {
                int type = this.barrierType;
                if ((type == 0 || type == 1) && !widget.Oo0OO()) {
                    allResolved = false;
                } else if ((type == 2 || type == 3) && !widget.Oo0oo()) {
                    allResolved = false;
                }
            }
        }

        if (!allResolved || this.widgetCount <= 0) {
            return false;
        }

        // If widgets exist but none is included, position stays 0 and the barrier resolves at
        // margin alone.
        int position = 0;
        boolean initialized = false;
        for (int i4 = 0; i4 < this.widgetCount; i4++) {
            ConstraintWidget widget = this.widgets[i4];
            if (this.allowsGone || widget.OoO0()) {
                // The first included widget seeds position so min and max start from a real edge
                // instead of 0.
                if (!initialized) {

                    if (this.barrierType == 0) {
                        position = widget.OOo0(2).getPosition();
                    } else if (this.barrierType == 1) {
                        position = widget.OOo0(4).getPosition();
                    } else if (this.barrierType == 2) {
                        position = widget.OOo0(3).getPosition();
                    } else if (this.barrierType == 3) {
                        position = widget.OOo0(5).getPosition();
                    }
                    initialized = true;
                }

                if (this.barrierType == 0) {
                    position = Math.min(position, widget.OOo0(2).getPosition());
                } else if (this.barrierType == 1) {
                    position = Math.max(position, widget.OOo0(4).getPosition());
                } else if (this.barrierType == 2) {
                    position = Math.min(position, widget.OOo0(3).getPosition());
                } else if (this.barrierType == 3) {
                    position = Math.max(position, widget.OOo0(5).getPosition());
                }
            }
        }

        int i5 = position + this.margin;
        // The same value is passed as both arguments, for horizontal types to O0oOO and for
        // vertical ones to O0ooo.
        if (this.barrierType == 0 || this.barrierType == 1) {
            O0oOO(i5, i5);
        } else {
            O0ooo(i5, i5);
        }

        this.resolved = true;

        return true;
    }

    /**
     * Types 0 and 1 map to 0, types 2 and 3 to 1, and anything else to -1.
     */
    public final int getOrientation() {
        if (this.barrierType == 0 || this.barrierType == 1) {
            return 0;
        }
        return this.barrierType == 2 || this.barrierType == 3 ? 1 : -1;
    }

    @Override
    public final String toString() {
        // Produces "[Barrier] " then oO000 and " {", each referenced widget's oO000 separated by
        // ", ", and a closing brace.
        String text1 = ViewUtils.appendField(new StringBuilder("[Barrier] "), this.oO000, " {");
        for (int i = 0; i < this.widgetCount; i++) {
            ConstraintWidget widget = this.widgets[i];
            if (i > 0) {
                text1 = ViewUtils.appendText(text1, ", ");
            }

            text1 = ViewUtils.toBuilder(text1).append(widget.oO000).toString();
        }

        return ViewUtils.appendText(text1, "}");
    }
}
