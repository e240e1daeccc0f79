/*
 * Checked exception carrying a message and an optional cause, with no extra state.
 */
package app.core;

public final class ProcessingException extends Exception {
    public ProcessingException(String message) {
        super(message);
    }

    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
