/*
 * Holds a solver goal as a list of variables plus an accumulated constant, where each variable
 * carries a nine-entry strength vector in values. initFromRow substitutes a row's pivot variable
 * into the goal by adding the pivot's vector, scaled by each coefficient, into the row's
 * variables. It adds new variables with addVariable and drops those whose vector becomes all zero
 * with removeVariable. getLeavingVariable scans the vectors from the highest strength index down
 * to pick the most negative unrestricted variable. The cursor ArrayStorage is shared scratch state
 * that these methods and toString point at one variable at a time.
 */
package app.core;

import java.util.Arrays;

public final class LinearGoalRow extends SolverRow {
    /**
     * Number of live entries at the front of variables; slots from size onward are stale.
     */
    public int size;
    public PriorityItem[] variables;
    /**
     * Scratch array for sorting, kept at least as long as variables.
     */
    public PriorityItem[] sortedVariables;
    public ArrayStorage cursor;

    @Override // app.core.SolverRow
    public final boolean isEmptyRow() {
        return this.size == 0;
    }

    @Override // app.core.SolverRow
    public final void initFromRow(ConstraintMeasurer2 goal, SolverRow row, boolean complete) {
        // Without a pivot variable there is nothing to substitute, and the goal is left unchanged.
        if (row.pivotVariable != null) {
            float[] values = row.pivotVariable.values;
            ArrayRow arrayRow = row.arrayRow;
            int count = arrayRow.getCount();
            for (int index = 0; index < count; index++) {
                PriorityItem moveQuadrant = arrayRow.getVariable(index);
                float value = arrayRow.getValue(index);
                ArrayStorage arrayStorage = this.cursor;
                arrayStorage.current = moveQuadrant;
                boolean isEqualTo = true;
                // A variable already in the goal gets the scaled pivot vector added entry by
                // entry. Sums under 0.0001 in magnitude snap to zero, so 0.5 + (-1 × 0.49995)
                // becomes 0. A vector that ends zero in all nine entries is removed.
                if (moveQuadrant.inRow) {
                    for (int i = 0; i < 9; i++) {
                        float[] fArr = ((PriorityItem) arrayStorage.current).values;
                        fArr[i] = fArr[i] + (values[i] * value);
                        if (Math.abs(((PriorityItem) arrayStorage.current).values[i]) < 0.0001f) {
                            ((PriorityItem) arrayStorage.current).values[i] = 0.0f;
                        } else {
                            isEqualTo = false;
                        }
                    }
                    if (isEqualTo) {
                        ((LinearGoalRow) arrayStorage.owner).removeVariable((PriorityItem) arrayStorage.current);
                    }
                } else {
                    // A new variable takes the scaled pivot vector directly, with the same
                    // snapping, and is then appended.
                    for (int i2 = 0; i2 < 9; i2++) {
                        if (values[i2] != 0.0f) {
                            float f = values[i2] * value;
                            if (Math.abs(f) < 0.0001f) {
                                f = 0.0f;
                            }
                            ((PriorityItem) arrayStorage.current).values[i2] = f;
                        } else {
                            ((PriorityItem) arrayStorage.current).values[i2] = 0.0f;
                        }
                    }
                    addVariable(moveQuadrant);
                }
                // The constant grows by the row constant times each coefficient, once per variable
                // in the row.
                this.constant += row.constant * value;
            }
            // The pivot is removed last, after its vector has been spread over the other
            // variables.
            removeVariable(row.pivotVariable);
        }
    }

    public final void addVariable(PriorityItem m) {
        int i = this.size + 1;
        PriorityItem[] vars = this.variables;
        // When the array is full it doubles: length 8 with size 8 becomes 16, and sortedVariables
        // becomes 32.
        if (i > vars.length) {
            PriorityItem[] grown = Arrays.copyOf(vars, vars.length * 2);
            this.variables = grown;
            PriorityItem[] current = this.variables;
            PriorityItem[] sortedCopy = Arrays.copyOf(current, current.length * 2);
            this.sortedVariables = sortedCopy;
        }
        PriorityItem[] stored = this.variables;
        int i2 = this.size;
        stored[i2] = m;
        this.size = i2 + 1;
        if (this.size > 1 && stored[i2].id > m.id) {
            int i3 = this.size;
            for (int i4 = 0; i4 < i3; i4++) {
                this.sortedVariables[i4] = this.variables[i4];
            }
            Arrays.sort(this.sortedVariables, 0, this.size, new MultiTypeComparator(11));
            int i5 = this.size;
            for (int i6 = 0; i6 < i5; i6++) {
                this.variables[i6] = this.sortedVariables[i6];
            }
        }
        // initFromRow reads inRow to decide between adding to an existing vector and overwriting a
        // new one.
        m.inRow = true;
        m.attachTo(this);
    }

    @Override // app.core.SolverRow
    public final PriorityItem getLeavingVariable(boolean[] restricted) {
        int i = -1;
        outer:
        for (int i2 = 0; i2 < this.size; i2++) {
            PriorityItem[] vars = this.variables;
            PriorityItem variable = vars[i2];
            // Variables flagged in restricted by their id are never chosen.
            if (!restricted[variable.id]) {
                ArrayStorage arrayStorage = this.cursor;
                arrayStorage.current = variable;
                // Comparison starts at index 8, the highest strength, and moves down.
                int i3 = 8;
                if (i == -1) {
                    // Taken only if its highest non-zero strength is negative.
                    while (true) {
                        if (i3 < 0) {
                            continue outer;
                        }
                        float f = ((PriorityItem) arrayStorage.current).values[i3];
                        if (f > 0.0f) {
                            continue outer;
                        }
                        if (f < 0.0f) {
                            break;
                        }
                        i3--;
                    }
                } else {
                    // Taken only if it compares smaller than the current candidate.
                    PriorityItem candidate = vars[i];
                    while (true) {
                        if (i3 >= 0) {
                            float f2 = candidate.values[i3];
                            float f3 = ((PriorityItem) arrayStorage.current).values[i3];
                            if (f3 == f2) {
                                i3--;
                                continue;
                            }
                            // For example, a candidate with 0 at index 8 loses to a variable with
                            // -2 there, since they first differ at index 8 and -2 is smaller.
                            if (f3 < f2) {
                                break;
                            }
                        }
                        continue outer;
                    }
                }
                i = i2;
            }
        }
        // null means no unrestricted variable has a negative leading strength.
        if (i == -1) {
            return null;
        }
        return this.variables[i];
    }

    public final void removeVariable(PriorityItem variable) {
        // Matches by identity and shifts the tail left by one, keeping the order; an absent
        // variable leaves the row and its inRow flag unchanged.
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            if (this.variables[i2] == variable) {
                int i3 = this.size;
                for (int i4 = i2; i4 < i3 - 1; i4++) {
                    PriorityItem[] vars = this.variables;
                    vars[i4] = vars[i4 + 1];
                }
                this.size--;
                variable.inRow = false;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        String str = " goal -> (" + this.constant + ") : ";
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            // The cursor is repointed at each variable in turn, so appending the cursor describes
            // that variable.
            this.cursor.current = this.variables[i2];
            str = str + this.cursor + " ";
        }
        return str;
    }

    public LinearGoalRow(ConfigManager solverVariableValues) {
        super(solverVariableValues);
    }
}
