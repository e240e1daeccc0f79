package app.core;

/**
 * One of the device-information values that ComponentRegistry (and LazyProvider, kind 28) compute lazily, by kind.
 * The first commit holds no producer for any kind, so a value that is asked for fails, and the callers'
 * own failure path (an empty value) runs.
 */
public final class ValueTask extends FunctionBase implements ValueProvider {
    public final int kind;
    public final Object owner;

    public ValueTask(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        throw new IllegalStateException("no value of kind " + kind);
    }
}
