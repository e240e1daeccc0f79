/*
 * Adapts either another SourceWrapper or an InputStream to n52. For kind 0, OO0o and close bracket
 * the inner call with asyncTimeout.O00O() before and OO0o() after, and a true OO0o() result
 * becomes the exception built by oO0O. For other kinds, OO0o fills the buffer's writable segment
 * straight from the stream. Oo0O returns whichever field holds the timeout object, and checked
 * exceptions from OO0o and close leave through sneakyThrow.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

import app.core.i52;
import app.core.mu0;
import app.core.n52;
import app.core.nz1;
import app.core.pz1;
import app.core.vb2;
import app.core.yj;

// Kind 0 reads another source under an async timeout; any other kind reads from an InputStream.
public final class SourceWrapper implements n52 {
    /**
     * For kind 0, upstream is an i52 and delegate the wrapped SourceWrapper; otherwise upstream is
     * the InputStream and delegate a vb2.
     */
    public final int kind;
    public final Object upstream;
    public final Object delegate;

    public SourceWrapper(int kind, Object upstream, Object delegate) {
        this.kind = kind;
        this.upstream = upstream;
        this.delegate = delegate;
    }

    @Override
    public final long OO0o(long byteCount, yj buffer) {
        try {
            switch (kind) {
                case 0: {
                    mu0.oOo0("sink", buffer);
                    i52 asyncTimeout = (i52) upstream;
                    SourceWrapper inner = (SourceWrapper) delegate;
                    asyncTimeout.O00O();
                    long result;
                    try {
                        try {
                            result = inner.OO0o(8192L, buffer);
                        } catch (Throwable e) {
                            // An IOException for which OO0o() returns true is replaced by oO0O's
                            // exception built around it; anything else is rethrown unchanged,
                            // after the outer catch calls OO0o() again.
                            if (e instanceof IOException && asyncTimeout.OO0o()) {
                                throw asyncTimeout.oO0O((IOException) e);
                            }
                            throw e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.OO0o();
                        throw e;
                    }
                    // On success, a true OO0o() still becomes an exception, built by oO0O with
                    // null since no IOException occurred.
                    if (asyncTimeout.OO0o()) {
                        throw asyncTimeout.oO0O(null);
                    }
                    return result;
                }
                default: {
                    mu0.oOo0("sink", buffer);
                    try {
                        vb2 timeout = (vb2) delegate;
                        InputStream inputStream = (InputStream) upstream;
                        timeout.O0Oo();
                        nz1 writableSegment = buffer.Oo0oO(1);
                        // The read is capped by the room left in the segment's array after OoO0:
                        // with OoO0 at 8000, at most 192 bytes are read.
                        int read = inputStream.read(writableSegment.Oo0O, writableSegment.OoO0, (int) Math.min(8192L, 8192 - writableSegment.OoO0));
                        if (read == -1) {
                            // At end of stream, a segment whose Oo0o and OoO0 differ is left in
                            // place. When they are equal, buffer.OoO0_2 takes segment.Oo0O()'s
                            // result and the segment goes to pz1.Oo0O. Both paths return -1.
                            if (writableSegment.Oo0o != writableSegment.OoO0) {
                                return -1L;
                            }
                            buffer.OoO0_2 = writableSegment.Oo0O();
                            pz1.Oo0O(writableSegment);
                            return -1L;
                        }
                        long count = read;
                        // The segment's OoO0 and the buffer's Ooo0 advance by the same count,
                        // keeping the two in step.
                        writableSegment.OoO0 += read;
                        buffer.Ooo0 += count;
                        return count;
                    } catch (AssertionError e) {
                        // AssertionErrors accepted by mu0.O0O0o become IOExceptions; others
                        // propagate unchanged.
                        if (mu0.O0O0o(e)) {
                            throw new IOException(e);
                        }
                        throw e;
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final vb2 Oo0O() {
        switch (kind) {
            case 0: return (i52) upstream;
            default: return (vb2) delegate;
        }
    }

    @Override
    public final void close() {
        try {
            switch (kind) {
                case 0: {
                    i52 asyncTimeout = (i52) upstream;
                    SourceWrapper inner = (SourceWrapper) delegate;
                    asyncTimeout.O00O();
                    try {
                        try {
                            inner.close();
                        } catch (Throwable e) {
                            if (e instanceof IOException && asyncTimeout.OO0o()) {
                                throw asyncTimeout.oO0O((IOException) e);
                            }
                            throw e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.OO0o();
                        throw e;
                    }
                    if (asyncTimeout.OO0o()) {
                        throw asyncTimeout.oO0O(null);
                    }
                    return;
                }
                default: ((InputStream) upstream).close();
                    return;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0: return "AsyncTimeout.source(" + (SourceWrapper) delegate + ")";
            default: return "source(" + (InputStream) upstream + ")";
        }
    }

    // Rethrows checked exceptions that these overrides do not declare
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable pass without a throws clause. The
        // method never returns; callers write throw sneakyThrow(...) only so the compiler sees the
        // path end.
        throw (T) thrown;
    }
}
