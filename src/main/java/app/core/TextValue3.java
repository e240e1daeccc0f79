/*
 * Named item whose description is a string, checked by Preconditions2.checkParameter under the
 * name "value" and returned unchanged.
 */
package app.core;

public final class TextValue3 extends NamedItem {

    static {
        Logger2 logger = Constants.logger;
    }

    public final String value;

    public TextValue3(String text) {
        Preconditions2.checkParameter("value", text);
        this.value = text;
    }

    @Override
    public final String describe() {
        return value;
    }
}
