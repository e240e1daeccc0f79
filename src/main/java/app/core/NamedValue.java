/*
 * A NamedItem that describes itself by the string it was built with; that string is passed to
 * Preconditions2.checkNotNull under the name value.
 */
package app.core;

public final class NamedValue extends NamedItem
{
    public final String value;
    
    static {
        final Logger2 logger = Constants.LOGGER;
    }
    
    public NamedValue(final String s) {
        Preconditions2.checkNotNull("value", s);
        this.value = s;
    }
    
    @Override
    public final String describe() {
        return this.value;
    }
}
