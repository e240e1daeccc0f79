package app.core;

/** A registered encoder (or factory) for one data type. */
public final class ModelFactoryEntry {
    public final Class type;
    public final Object factory;

    public ModelFactoryEntry(Class type, Object factory) {
        this.type = type;
        this.factory = factory;
    }
}
