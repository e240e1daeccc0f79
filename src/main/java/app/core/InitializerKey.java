package app.core;

/** A class used as a key (for initializers, view models...): equal when the classes are. */
public final class InitializerKey {
    public final Class jClass;

    public InitializerKey(Class jClass) {
        this.jClass = jClass;
    }

    public String getQualifiedName() {
        return jClass.getCanonicalName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InitializerKey && ((InitializerKey) o).jClass == jClass;
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        return jClass.toString();
    }
}
