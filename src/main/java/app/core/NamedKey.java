/*
 * A NamedItem whose description is exactly the key string it was built with.
 */
package app.core;

public final class NamedKey extends NamedItem {
    public final String key;

    static {
        Logger2 logger2 = Constants.DEFAULT_LOGGER;
    }

    public NamedKey(String str) {
        this.key = str;
    }

    @Override
    public final String describe() {
        return this.key;
    }
}
