package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Makes request bodies from text and bytes. */
public final class RequestBodyFactory {
    /** Text in the media type's charset; a type without one gets "; charset=utf-8" added. */
    public static RequestBody fromString(String content, MediaType mediaType) {
        Charset charset = StandardCharsets.UTF_8;
        if (mediaType != null) {
            Charset named = mediaType.charset(null);
            if (named == null) {
                mediaType = MediaType.parse(mediaType + "; charset=utf-8");
            } else {
                charset = named;
            }
        }
        byte[] bytes = content.getBytes(charset);
        return fromBytes(mediaType, bytes, 0, bytes.length);
    }

    public static RequestBody fromBytes(MediaType mediaType, byte[] content, int offset, int byteCount) {
        if ((offset | byteCount) < 0 || offset > content.length || content.length - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return new ByteArrayRequestBody(mediaType, content, byteCount, offset);
    }

    /** Like {@link #fromBytes}, the arguments whose bit is set in mask left at their defaults (4 the offset, 8 the count). */
    public static RequestBody fromBytesWithDefaults(RequestBodyFactory factory, byte[] content, MediaType mediaType, int offset, int mask) {
        if ((mask & 4) != 0) {
            offset = 0;
        }
        return fromBytes(mediaType, content, offset, content.length - offset);
    }
}
