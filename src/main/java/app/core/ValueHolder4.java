/*
 * Named item whose description is simply its stored string value.
 */
package app.core;

public final class ValueHolder4 extends NamedItem {
    public final String value;

    @Override
    public final String describe() {
        return this.value;
    }

    public ValueHolder4(String value) {
        super();
        // The value is checked before it is stored, so describe() never returns an unchecked
        // value.
        Preconditions2.checkNotNull("value", value);
        this.value = value;
    }
}
