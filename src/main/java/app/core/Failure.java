/*
 * Serializable holder for a Throwable, compared and hashed by that exception. The constructor
 * passes the exception to Checks.requireNotNull before storing it.
 */
package app.core;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        Checks.requireNotNull("exception", exception);
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Failure) {
            Throwable otherException = ((Failure) other).exception;
            // Two failures are equal when Checks.areEqual accepts their exceptions, and hashCode
            // uses the exception's own hash.
            if (Checks.areEqual(this.exception, otherException)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ")";
    }
}
