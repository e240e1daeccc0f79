/*
 * IOException carrying a message. The message can be built from a format pattern filled with a
 * string and two floats, or suffixed with a status code alongside a wrapped cause.
 */
package app.core;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

public final class StatusException extends IOException {
    public StatusException(String message) {
        super(message);
        Preconditions2.checkNotNull("detailMessage", message);
    }

    public StatusException(String pattern, String unused, float left, float right) {
        // Formats with the default locale, so the decimal separator follows device settings; for
        // example, 1.5 may print as 1,5.
        super(String.format(
                Locale.getDefault(),
                pattern,
                Arrays.copyOf(new Object[]{unused, Float.valueOf(left), Float.valueOf(right)}, 3)
        ));
    }

    public StatusException(String message, int statusCode, IOException cause) {
        // For example, message "timeout" with code 503 becomes "timeout, status code: 503".
        super(message + ", status code: " + statusCode, cause);
    }

    public StatusException(String message, int statusCode) {
        super(message);
    }
}
