package app.core;

/**
 * One of the settings readers that ComponentRegistry creates lazily, by kind.
 * The first commit holds no producer for any kind, so a reader that is asked for fails.
 */
public final class SettingsLoader extends FunctionBase implements ValueProvider {
    public final int kind;
    public final Object owner;

    public SettingsLoader(ComponentRegistry owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        throw new IllegalStateException("no settings reader of kind " + kind);
    }
}
