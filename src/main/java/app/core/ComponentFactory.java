package app.core;

/**
 * One of the components that ComponentRegistry creates lazily, by kind.
 * The first commit holds no producer for any kind, so a component that is asked for fails.
 */
public final class ComponentFactory extends FunctionBase implements ValueProvider {
    public final int kind;
    public final Object owner;

    public ComponentFactory(ComponentRegistry owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        throw new IllegalStateException("no component of kind " + kind);
    }
}
