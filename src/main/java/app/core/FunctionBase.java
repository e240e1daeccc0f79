package app.core;

/** Base of the app's function objects: keeps how many arguments the function takes. */
public class FunctionBase {
    public final int arity;

    public FunctionBase(int arity) {
        this.arity = arity;
    }
}
