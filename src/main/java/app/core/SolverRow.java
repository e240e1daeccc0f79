/*
 * Holds one row of a linear constraint system: a pivot variable defined as a constant plus
 * weighted terms, stored in an ArrayRow that points back to this row. setEqualityConstraint,
 * setGreaterThanConstraint and addError fill the terms, and pivot rewrites the row around a chosen
 * variable. initFromRow and substituteVariable fold other rows or fixed values into this row. When
 * a fold leaves no terms, they set empty and raise rowsChanged on the ConstraintMeasurer2 they
 * were given.
 */
package app.core;

import java.util.ArrayList;

public class SolverRow {

    public final ArrayRow arrayRow;
    public boolean empty;

    /**
     * Null until pivot runs; toString prints it as the left side, or prints "0" when it is null.
     */
    public PriorityItem pivotVariable;
    public float constant;
    public final ArrayList variables;

    /**
     * Asks linearSolver for two fresh variables of errorType and adds them at +1 and -1, so the
     * row can move either way by their difference.
     */
    public final void addError(ConstraintMeasurer2 linearSolver, int errorType) {
        PriorityItem errorVariable = linearSolver.createErrorVariable(errorType);
        this.arrayRow.put(errorVariable, 1.0F);
        errorVariable = linearSolver.createErrorVariable(errorType);
        this.arrayRow.put(errorVariable, -1.0F);
    }

    /**
     * Returns the eligible variable with the most negative coefficient, or null when no eligible
     * coefficient is negative, because bestValue starts at 0. Example: amounts -2 (type 3), -5
     * (type 1) and -1 (type 4) return the -2 variable, since type 1 cannot leave. exclude may be
     * null and is indexed by id.
     */
    public final PriorityItem findLeavingVariable(boolean[] exclude, PriorityItem other) {
        int index = 0;
        var currentSize = this.arrayRow.getCurrentSize();
        PriorityItem bestVar = null;

        float bestValue = 0.0F;

        while (index < currentSize) {
            var amount = this.arrayRow.getVariableValue(index);
            if (amount < 0.0F) {
                PriorityItem candidate = this.arrayRow.getVariable(index);
                // only types 3 and 4 may leave, taking the most negative amount
                if ((exclude == null || !exclude[candidate.id]) && candidate != other && (candidate.type == 3 || candidate.type == 4) && amount < bestValue) {
                    bestValue = amount;
                    bestVar = candidate;
                }
            }
            ++index;
        }

        return bestVar;
    }

    public PriorityItem getLeavingVariable(boolean[] excludedArray) {
        return findLeavingVariable(excludedArray, null);
    }

    /**
     * Substitutes row's definition into this row. It takes this row's coefficient of row's pivot,
     * removes that term, and adds row's terms and constant scaled by that coefficient. Example:
     * with 2p + x and constant 1, and row p = 3 + y, the amount is 2, giving x + 2y and constant
     * 7.
     */
    public void initFromRow(ConstraintMeasurer2 linearSolver, SolverRow row, boolean mightBeNonObjective) {
        float amount = this.arrayRow.get(row.pivotVariable);
        this.arrayRow.remove(row.pivotVariable, mightBeNonObjective);
        ArrayRow rowVariables = row.arrayRow;
        int size = rowVariables.getCurrentSize();
        for (int i = 0; i < size; i++) {
            PriorityItem v = rowVariables.getVariable(i);
            this.arrayRow.add(v, rowVariables.get(v) * amount, mightBeNonObjective);
        }
        this.constant = row.constant * amount + this.constant;
        if (mightBeNonObjective) {
            row.pivotVariable.removeFromRow(this);
        }

        // Only a row that has a pivot is flagged empty here.
        if (this.pivotVariable != null && this.arrayRow.getCurrentSize() == 0) {
            this.empty = true;
            linearSolver.rowsChanged = true;
        }

    }

    public boolean isEmptyRow() {
        return this.pivotVariable == null && this.constant == 0.0F && this.arrayRow.getCurrentSize() == 0;
    }

    /**
     * Makes v the pivot. Any old pivot goes back into the terms at -1 with definitionId reset,
     * then v's term is removed and the row is divided by its negated coefficient. Example:
     * constant 6 with v at -2 gives amount 2, so the constant becomes 3 and the other coefficients
     * are halved. A coefficient of -1 skips the division.
     */
    public final void pivot(PriorityItem v) {
        float amount;
        if (this.pivotVariable != null) {
            this.arrayRow.put(this.pivotVariable, -1.0F);
            this.pivotVariable.definitionId = -1;
            this.pivotVariable = null;
        }

        amount = this.arrayRow.remove(v, true) * -1.0F;
        this.pivotVariable = v;
        if (amount != 1.0F) {
            this.constant /= amount;
            // divide every stored coefficient by the pivot's amount
            ArrayRow row = this.arrayRow;
            int index = row.head;
            // Walks the linked storage from head through nextIndices, stopping at -1 or after
            // currentSize entries.
            for (int count = 0; index != -1 && count < row.currentSize; count++) {
                row.values[index] /= amount;
                index = row.nextIndices[index];
            }
        }

    }

