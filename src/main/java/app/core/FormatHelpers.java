package app.core;

/** Messages of the header checks. */
public final class FormatHelpers {
    private FormatHelpers() {
    }

    /** The pattern (a hidden string) with the offending character code, its index and the text. */
    public static StringBuilder formatInvalidChar(String pattern, Object code, Object index, String text) {
        return new StringBuilder(pattern).append(' ').append(code).append(' ').append(index).append(' ').append(text);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
