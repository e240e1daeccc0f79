/*
 * Immutable holder for a name string and a value string.
 */
package app.core;

public final class NamePair {
    public final String name;
    public final String value;

    public NamePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
