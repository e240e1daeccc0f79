/*
 * Checked IOException that always carries the same fixed message.
 */
package app.core;

import java.io.IOException;

public final class EndOfFileException extends IOException {
  public EndOfFileException() {
    super("Unexpectedly reached end of a file");
  }
}
