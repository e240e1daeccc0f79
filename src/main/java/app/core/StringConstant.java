/*
 * Named item whose description is exactly the string given at construction.
 */
package app.core;

public final class StringConstant extends NamedItem {
    public final String value;

    static {
        Logger2 logger = Constants.LOGGER;
        ValueType[] types = ValueType.values();
    }

    @Override
    public final String describe() {
        return this.value;
    }

    public StringConstant(String value) {
        super();
        // The value is checked with Preconditions2.checkNotNull before it is stored.
        Preconditions2.checkNotNull("value", value);
        this.value = value;
    }
}
