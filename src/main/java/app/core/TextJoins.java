package app.core;

/** Joins text with a hidden string (see {@link TextDecoder}). */
public final class TextJoins {

    private TextJoins() {
    }

    /** builder + value + the hidden string id. */
    public static String appendWithEncoded(StringBuilder builder, String value, String extra, int id) {
        return builder.append(value).append(TextDecoder.decodeText(id, extra)).toString();
    }

    /** builder + the hidden string id + text. */
    public static String encodedWith(String extra, int id, StringBuilder builder, String text) {
        return builder.append(TextDecoder.decodeText(id, extra)).append(text).toString();
    }
}
