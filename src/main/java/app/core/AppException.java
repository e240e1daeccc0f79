/*
 * Checked exception that carries only a message, for application errors that callers must handle.
 */
package app.core;

public final class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }
}
