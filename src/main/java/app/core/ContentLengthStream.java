/*
 * Counts every byte that passes through and checks the count when the wrapped stream reports its
 * end. A negative contentLength means the length is unknown, and then an early end is accepted.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A response stream that must give exactly its announced length: ending early is an error. */
public final class ContentLengthStream extends FilterInputStream {
    public final long contentLength;
    public long readSoFar;

    public ContentLengthStream(InputStream in, long contentLength) {
        super(in);
        this.contentLength = contentLength;
    }

    @Override
    public synchronized int available() throws IOException {
        // The larger of the bytes still announced and what the wrapped stream says it has ready.
        return (int) Math.max(contentLength - readSoFar, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int value = super.read();
        // A single-byte read counts as 1 byte, or as the end marker -1.
        check(value >= 0 ? 1 : -1);
        return value;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int count) throws IOException {
        return check(super.read(buffer, offset, count));
    }

    private int check(int read) throws IOException {
        if (read >= 0) {
            readSoFar += read;
        } else if (contentLength >= 0 && contentLength - readSoFar > 0) {
            throw new IOException("Failed to read all expected data, expected: " + contentLength + ", but read: " + readSoFar);
        }
        return read;
    }
}
