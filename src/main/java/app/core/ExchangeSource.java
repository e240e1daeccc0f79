/*
 * Wraps the delegate source that carries an exchange's response body. It counts the bytes read
 * against the declared contentLength, where -1 means unknown, and reports the end of the body to
 * the exchange through complete. That happens on delegate end of stream, when the byte count
 * exactly reaches the length, on an I/O error, or on close. The completed flag makes sure the
 * exchange hears about it only once.
 */
package app.core;

import java.io.IOException;
import java.net.ProtocolException;

public final class ExchangeSource implements DataSource {
    public final DataSource _streamingSource;
    /**
     * Running total checked against contentLength after every successful read.
     */
    public long bytesRead;
    public boolean closed;
    public final long contentLength;
    public final Exchange exchange;
    /**
     * Starts true, and is cleared by the first read and by the first complete call.
     */
    public boolean reachedEof;
    public boolean completed;

    public ExchangeSource(Exchange exchange, DataSource source, long j) {
        Preconditions2.checkNotNullWithName("delegate", source);
        this.exchange = exchange;
        this._streamingSource = source;
        this.contentLength = j;
        this.reachedEof = true;
        // A zero-length body is reported as finished right away, before anyone calls read.
        if (this.contentLength == 0) {
            complete(null);
        }
    }

    public final void closeDelegate() throws IOException {
        this._streamingSource.close();
    }

    @Override
    public final long read(long byteCount, Buffer2 sink) {
        try {
            Preconditions2.checkNotNullWithName("sink", sink);
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            long j;
            try {
                // the delegate may throw IOException without declaring it
                if (false) {
                    throw (IOException) null;
                }
                j = this._streamingSource.read(8192L, sink);
                if (this.reachedEof) {
                    this.reachedEof = false;
                }
                // The delegate reached end of stream, so the body is finished whether or not a
                // length was declared.
                if (j == -1) {
                    complete(null);
                    return -1L;
                }
            } catch (IOException e) {
                throw complete(e);
            }
            // With contentLength 100, bytesRead 95 and 8 new bytes, the total is 103. That exceeds
            // 100, so a ProtocolException is passed through complete and thrown.
            long j2 = this.bytesRead + j;
            long j3 = this.contentLength;
            try {
                if (j3 != -1 && j2 > j3) {
                    throw new ProtocolException("expected " + j3 + " bytes but received " + j2);
                }
                this.bytesRead = j2;
                // Reaching the exact length finishes the exchange at once, without waiting for the
                // delegate to report -1.
                if (j2 == j3) {
                    complete(null);
                }
                return j;
            } catch (IOException e) {
                throw complete(e);
            }
        } catch (Throwable th) {
            // Everything caught here is rethrown unchanged, checked IOExceptions included, because
            // read declares none.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final Timeout timeout() {
        return this._streamingSource.timeout();
    }

    @Override
    public final String toString() {
        return ExchangeSource.class.getSimpleName() + "(" + this._streamingSource + ")";
    }

    // Reports the end of the body to the exchange once; later calls just hand back the exception.
    public final IOException complete(IOException e) {
        // A second call skips the exchange and only returns the given exception, so callers can
        // still throw it.
        if (!this.completed) {
            this.completed = true;
            if (e != null || !this.reachedEof) {
                return this.exchange.finish(true, false, e);
            }
            this.reachedEof = false;
            return this.exchange.finish(true, false, e);
        }
        return e;
    }

    @Override
    public final void close() throws IOException {
        // Closing is idempotent. The delegate is closed first, and a failure while closing is
        // routed through complete so the exchange still learns how the body ended.
        if (!this.closed) {
            this.closed = true;
            try {
                closeDelegate();
                complete(null);
            } catch (IOException e) {
                throw complete(e);
            }
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // Because of generic erasure the cast to T is unchecked, so any Throwable, checked or not,
        // escapes without being wrapped.
        throw (T) th;
    }
}
