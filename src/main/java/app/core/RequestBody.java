/*
 * Abstract HTTP request body. Subclasses give the length and content type and write the bytes to a
 * sink. The static create overloads check their input for null, then hand off to
 * RequestBodyFactory or build a ContentRequestBody. Both argument orders are accepted for each
 * content kind.
 */
package app.core;

import java.io.File;

public abstract class RequestBody {

    /**
     * Shared factory that every create overload goes through.
     */
    public static final RequestBodyFactory Companion = new RequestBodyFactory();

    public static final RequestBody create(String content, MediaType mediaType) {
        // The getClass call only dereferences Companion; its result is unused.
        Companion.getClass();
        return RequestBodyFactory.fromString(content, mediaType);
    }

    public abstract long contentLength();

    public abstract MediaType contentType();

    /**
     * By default a body is not duplex; subclasses can override this.
     */
    public boolean isDuplex() {
        return false;
    }

    /**
     * By default a body is not one-shot; subclasses can override this.
     */
    public boolean isOneShot() {
        return false;
    }

    /**
     * Subclasses write the body's bytes to the given sink here.
     */
    public abstract void writeTo(BufferedSink sink);

    public static final RequestBody create(final MediaType contentType, final File file) {
        Companion.getClass();
        Preconditions2.checkNotNull("file", file);
        // A File body is built with 0 as the last argument; the ByteString overloads pass 1.
        return new ContentRequestBody(contentType, file, 0);
    }

    public static final RequestBody create(MediaType mediaType, String content) {
        Companion.getClass();
        Preconditions2.checkNotNull("content", content);
        return RequestBodyFactory.fromString(content, mediaType);
    }

    public static final RequestBody create(MediaType mediaType, ByteString byteString) {
        Companion.getClass();
        Preconditions2.checkNotNull("content", byteString);
        return new ContentRequestBody(mediaType, byteString, 1);
    }

    public static final RequestBody create(MediaType mediaType, byte[] content) {
        Companion.getClass();
        Preconditions2.checkNotNull("content", content);
        // Covers the whole array: offset 0 and byteCount content.length.
        return RequestBodyFactory.fromBytes(mediaType, content, 0, content.length);
    }

    public static final RequestBody create(MediaType mediaType, byte[] content, int offset) {
        Companion.getClass();
        Preconditions2.checkNotNull("content", content);
        return RequestBodyFactory.fromBytes(mediaType, content, offset, content.length);
    }

    public static final RequestBody create(MediaType mediaType, byte[] content, int offset, int byteCount) {
        Companion.getClass();
        Preconditions2.checkNotNull("content", content);
        // The caller picks both the start offset and the number of bytes to send.
        return RequestBodyFactory.fromBytes(mediaType, content, offset, byteCount);
    }

    public static final RequestBody create(File file, MediaType mediaType) {
        Companion.getClass();
        // The check is labelled "<this>" because the content comes first in this argument order.
        Preconditions2.checkNotNull("<this>", file);
        return new ContentRequestBody(mediaType, file, 0);
    }

    public static final RequestBody create(byte[] content, MediaType mediaType) {
        RequestBodyFactory companion = Companion;
        companion.getClass();
        Preconditions2.checkNotNull("<this>", content);
        // Offset 0 is used; fromBytesWithDefaults fills in the rest.
        return RequestBodyFactory.fromBytesWithDefaults(companion, content, mediaType, 0, 6);
    }

    public static final RequestBody create(byte[] content, MediaType mediaType, int offset) {
        RequestBodyFactory companion = Companion;
        companion.getClass();
        Preconditions2.checkNotNull("<this>", content);
        return RequestBodyFactory.fromBytesWithDefaults(companion, content, mediaType, offset, 4);
    }

    public static final RequestBody create(byte[] content, MediaType mediaType, int offset, int byteCount) {
        Companion.getClass();
        return RequestBodyFactory.fromBytes(mediaType, content, offset, byteCount);
    }

    public static final RequestBody create(ByteString byteString, MediaType mediaType) {
        Companion.getClass();
        Preconditions2.checkNotNull("<this>", byteString);
        // Same ByteString body as the media-type-first overload; only the argument order differs.
        return new ContentRequestBody(mediaType, byteString, 1);
    }

    public static final RequestBody create(byte[] content) {
        RequestBodyFactory companion = Companion;
        companion.getClass();
        Preconditions2.checkNotNull("<this>", content);
        // The body has no media type: null is passed.
        return RequestBodyFactory.fromBytesWithDefaults(companion, content, null, 0, 7);
    }
}
