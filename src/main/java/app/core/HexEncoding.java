/*
 * Turns byte arrays into lower-case hex text, two digits per byte, and turns null into the text
 * "null".
 */
package app.core;

/**
 * Lower-case hexadecimal text of byte arrays, for verification messages.
 */
public final class HexEncoding {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexEncoding() {
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The 0xf mask undoes sign extension. Example: byte -1 gives (-1 >> 4) & 0xf = 15 and
            // -1 & 0xf = 15, so it prints "ff".
            text.append(DIGITS[(b >> 4) & 0xf]).append(DIGITS[b & 0xf]);
        }
        return text.toString();
    }
}
