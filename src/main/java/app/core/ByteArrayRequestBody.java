package app.core;

import app.core.jr1;
import app.core.q71;

public final class ByteArrayRequestBody extends jr1 {
    public final q71 mediaType;
    public final int byteCount;
    public final byte[] content;
    public final int offset;

    public ByteArrayRequestBody(q71 mediaType, byte[] content, int byteCount, int offset) {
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
    public final q71 contentType() {
        return this.mediaType;
    }

    @Override
    public final void writeTo(ByteSink2 sink) {
        sink.write(this.content, offset, byteCount);
    }
}
