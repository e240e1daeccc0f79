/*
 * Immutable pair of two strings, each set once in the constructor.
 */
package app.core;

public final class StringPair7 {
    public final String first;
    public final String second;

    public StringPair7(String first, String second) {
        super();
        this.first = first;
        this.second = second;
    }
}
