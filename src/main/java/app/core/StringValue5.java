/*
 * NamedItem whose describe returns exactly the string it was built with; a null string is rejected
 * at construction.
 */
package app.core;

public final class StringValue5 extends NamedItem {
    public final String value;

    public StringValue5(String str) {
        super();
        Preconditions2.checkNotNullParameter("value", str);
        this.value = str;
    }

    @Override
    public final String describe() {
        return this.value;
    }
}
