/*
 * Concrete subclass of MethodLookup that only forwards a class to the parent constructor, which
 * may throw NoSuchMethodException.
 */
package app.core;

public final class ClassHolder extends MethodLookup
{
    public ClassHolder(final Class<?> type) throws NoSuchMethodException {
        super(type);
    }
}
