package app.core;

import java.util.HashMap;

/**
 * The layout solver's variables, one per anchor, and the fixed values that equalities give them.
 */
public class LinearSolver {
    /** A solver variable; value is set once an equality fixed it. */
    public static final class Variable {
        public final Object owner;
        public int value;
        public boolean fixed;

        public Variable(Object owner) {
            this.owner = owner;
        }
    }

    public final HashMap<Object, Variable> variables = new HashMap<>();

    /** The variable of the anchor, made on first use. */
    public Variable createVariable(Object anchor) {
        Variable variable = variables.get(anchor);
        if (variable == null) {
            variable = new Variable(anchor);
            variables.put(anchor, variable);
        }
        return variable;
    }

    public void addEquality(Variable variable, int value) {
        variable.value = value;
        variable.fixed = true;
    }
}
