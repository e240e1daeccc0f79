/*
 * Wraps a RecyclableStream and forwards every call to it. Failures in read and skip are recorded
 * in ioException before being rethrown. delegate must be set before use, since every method
 * dereferences it. The static pool is an ArrayDeque with initial capacity 0 that no method here
 * touches.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class TrackingInputStream extends InputStream {
    public static final ArrayDeque pool = new ArrayDeque<>(0);
    public RecyclableStream delegate;
    /**
     * Holds the most recent read or skip failure, and later successful calls do not clear it.
     */
    public IOException ioException;

    @Override
    public final int available() {
        return this.delegate.available();
    }

    @Override
    public final void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public final void mark(int readLimit) {
        this.delegate.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        this.delegate.getClass();
        // Always reports true without asking the delegate. getClass only forces a
        // NullPointerException when delegate is unset.
        return true;
    }

    @Override
    public final int read() throws IOException {
        try {
            return this.delegate.read();
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }

    @Override
    public final synchronized void reset() {
        this.delegate.reset();
    }

    @Override
    public final long skip(long count) throws IOException {
        try {
            return this.delegate.skip(count);
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        try {
            return this.delegate.read(buffer);
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            return this.delegate.read(buffer, offset, length);
        } catch (IOException e) {
            this.ioException = e;
            throw e;
        }
    }
}
