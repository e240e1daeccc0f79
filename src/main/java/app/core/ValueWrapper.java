/*
 * A NamedItem whose describe returns the string given to its constructor, unchanged.
 */
package app.core;

public final class ValueWrapper extends NamedItem {

    public final String value;

    public ValueWrapper(String lightThemeName) {
        super();
        this.value = lightThemeName;
    }

    @Override
    public final String describe() {
        return value;
    }
}
