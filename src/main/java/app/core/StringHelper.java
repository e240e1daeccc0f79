package app.core;

/** Small string helpers: trimming, taking, joining, and texts made with a hidden string. */
public final class StringHelper {
    private StringHelper() {
    }

    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(String s) {
        return s.trim();
    }

    public static CharSequence trimmed(String s) {
        return trim(s);
    }

    public static boolean isValid(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /** The first n characters. */
    public static String take(int n, String s) {
        return s.substring(0, Math.min(n, s.length()));
    }

    public static boolean containsChar(String s, char c) {
        return s.indexOf(c) >= 0;
    }

    /** Index of c from start (the last argument is the default-arguments mask). */
    public static int indexOfChar(String s, char c, int start, int mask) {
        return s.indexOf(c, start);
    }

    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /** The base followed by the hidden string id. */
    public static String appendDecoded(StringBuilder builder, String base, String extra, int id) {
        return builder.append(base).append(TextDecoder.decodeText(id, extra)).toString();
    }

    /** The hidden string id followed by the text. */
    public static String buildDecoded(String extra, int id, StringBuilder builder, String text) {
        return builder.append(TextDecoder.decodeText(id, extra)).append(text).toString();
    }

    public static String buildString(String extra, int id, StringBuilder builder, String text) {
        return buildDecoded(extra, id, builder, text);
    }
}
