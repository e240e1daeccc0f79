/*
 * Named item whose description is just the wrapped string.
 */
package app.core;

public final class StringValue3 extends NamedItem {
    static {
        // Reading this static field makes the JVM initialize Constants before this class.
        Logger2 logger = Constants.defaultLogger;
    }
    public final String value;

    public StringValue3(String value) {

        this.value = value;
    }

    @Override
    public final String describe() {
        return value;
    }
}
