package app.core;

// Hidden-string lookup by id; like the other decoders it ends in TextDecoder.decodeText.
public final class StringPool {

    private StringPool() {
    }

    public static String get(int id, String extra) {
        return TextDecoder.decodeText(id, extra);
    }
}
