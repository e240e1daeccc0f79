/*
 * Wraps one string value, checked through Preconditions2 at construction, and returns it unchanged
 * from describe.
 */
package app.core;

/** Holds a single string value. */
public final class StringValue2 extends NamedItem {

    static {
        Logger2 logger = Constants.LOGGER;
        ValueKind[] kinds = ValueKind.values();
    }

    public final String value;

    public StringValue2(String value) {
        super();
        Preconditions2.checkNotNull("value", value);
        this.value = value;
    }

    @Override
    public final String describe() {
        return value;
    }
}
