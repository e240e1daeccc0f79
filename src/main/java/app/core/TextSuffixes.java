package app.core;

/** Ends a text with a hidden string (see {@link TextDecoder}). */
public final class TextSuffixes {

    private TextSuffixes() {
    }

    public static String appendEncoded(String extra, int id, StringBuilder builder) {
        return builder.append(TextDecoder.decodeText(id, extra)).toString();
    }
}
