/*
 * A CancellationException that carries an owner DeferredHolder, shown as job in toString. It
 * compares by message, owner and cause, and skips stack capture.
 */
package app.core;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    /**
     * Marked transient, so Java serialization leaves the owner out.
     */
    public final transient DeferredHolder owner;

    public JobCancellationException(String message, Throwable cause, DeferredHolder owner) {
        super(message);
        this.owner = owner;
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof JobCancellationException) {
            JobCancellationException other = (JobCancellationException) obj;
            if (Preconditions2.equalsNullable(other.getMessage(), getMessage()) && Preconditions2.equalsNullable(other.owner, this.owner) && Preconditions2.equalsNullable(other.getCause(), getCause())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        // An empty stack trace is set and super is never called, so creating this exception does
        // no stack walk.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String message = getMessage();
        // Needs a non-null message and owner, since owner.hashCode is called directly. Example:
        // owner hash 1, message hash 2 and no cause give (1 + 2 * 31) * 31 = 1953.
        Preconditions2.requireNonNull(message);
        int hashCode = (this.owner.hashCode() + (message.hashCode() * 31)) * 31;
        Throwable cause = getCause();
        return hashCode + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return super.toString() + "; job=" + this.owner;
    }
}
