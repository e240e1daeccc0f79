package app.core;

/** Another name of the hidden-string placeholder: see {@link TextDecoder}. */
public final class HexUtils {

    private HexUtils() {
    }

    public static String decodeText(int id, String extra) {
        return TextDecoder.decodeText(id, extra);
    }
}
