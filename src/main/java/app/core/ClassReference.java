/*
 * Wraps a Java Class as a KClass, with equality and hash code following the wrapped class and
 * toString noting that Kotlin reflection is absent.
 */
package app.core;

public final class ClassReference implements KClass {
    public final Class jClass;

    public ClassReference(Class jClass) {
        // The null check here runs before the field is set, and hashCode then dereferences the
        // field directly.
        Preconditions2.checkParameterNotNull("jClass", jClass);
        this.jClass = jClass;
    }

    @Override
    public Class getJavaClass() {
        return jClass;
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof ClassReference)
                && Preconditions2.areEqual(
                        jClass, ((ClassReference) other).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        return jClass + " (Kotlin reflection is not available)";
    }
}
