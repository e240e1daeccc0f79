package app.core;

/** Another name of the hidden-string placeholder: see {@link TextDecoder}. */
public final class EncodedStrings {

    private EncodedStrings() {
    }

    public static String decode(int id, String extra) {
        return TextDecoder.decodeText(id, extra);
    }
}
