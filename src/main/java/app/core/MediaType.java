/*
 * Parses a content-type string into a lower-cased type and subtype plus an optional charset
 * parameter. It keeps the original text, and that text alone decides equality, hashing and
 * printing.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.Locale;

/** A content type such as "text/html; charset=utf-8". */
public final class MediaType {
    public final String mediaType;
    public final String type;
    public final String subtype;
    public final String charset;

    public MediaType(String mediaType, String type, String subtype, String charset) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.charset = charset;
    }

    /** The type, or null when the text is no "type/subtype[; name=value]". */
    public static MediaType parse(String text) {
        String[] parts = text.split(";");
        int slash = parts[0].indexOf('/');
        // Rejects text whose first part has no slash, starts with one or ends with one, e.g.
        // "text", "/html" or "text/".
        if (slash <= 0 || slash == parts[0].trim().length() - 1) {
            return null;
        }
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String p = parts[i].trim();
            // Matches the parameter name case-insensitively and strips quotes; if charset appears
            // twice, the last one wins. Example: "text/html; Charset=\"UTF-8\"" gives text, html
            // and UTF-8.
            if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                charset = p.substring(8).replace("\"", "").trim();
            }
        }
        return new MediaType(text, parts[0].substring(0, slash).trim().toLowerCase(Locale.US),
                parts[0].substring(slash + 1).trim().toLowerCase(Locale.US), charset);
    }

    public static MediaType get(String text) {
        MediaType type = parse(text);
        if (type == null) {
            throw new IllegalArgumentException("No subtype found for: \"" + text + '"');
        }
        return type;
    }

    public final Charset charset(Charset defaultValue) {
        try {
            // An unknown or malformed charset name makes Charset.forName throw a runtime
            // exception, and the default is returned instead.
            return charset != null ? Charset.forName(charset) : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public final String toString() {
        return mediaType;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares the original text, so "text/html" and "TEXT/HTML" are not equal although their
        // parsed parts match.
        return other instanceof MediaType && ((MediaType) other).mediaType.equals(mediaType);
    }

    @Override
    public final int hashCode() {
        return mediaType.hashCode();
    }
}
