/*
 * Gzip-compresses the bytes written to it and passes the result to a wrapped sink. The constructor
 * writes the fixed gzip header into a buffered sink. Each write folds the incoming bytes into a
 * running CRC32 and then hands them to a DeflaterSink driving a raw Deflater. Close finishes
 * compression and appends the CRC32 and input length as the trailer, then releases the deflater
 * and the sink. Header, compressed body and trailer all pass through the same RealBufferedSink, so
 * they reach the wrapped sink in that order.
 */
package app.core;

import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class GzipSink implements ByteSink3 {
    public boolean closed;
    public final RealBufferedSink bufferedSink;
    public final Deflater deflater;
    public final DeflaterSink deflaterSink;
    public final CRC32 crc = new CRC32();

    public GzipSink(ByteSink2 sink) {
        Preconditions2.checkParameterNotNull("sink", sink);
        this.bufferedSink = new RealBufferedSink(sink);
        // Level -1 is Deflater.DEFAULT_COMPRESSION; nowrap true makes raw deflate output without
        // zlib framing, because gzip supplies its own header and trailer.
        this.deflater = new Deflater(-1, true);
        this.deflaterSink = new DeflaterSink(this.bufferedSink, this.deflater);
        // Gzip header: magic, compression method, flags, mtime, extra flags, OS.
        Buffer2 buffer = this.bufferedSink.buffer;
        buffer.writeShort(8075);
        buffer.writeByte(8);
        buffer.writeByte(0);
        buffer.writeInt(0);
        buffer.writeByte(0);
        buffer.writeByte(0);
    }

    @Override // app.core.ByteSink3
    public final Timeout timeout() {
        return this.bufferedSink.sink.timeout();
    }

    /**
     * source is the byte count and byteCount is the buffer holding the data; a negative count
     * throws and a zero count writes nothing.
     */
    @Override
    public final void write2(long source, Buffer2 byteCount) {
        if (source < 0) {
            throw new IllegalArgumentException(MathUtils.concat("byteCount < 0: ", source).toString());
        } else if (source != 0) {
            Segment segment = byteCount.head;
            Preconditions2.checkNotNull(segment);
            long offset = source;
            // The CRC covers exactly source bytes, walking the buffer's segments and taking at
            // most each one's readable span limit - pos; for example, 10 bytes held as 6 and 4
            // update the CRC twice.
            while (offset > 0) {
                int min = (int) Math.min(offset, segment.limit - segment.pos);
                this.crc.update(segment.data, segment.pos, min);
                offset -= (long) min;
                segment = segment.next;
                Preconditions2.checkNotNull(segment);
            }
            // The same bytes reach the deflater sink only after they have been checksummed.
            this.deflaterSink.write(source, byteCount);
        }
    }

    @Override
    public final void close() {
        Throwable stackTrace;
        Deflater deflater2 = this.deflater;
        RealBufferedSink realBufferedSink = this.bufferedSink;
        // A second close does nothing, because closed is set even when a step below fails.
        if (!this.closed) {
            try {
                DeflaterSink deflaterSink2 = this.deflaterSink;
                // finish followed by deflate(false) pushes out all remaining compressed output
                // before the trailer is written.
                deflaterSink2.deflater.finish();
                deflaterSink2.deflate(false);
                int value = (int) this.crc.getValue();
                // Gzip trailer: CRC32 and uncompressed size, little-endian.
                Buffer2 buffer = realBufferedSink.buffer;
                if (realBufferedSink.closed) {
                    throw new IllegalStateException("closed");
                }
                buffer.writeInt(Preconditions.reverseBytes(value));
                realBufferedSink.emit();
                // getBytesRead counts uncompressed input; the int cast keeps it modulo 2^32,
                // matching the 32-bit gzip size field.
                int bytesRead = (int) deflater2.getBytesRead();
                Buffer2 buffer2 = realBufferedSink.buffer;
                if (realBufferedSink.closed) {
                    throw new IllegalStateException("closed");
                }
                buffer2.writeInt(Preconditions.reverseBytes(bytesRead));
                realBufferedSink.emit();
                stackTrace = null;
            } catch (Throwable th) {
                stackTrace = th;
            }
            // Cleanup still runs after a failure above; only the first throwable is kept and later
            // ones are dropped.
            try {
                deflater2.end();
            } catch (Throwable th2) {
                if (stackTrace == null) {
                    stackTrace = th2;
                }
            }
            try {
                realBufferedSink.close();
            } catch (Throwable th3) {
                if (stackTrace == null) {
                    stackTrace = th3;
                }
            }
            this.closed = true;
            if (stackTrace != null) {
                // The stored throwable is rethrown unchanged, so a checked IOException escapes
                // without a throws clause.
                throw sneakyThrow(stackTrace);
            }
        }
    }

    @Override
    public final void flush() throws IOException {
        this.deflaterSink.flush();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
