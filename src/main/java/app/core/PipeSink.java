/*
 * Byte sink that buffers data for one stream and hands it to the connection writer in frames no
 * larger than the stream's remaining write window. write2 appends and emits frames while 16384 or
 * more bytes are buffered, flush drains everything, and close drains with the finish flag or sends
 * an empty finishing frame, then marks the sink closed, flushes and cleans up the stream. The
 * stream object is the lock guarding writeUsed, writeCapacity, errorCode and closed, and emitFrame
 * waits on it for window space.
 */
package app.core;

import java.io.InterruptedIOException;

public final class PipeSink implements ByteSink3 {
    public final ConnectionSession stream;
    /**
     * When true, emitFrame does not wait for window space; close checks this flag on the stream's
     * own sink and then sends no final frame.
     */
    public final boolean sendFragmented;
    public final Buffer2 sendBuffer = new Buffer2();
    /**
     * Set under the stream lock by close; once true, emitFrame stops waiting and any later close
     * returns early.
     */
    public boolean closed;

    public PipeSink(ConnectionSession stream2, boolean sendFragmented2) {
        this.stream = stream2;
        this.sendFragmented = sendFragmented2;
    }

    @Override // app.core.ByteSink3
    public void write2(long byteCount, Buffer2 source) {
        // Forces the utility class to load.
        byte[] emptyBytes = ByteUtils.EMPTY_BYTES;
        this.sendBuffer.write(byteCount, source);
        while (true) {
            Buffer2 buffer = this.sendBuffer;
            long j = buffer.size;
            // Frames go out only once 16384 bytes are buffered; each emitFrame sends as much as
            // the window allows, so the loop repeats until less than 16384 remains.
            if (j < 16384) {
                return;
            }
            emitFrame(false);
        }
    }

    public final void emitFrame(boolean outFinished) {
        try {
            ConnectionSession session = this.stream;
            long toWrite;
            boolean finishing;
            synchronized (session) {
                session.timeout.enter();
                try {
                    // Waits until the write window has room, the sink ends or the stream fails.
                    while (session.writeUsed >= session.writeCapacity && !this.sendFragmented && !this.closed) {
                        int errorCode;
                        synchronized (session) {
                            errorCode = session.errorCode;
                        }
                        if (errorCode != 0) {
                            break;
                        }
                        try {
                            session.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException();
                        }
                    }
                } finally {
                    session.timeout.exit();
                }
                session.checkNotClosed();
                // Sends at most the remaining window, e.g. capacity 65535 with 60000 used and
                // 10000 buffered sends 5535 and leaves 4465 buffered.
                toWrite = Math.min(session.writeCapacity - session.writeUsed, this.sendBuffer.size);
                // Window bytes are reserved while the lock is still held, before the actual write
                // happens outside it.
                session.writeUsed += toWrite;
                // The finish flag is set only when this frame carries the rest of the buffer, so a
                // partial frame never ends the stream.
                finishing = outFinished && toWrite == this.sendBuffer.size;
            }
            this.stream.timeout.enter();
            try {
                ConnectionSession current = this.stream;
                // The data write runs outside the stream lock but inside the stream timeout.
                current.writer.writeData(current.id, finishing, this.sendBuffer, toWrite);
            } finally {
                this.stream.timeout.exit();
            }
        } catch (Throwable t) {
            // Any checked exception from the wait or the write is rethrown unchanged without being
            // declared.
            throw sneakyThrow(t);
        }
    }

    @Override // app.core.ByteSink3
    public void flush() {
        byte[] emptyBytes = ByteUtils.EMPTY_BYTES;
        synchronized (this.stream) {
            this.stream.checkNotClosed();
        }
        while (this.sendBuffer.size > 0) {
            emitFrame(false);
            // The writer is flushed after every frame, before the next one is emitted.
            this.stream.writer.flush();
        }
    }

    @Override // app.core.ByteSink3
    public Timeout timeout() {
        return this.stream.timeout;
    }

    @Override // app.core.ByteSink3
    public void close() {
        byte[] emptyBytes = ByteUtils.EMPTY_BYTES;
        boolean noError;
        synchronized (this.stream) {
            // Repeated close calls return here without sending anything.
            if (this.closed) {
                return;
            }
            synchronized (this.stream) {
                noError = this.stream.errorCode == 0;
            }
        }
        ConnectionSession connectionSession = this.stream;
        if (!connectionSession.sink.sendFragmented) {
            // Remaining data goes out in frames asking to finish, of which only the one emptying
            // the buffer carries the flag; with nothing buffered and no stream error, one empty
            // finishing frame is sent instead.
            if (this.sendBuffer.size > 0) {
                while (this.sendBuffer.size > 0) {
                    emitFrame(true);
                }
            } else if (noError) {
                connectionSession.writer.writeData(connectionSession.id, true, null, 0);
            }
        }
        synchronized (this.stream) {
            this.closed = true;
        }
        this.stream.writer.flush();
        this.stream.cleanup();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
