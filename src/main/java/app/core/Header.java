/*
 * Represents one HTTP/2 header field as name and value byte strings. Its size is computed once,
 * under the HPACK entry-size rule of 32 plus both byte lengths. The pseudo-header names such as
 * :method and :path are shared constants. Equality and hashing compare the name and value only,
 * and toString shows both as UTF-8 text.
 */
package app.core;

import java.nio.charset.StandardCharsets;

/** One HTTP/2 header field (name and value as bytes); its table size is 32 plus both lengths. */
public final class Header {
    public static final ByteString PSEUDO_PREFIX = utf8(":");
    public static final ByteString RESPONSE_STATUS = utf8(":status");
    public static final ByteString TARGET_METHOD = utf8(":method");
    public static final ByteString TARGET_PATH = utf8(":path");
    public static final ByteString TARGET_SCHEME = utf8(":scheme");
    public static final ByteString TARGET_AUTHORITY = utf8(":authority");

    public final ByteString name;
    public final ByteString value;
    public final int size;

    public Header(ByteString name, ByteString value) {
        this.name = name;
        this.value = value;
        // Example: ":method" (7 bytes) with "GET" (3 bytes) gives 32 + 7 + 3 = 42.
        this.size = 32 + name.size() + value.size();
    }

    public Header(ByteString name, String value) {
        this(name, utf8(value));
    }

    public Header(String name, String value) {
        this(utf8(name), utf8(value));
    }

    public static ByteString utf8(String s) {
        ByteString b = new ByteString(s.getBytes(StandardCharsets.UTF_8));
        b.utf8 = s;
        return b;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Header && name.equals(((Header) o).name) && value.equals(((Header) o).value);
    }

    @Override
    public int hashCode() {
        // Combines both hashes, so headers that are equal under equals hash the same.
        return name.hashCode() * 31 + value.hashCode();
    }

    @Override
    public String toString() {
        return name.utf8() + ": " + value.utf8();
    }
}
