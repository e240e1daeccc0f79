/*
 * Wraps a byte array without copying it. It offers UTF-8 text, lowercase hex, prefix tests,
 * content equality and unsigned lexicographic ordering. The text and hash are computed on first
 * use and cached in transient fields, so the array must not change after construction. toByteArray
 * returns a copy, so callers cannot change the held bytes through it.
 */
package app.core;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** An immutable run of bytes; its UTF-8 text is kept once made. */
public class ByteString implements Comparable {
    public static final Object COMPANION = new Object();
    public static final ByteString EMPTY = new ByteString(new byte[0]);
    public static final char[] HEX = "0123456789abcdef".toCharArray();

    public final byte[] data;
    public transient int hashCode;
    public transient String utf8;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        String s = utf8;
        if (s == null) {
            s = new String(data, StandardCharsets.UTF_8);
            utf8 = s;
        }
        return s;
    }

    public int size() {
        return data.length;
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    public String hex() {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Each byte gives two digits, high nibble first. The masks strip sign extension, so
            // byte -1 (0xFF) becomes "ff".
            out[i * 2] = HEX[(data[i] >> 4) & 15];
            out[i * 2 + 1] = HEX[data[i] & 15];
        }
        return new String(out);
    }

    public boolean startsWith(ByteString prefix) {
        if (prefix.size() > size()) {
            return false;
        }
        for (int i = 0; i < prefix.size(); i++) {
            if (data[i] != prefix.data[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteString && Arrays.equals(data, ((ByteString) other).data);
    }

    @Override
    public int hashCode() {
        int h = hashCode;
        // A cached 0 means not yet computed, so a hash that really is 0 is recomputed on each
        // call.
        if (h == 0) {
            h = Arrays.hashCode(data);
            hashCode = h;
        }
        return h;
    }

    @Override
    public int compareTo(Object o) {
        ByteString other = (ByteString) o;
        int n = Math.min(size(), other.size());
        for (int i = 0; i < n; i++) {
            // Bytes compare as unsigned, so 0x80 sorts after 0x7F. When one string is a prefix of
            // the other, the shorter sorts first.
            int a = data[i] & 255;
            int b = other.data[i] & 255;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return Integer.compare(size(), other.size());
    }

    @Override
    public String toString() {
        // Non-empty contents are shown as decoded UTF-8 text, not hex, even when the bytes are
        // binary.
        return data.length == 0 ? "[size=0]" : "[text=" + utf8() + "]";
    }
}
