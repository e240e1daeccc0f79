/*
 * Unchecked exception that carries an IOException. The same exception goes into the final cause
 * field and the mutable pendingCause field.
 */
package app.core;

import java.io.IOException;

public final class WrappedIOException extends RuntimeException {
    public final IOException cause;
    public IOException pendingCause;

    public WrappedIOException(IOException exception) {
        super(exception);
        this.cause = exception;
        this.pendingCause = exception;
    }
}
