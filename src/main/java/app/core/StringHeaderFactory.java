/*
 * Immutable wrapper for one string: two instances are equal exactly when their strings are equal,
 * the hash is the string's hash, and toString renders StringHeaderFactory{value='…'}.
 */
package app.core;

public final class StringHeaderFactory {
    public final String value;

    public StringHeaderFactory(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof StringHeaderFactory) {
            // A null value makes equals and hashCode throw NullPointerException, since both call
            // methods on it.
            return this.value.equals(((StringHeaderFactory) other).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("StringHeaderFactory{value='");
        return ViewUtils.concat(sb, this.value, "'}");
    }
}
