/*
 * Keys listener registrations so that each listener object is distinguished by identity, even when
 * its class overrides equals.
 */
package app.core;

/** Identifies a listener registration of a client. */
public class RegistrationKey {
    public final Object listener;
    public final String type;

    public RegistrationKey(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only for the very same listener object and an equal type; two null types match.
        return o instanceof RegistrationKey && listener == ((RegistrationKey) o).listener && java.util.Objects.equals(type, ((RegistrationKey) o).type);
    }

    @Override
    public int hashCode() {
        // Uses the identity hash to stay consistent with the == test above.
        return System.identityHashCode(listener) * 31 + java.util.Objects.hashCode(type);
    }
}
