/*
 * Named item wrapping a string checked with Preconditions2.checkNotNull; describe returns it
 * unchanged.
 */
package app.core;

public final class StringValue7 extends NamedItem {
    public final String value;

    static {
        Logger2 logger2 = Constants.logger;
        Logger2 logger22 = Constants.logger;
    }

    public StringValue7(String str) {
        Preconditions2.checkNotNull("value", str);
        this.value = str;
    }

    @Override
    public final String describe() {
        return this.value;
    }
}
