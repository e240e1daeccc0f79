package app.core;

/**
 * The one placeholder behind every hidden-string call (decodeText and its other names).
 * It decodes nothing: it returns a text that names the id, so keys stay distinct.
 */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decodeText(int id, String extra) {
        return "#" + id;
    }
}
