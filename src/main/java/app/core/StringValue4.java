/*
 * Named item holding a non-null string, which describe() returns as it is.
 */
package app.core;

/**
 * Holds a string value.
 */
public final class StringValue4 extends NamedItem {

    public final String text;

    static {
        Logger2 logger = Constants.logger;
        Logger2 sameLogger = Constants.logger;
    }

    public StringValue4(String text) {
        super();
        // A null text is passed to checkNotNull under the name value before any field is set.
        Preconditions2.checkNotNull("value", text);
        this.text = text;
    }

    @Override
    public final String describe() {
        return text;
    }
}
