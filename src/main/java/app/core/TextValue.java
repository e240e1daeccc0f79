/*
 * Named item that wraps a string value and returns that value unchanged from describe.
 */
package app.core;

public final class TextValue extends NamedItem {

    public final String value;

    static {
        // Forces initialization of the referenced classes.
        Logger2 logger = Constants.LOGGER;
        ValueType[] types = ValueType.values();
    }

    public TextValue(String value) {
        // The value passes through Preconditions2.checkNotNull under the name "value" before it is
        // stored in the final field.
        Preconditions2.checkNotNull("value", value);
        this.value = value;
    }

    @Override
    public final String describe() {
        return value;
    }
}
