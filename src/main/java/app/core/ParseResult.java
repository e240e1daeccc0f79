/*
 * Pairs a parsed non-negative number with the index just past its last digit. parse reads digits
 * from start until it reaches a non-digit or end.
 */
package app.core;

public final class ParseResult {
    public final int endIndex;
    public final long value;

    public ParseResult(long value, int endIndex) {
        this.value = value;
        this.endIndex = endIndex;
    }

    // Reads decimal digits from start up to end; null if none or the value exceeds Integer.MAX_VALUE
    public static ParseResult parse(int start, int end, String text) {
        long value;
        if (start < end) {
            value = 0;
            int index = start;
            while (index < end) {
                char charAt = text.charAt(index);
                if (charAt < '0' || charAt > '9') {
                    break;
                }
                value = (value * 10) + (charAt - '0');
                // The check runs after every digit, so the long accumulator never overflows.
                // Example: "12a" from 0 gives value 12 with endIndex 2.
                if (value > 2147483647L) {
                    return null;
                }
                index++;
            }
            // An index still equal to start means the first character was not a digit, as with
            // "abc", so null is returned.
            if (index != start) {
                return new ParseResult(value, index);
            }
        }
        return null;
    }
}
