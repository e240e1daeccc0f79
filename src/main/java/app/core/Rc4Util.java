/*
 * Builds the 256-entry state from the key's UTF-8 bytes, then XORs each data byte with the next
 * keystream byte; applying the same key twice gives back the input.
 */
package app.core;

import java.nio.charset.StandardCharsets;

/** The RC4 stream cipher; the same call encrypts and decrypts. */
public final class Rc4Util {

    private Rc4Util() {
    }

    public static byte[] crypt(String key, byte[] data) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        // The key bytes repeat across the 256 steps; the key needs at least one byte, since i %
        // k.length divides by its length.
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        // The result is a new array of data's length; data itself is left unchanged.
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }
}
