/*
 * Holds a required string and returns it unchanged from describe.
 */
package app.core;

public final class TextValue2 extends NamedItem {
    public final String value;

    static {
        Logger2 logger = Constants.LOGGER;
    }

    public TextValue2(String value) {
        Preconditions2.checkNotNull("value", value);
        this.value = value;
    }

    @Override
    public final String describe() {
        return this.value;
    }
}
