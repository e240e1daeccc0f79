/*
 * Checked exception whose message and optional cause are passed straight to Exception.
 */
package app.core;

public final class WrappedException extends Exception {

  public WrappedException(String message, Throwable cause) {
    super(message, cause);
  }

  public WrappedException(String message) {
    super(message);
  }
}
