package app.core;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A buffered stream whose buffer comes from, and goes back to, an array pool; {@link #release()} hands the
 * buffer back once the stream is no longer read.
 */
public class RecyclableStream extends BufferedInputStream {
    public final PrimitiveArrayPool pool;

    public RecyclableStream(InputStream in, PrimitiveArrayPool pool) {
        super(in, 0x10000);
        this.pool = pool;
        byte[] pooled = (byte[]) pool.getArray(0x10000, byte[].class);
        if (pooled != null) {
            buf = pooled;
        }
    }

    /** Lets mark hold no more than the buffer already has room for. */
    public synchronized void fixMarkLimit() {
        marklimit = buf.length;
    }

    public synchronized void release() {
        if (buf != null) {
            pool.put(buf);
            buf = null;
        }
    }

    @Override
    public synchronized int read() throws IOException {
        if (buf == null) {
            throw new IOException("Stream closed");
        }
        return super.read();
    }
}
