/*
 * Checked exception that carries only a message, with no cause attached.
 */
package app.core;

public final class LoadException2 extends Exception
{
    public LoadException2(final String message) {
        super(message);
    }
}
