/*
 * NamedItem that holds one string. The string is passed through MoneyUtils.checkNotNull at
 * construction and returned unchanged by describe().
 */
package app.core;

public final class ValueItem extends NamedItem
{
    public final String value;

    static {
        AppLogger logger = Constants.LOGGER;
        ValueKind[] kinds = ValueKind.values();
    }

    public ValueItem(final String value)
    {
        super();
        MoneyUtils.checkNotNull("value", value);
        this.value = value;
    }

    @Override
    public String describe()
    {
        return value;
    }
}
