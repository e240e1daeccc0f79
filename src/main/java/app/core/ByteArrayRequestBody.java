/*
 * Request body backed by a slice of a byte array. contentLength reports byteCount, and writeTo
 * writes byteCount bytes starting at offset to the sink. The constructor takes content, then
 * byteCount, then offset, and offset plus byteCount must fall inside content.
 */
package app.core;

public final class ByteArrayRequestBody extends RequestBody {
    public final MediaType mediaType;
    public final int byteCount;
    public final byte[] content;
    public final int offset;

    public ByteArrayRequestBody(MediaType mediaType, byte[] content, int byteCount, int offset) {
        this.mediaType = mediaType;
        this.byteCount = byteCount;
        this.content = content;
        this.offset = offset;
    }

    @Override
    public final long contentLength() {
        return (long) this.byteCount;
    }

    @Override
    public final MediaType contentType() {
        return this.mediaType;
    }

    @Override
    public final void writeTo(BufferedSink sink) {
        sink.write(this.content, offset, byteCount);
    }
}
