/*
 * A body fixed at construction: contentLength and writeTo both pick the file or the byte string by
 * kind, so the length reported is the length written. A file body is read again on every writeTo.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A request body that is a file's content (kind 0) or a run of bytes (kind 1). */
public final class ContentRequestBody extends RequestBody {
    public final MediaType contentType;
    public final Object content;
    public final int kind;

    public ContentRequestBody(MediaType contentType, Object content, int kind) {
        this.contentType = contentType;
        this.content = content;
        this.kind = kind;
    }

    @Override
    public long contentLength() {
        // For a file, the length it has on disk now; for bytes, the byte string's size.
        return kind == 0 ? ((File) content).length() : ((ByteString) content).size();
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) {
        try {
            if (kind == 1) {
                sink.write((ByteString) content);
                return;
            }
            // Copied in 8192-byte chunks; try-with-resources closes the file even when a write
            // fails.
            try (InputStream in = new FileInputStream((File) content)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    sink.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            // writeTo declares no checked exceptions, so a read or write failure leaves it as an
            // unchecked exception.
            throw new java.io.UncheckedIOException(e);
        }
    }
}
