/*
 * Input stream wrapper that, after mark, reads or skips no more bytes than the mark's read limit
 * until reset. markLimit holds the bytes remaining, with Integer.MIN_VALUE meaning no limit. Each
 * read path asks clampToLimit how much it may take, then lowers the remainder through
 * consumeLimit.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
    public int markLimit = Integer.MIN_VALUE;

    public LimitedInputStream(TrackingInputStream stream) {
        super(stream);
    }

    public final long clampToLimit(long requested) {
        // An exhausted limit returns -1, so read reports end of stream and skip reports 0.
        if (this.markLimit == 0) {
            return -1L;
        }
        int limit = this.markLimit;
        if (limit != Integer.MIN_VALUE && requested > limit) {
            return limit;
        }
        return requested;
    }

    public final void consumeLimit(long consumed) {
        int limit = this.markLimit;
        // An end-of-stream result of -1 does not lower the limit. For example, after mark(5),
        // read(b, 0, 8) is clamped to 5; if 5 bytes arrive the limit falls to 0 and the next read
        // returns -1.
        if (limit == Integer.MIN_VALUE || consumed == -1L) {
            return;
        }
        this.markLimit = (int) (limit - consumed);
    }

    @Override
    public final int available() throws IOException {
        // While a limit is active, available never reports more than the bytes the limit still
        // allows.
        return this.markLimit == Integer.MIN_VALUE ? super.available() : Math.min(this.markLimit, super.available());
    }

    @Override
    public final synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.markLimit = readLimit;
    }

    @Override
    public final int read() throws IOException {
        if (clampToLimit(1L) == -1L) {
            return -1;
        }
        int value = super.read();
        consumeLimit(1L);
        return value;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        // Reset clears the limit, so reads are unlimited until the next mark.
        this.markLimit = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long n) throws IOException {
        long requested = clampToLimit(n);
        if (requested == -1L) {
            return 0L;
        }
        long skipped = super.skip(requested);
        consumeLimit(skipped);
        return skipped;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int requested = (int) clampToLimit(len);
        if (requested == -1) {
            return -1;
        }
        int bytesRead = super.read(b, off, requested);
        consumeLimit(bytesRead);
        return bytesRead;
    }
}
