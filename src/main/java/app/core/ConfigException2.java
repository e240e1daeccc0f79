/*
 * Exception type whose three constructors pass a message, a cause, or both straight to
 * BaseException.
 */
package app.core;

public final class ConfigException2 extends BaseException {
    public ConfigException2(final String s) {
        super(s);
    }
    
    public ConfigException2(final String s, final Throwable t) {
        super(s, t);
    }
    
    public ConfigException2(final Throwable t) {
        super(t);
    }
}
