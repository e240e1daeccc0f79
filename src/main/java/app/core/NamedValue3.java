/*
 * NamedItem whose description is the non-null string it was built with, returned unchanged.
 */
package app.core;

public final class NamedValue3
extends NamedItem {
    public final String value;

    public NamedValue3(String string) {
        Preconditions2.checkNotNull("value", string);
        this.value = string;
    }

    @Override
    public final String describe() {
        return this.value;
    }

    static {
        Logger2 logger = Constants.LOGGER;
    }
}
