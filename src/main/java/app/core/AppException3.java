/*
 * Checked exception that carries only a message string.
 */
package app.core;

public final class AppException3 extends Exception {
    public AppException3(String message) {
        super(message);
    }
}