    /**
     * Uses |d| as the constant. For d >= 0 the coefficients are a -1, b +1 and c +1; a negative d
     * flips all three. Example: d = -5 gives constant 5 with a +1, b -1 and c -1. When d is 0 the
     * constant is left unchanged.
     */
    public final void setEqualityConstraint(PriorityItem a, PriorityItem b, PriorityItem c, int d) {
        boolean negative = false;
        if (d != 0) {
            if (d < 0) {
                d *= -1;
                negative = true;
            }

            this.constant = (float) d;
        }

        if (negative) {
            this.arrayRow.put(a, 1.0F);
            this.arrayRow.put(b, -1.0F);
            this.arrayRow.put(c, -1.0F);
        } else {
            this.arrayRow.put(a, -1.0F);
            this.arrayRow.put(b, 1.0F);
            this.arrayRow.put(c, 1.0F);
        }

    }

    /**
     * Same scheme, except c takes a's sign: d = -3 gives constant 3 with a +1, b -1 and c +1.
     */
    public final void setGreaterThanConstraint(PriorityItem a, PriorityItem b, PriorityItem c, int d) {
        boolean negative = false;
        if (d != 0) {
            if (d < 0) {
                d *= -1;
                negative = true;
            }

            this.constant = (float) d;
        }

        if (negative) {
            this.arrayRow.put(a, 1.0F);
            this.arrayRow.put(b, -1.0F);
            this.arrayRow.put(c, 1.0F);
        } else {
            this.arrayRow.put(a, -1.0F);
            this.arrayRow.put(b, 1.0F);
            this.arrayRow.put(c, -1.0F);
        }

    }

    /**
     * Acts only when v has a final value, moving its term into the constant: a coefficient of 3
     * with computedValue 10 adds 30. An emptied row is flagged even when it has no pivot.
     */
    public final void substituteVariable(ConstraintMeasurer2 linearSolver, PriorityItem v, boolean mightBeNonObjective) {
        if (v.isFinalValue) {
            float amount = this.arrayRow.get(v);
            this.constant += v.computedValue * amount;
            this.arrayRow.remove(v, mightBeNonObjective);
            if (mightBeNonObjective) {
                v.removeFromRow(this);
            }

            if (this.arrayRow.getCurrentSize() == 0) {
                this.empty = true;
                linearSolver.rowsChanged = true;
            }
        }

    }

    public SolverRow(ConfigManager configManager) {
        this.pivotVariable = null;
        this.constant = 0;
        this.variables = new ArrayList();
        this.empty = false;
        this.arrayRow = new ArrayRow(this, configManager);
    }

    /**
     * Example: pivot x, constant 0, and terms a at -1 and b at 2.5 print "x = - a + 2.5 b".
     * Magnitudes of 1 drop the number, and zero terms are skipped. A row with no constant and no
     * terms ends in "0.0".
     */
    @Override
    public String toString() {
        String result = "";
        result = this.pivotVariable == null ? result + "0" : result + this.pivotVariable;
        result = ViewUtils.concat(result, " = ");
        boolean hasTerms = false;
        float amount;
        if (this.constant != 0.0F) {
            result = ViewUtils.builderOf(result).append(this.constant).toString();
            hasTerms = true;
        }

        int index = 0;

        for (int size = this.arrayRow.getCurrentSize(); index < size; ++index) {
            PriorityItem v = this.arrayRow.getVariable(index);
            if (v != null) {
                amount = this.arrayRow.getVariableValue(index);
                if (amount != 0.0F) {
                    String name = v.toString();
                    boolean negative = false;
                    if (!hasTerms) {
                        if (amount < 0.0F) {
                            negative = true;
                            result = ViewUtils.concat(result, "- ");
                        }
                    } else if (amount > 0.0F) {
                        result = ViewUtils.concat(result, " + ");
                    } else {
                        negative = true;
                        result = ViewUtils.concat(result, " - ");
                    }

                    float magnitude;
                    if (!negative) {
                        magnitude = amount;
                    } else {
                        magnitude = amount * -1.0F;
                    }

                    if (magnitude == 1.0F) {
                        result = ViewUtils.concat(result, name);
                    } else {
                        result = result + magnitude + " " + name;
                    }

                    hasTerms = true;
                }
            }
        }

        if (!hasTerms) {
            result = ViewUtils.concat(result, "0.0");
        }

        return result;
    }
}
