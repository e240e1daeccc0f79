/*
 * Response body source for a body of known length. Each read is capped at both 8192 bytes and the
 * count still owed, that count drops after every read, and the body is marked complete when it
 * reaches zero. A stream that ends early, or a close that cannot drain the rest, stops the
 * connection from taking new exchanges.
 */
package app.core;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.concurrent.TimeUnit;

public final class FixedLengthSource
extends ResponseBodySource {
    public final Http1Codec exchange;
    public long bytesRemaining;

    public FixedLengthSource(Http1Codec exchange, long n) {
        super(exchange);
        this.exchange = exchange;
        this.bytesRemaining = n;
        // A zero-length body is complete at once, so the first read returns -1.
        if (n == 0L) {
            this.responseBodyComplete();
        }
    }

    @Override
    public final long read(long l, Buffer2 buffer2) throws IOException {
        Preconditions2.checkNotNull("sink", buffer2);
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        long remaining = this.bytesRemaining;
        // Once the body is fully consumed, end of stream is reported without touching the
        // underlying source.
        if (remaining == 0L) {
            return -1L;
        }
        // Example: with 20000 bytes owed, at most 8192 are read now, which leaves 11808 after a
        // full read.
        long read = super.read(Math.min(remaining, 8192L), buffer2);
        if (read == -1L) {
            // the server sent less than the promised content length
            this.exchange.connection.noNewExchanges();
            ProtocolException exception = new ProtocolException("unexpected end of stream");
            this.responseBodyComplete();
            throw exception;
        }
        if ((this.bytesRemaining -= read) == 0L) {
            this.responseBodyComplete();
        }
        return read;
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        // A partly read body is passed to Bytes.discard with 100. If discard does not report
        // success, including when it throws, the connection gets no new exchanges and the body is
        // marked complete; closed is set either way.
        if (this.bytesRemaining != 0L) {
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            byte[] empty = Bytes.EMPTY_BYTE_ARRAY;
            Preconditions2.checkNotNull("timeUnit", timeUnit);
            boolean discarded = false;
            try {
                discarded = Bytes.discard(this, 100);
            } catch (IOException exception) {
            }
            if (!discarded) {
                this.exchange.connection.noNewExchanges();
                this.responseBodyComplete();
            }
        }
        this.closed = true;
    }
}
