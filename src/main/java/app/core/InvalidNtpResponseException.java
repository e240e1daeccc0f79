package app.core;

import java.io.IOException;
import java.util.Locale;

/**
 * An NTP reply that can't be trusted; for a limit that was broken, which property, the actual
 * value and the limit.
 */
public final class InvalidNtpResponseException extends IOException {
    public final String property;
    public final float actual;
    public final float expected;

    public InvalidNtpResponseException(String message) {
        this(message, 0);
    }

    public InvalidNtpResponseException(String message, int unused) {
        super(message);
        this.property = "na";
        this.actual = 0.0f;
        this.expected = 0.0f;
    }

    public InvalidNtpResponseException(String format, String property, float actual, float expected) {
        super(String.format(Locale.getDefault(), format, property, actual, expected));
        this.property = property;
        this.actual = actual;
        this.expected = expected;
    }
}
