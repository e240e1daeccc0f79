/*
 * An IllegalStateException whose message can be built from a String.format pattern and its
 * arguments.
 */
package app.core;

public final class FormattedStateException extends IllegalStateException {
   public static final int VERSION = 0;

   public FormattedStateException(String format, Object... args) {
      // A format pattern that does not match its arguments throws here, before the exception
      // exists.
      super(String.format(format, args));
   }

   public FormattedStateException(String message) {
      super(message);
   }

   public FormattedStateException(String message, Throwable cause) {
      super(message, cause);
   }
}
