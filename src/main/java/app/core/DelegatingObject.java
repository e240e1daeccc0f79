/*
 * Prints as its delegate; a null delegate() makes toString throw NullPointerException.
 */
package app.core;

public abstract class DelegatingObject {
    public abstract Object delegate();

    @Override
    public String toString() {
        return delegate().toString();
    }
}
