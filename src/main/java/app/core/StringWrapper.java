/*
 * Value object around a string. Equality compares the wrapped strings through
 * Preconditions2.areEqual, while hashing and toString use the string directly.
 */
package app.core;

public final class StringWrapper {
    public final String value;

    public StringWrapper(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringWrapper)) {
            return false;
        }
        if (!Preconditions2.areEqual(this.value, ((StringWrapper) obj).value)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException when the wrapper was built with a null string.
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
