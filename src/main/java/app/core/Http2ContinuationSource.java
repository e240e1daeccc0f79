/*
 * Reads an HTTP/2 header block that spans a HEADERS frame and the CONTINUATION frames after it,
 * and exposes the payloads as one continuous source. read serves bytes from the current frame
 * until bytesLeft reaches zero. It then skips the padding and, unless flag 0x4 (END_HEADERS) is
 * set, parses the next frame header and requires type 9 (CONTINUATION) on the same stream. The
 * fields start at zero, so the first frame's length, flags, padding and stream id must be set
 * before reading; otherwise the first read parses a fresh frame header.
 */
package app.core;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Http2ContinuationSource implements Source {
    public int bytesLeft;
    public int flags;
    public int length;
    public int padding;
    public final BufferedSource source;
    public int streamId;

    public Http2ContinuationSource(BufferedSource source) {
        Preconditions2.checkNotNullParameter("source", source);
        this.source = source;
    }

    @Override
    public final long read(long j, Buffer2 buffer2) {
        try {
            Preconditions2.checkNotNullParameter("sink", buffer2);
            int previousStreamId;
            int newStreamId;
            do {
                int i = this.bytesLeft;
                if (i != 0) {
                    // Reads at most 8192 bytes or whatever remains of this frame, whichever is
                    // smaller, so a single read never runs into the next frame header.
                    long read = this.source.read(Math.min(8192L, i), buffer2);
                    if (read != -1L) {
                        this.bytesLeft -= (int) read;
                        return read;
                    }
                    return -1L;
                }
                // Padding is skipped only after the payload is drained, then cleared so that a
                // later call does not skip it again.
                this.source.skip(this.padding);
                this.padding = 0;
                if ((this.flags & 4) != 0) {
                    return -1L;
                }
                previousStreamId = this.streamId;
                // A frame header is a 24-bit length, a type byte, a flags byte and a stream id
                // whose reserved high bit is masked off.
                int readMedium = Bytes.readMedium(this.source);
                this.bytesLeft = readMedium;
                this.length = readMedium;
                int readByte = this.source.readByte() & 255;
                this.flags = this.source.readByte() & 255;
                Logger logger = Http2Logging.logger;
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine(FrameLog.formatFrame(this.streamId, this.length, readByte, this.flags, true));
                }
                newStreamId = this.source.readInt() & Integer.MAX_VALUE;
                this.streamId = newStreamId;
                if (readByte != 9) {
                    throw new IOException(readByte + " != TYPE_CONTINUATION");
                }
            } while (newStreamId == previousStreamId);
            throw new IOException("TYPE_CONTINUATION streamId changed");
        } catch (Throwable thrown) {
            // A checked IOException thrown in the loop is rethrown unchanged through sneakyThrow,
            // even though read declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public final void close() {
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
