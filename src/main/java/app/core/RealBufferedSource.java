/*
 * Wraps a Source with an in-memory Buffer2 and serves reads from that buffer, pulling 8192-byte
 * chunks from the source only when the buffer holds too few bytes. Fixed-size reads call require,
 * which loops on request until enough bytes are buffered or else throws EOFException. Line, prefix
 * and hex reads scan the buffer and refill it in the same loop. close sets closed, closes the
 * source and drops the buffered bytes; reads that check the flag then throw IllegalStateException.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class RealBufferedSource implements BufferedSource {
    public boolean closed;
    public final Source source;
    public final Buffer2 buffer;

    public RealBufferedSource(Source source) {
        Preconditions.checkNotNullParameter("source", source);
        this.source = source;
        this.buffer = new Buffer2();
    }

    @Override
    public final String readUtf8(long byteCount) throws EOFException {
        if (byteCount < 0) {
            throw new IllegalArgumentException(DrawableUtils.concat("limit < 0: ", byteCount).toString());
        }
        // Scans one byte past the limit so that a newline exactly at the limit is found, and keeps
        // Long.MAX_VALUE unchanged to avoid overflow; with byteCount 10 the scan covers indices 0
        // to 10.
        long j = byteCount == Long.MAX_VALUE ? Long.MAX_VALUE : byteCount + 1;
        Buffer2 buffer2 = this.buffer;
        long inlineIndexOf = indexOf((byte) 10, 0L, j);
        if (inlineIndexOf != -1) {
            return BufferOps.readLine(inlineIndexOf, buffer2);
        }
        // A "\r\n" pair right at the limit still ends the line
        if (j < Long.MAX_VALUE && request(j) && buffer2.getByte(j - 1) == 13 && request(1 + j) && buffer2.getByte(j) == 10) {
            return BufferOps.readLine(j, buffer2);
        }
        // The error message shows at most the first 32 buffered bytes.
        Buffer2 obj = new Buffer2();
        buffer2.copyTo(obj, 0L, Math.min(32, buffer2.size));
        throw new EOFException("\\n not found: limit=" + Math.min(buffer2.size, byteCount) + " content=" + obj.readByteString(obj.size).utf8() + (char) 8230);
    }

    public final boolean exhausted() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        Buffer2 buffer2 = this.buffer;
        // May pull a chunk from the source, and any bytes it reads stay buffered for later reads.
        return buffer2.exhausted() && this.source.read2(8192L, buffer2) == -1;
    }

    @Override
    public final long read2(long byteCount, Buffer2 sink) {
        Preconditions.checkNotNullParameter("sink", sink);
        if (byteCount < 0) {
            throw new IllegalArgumentException(DrawableUtils.concat("byteCount < 0: ", byteCount).toString());
        }
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        Buffer2 buffer2 = this.buffer;
        // Refills at most once and then moves only what is buffered, so it can return fewer bytes
        // than asked: asking for 100 with 30 buffered moves 30.
        if (buffer2.size == 0 && this.source.read2(8192L, buffer2) == -1) {
            return -1L;
        }
        return buffer2.read2(Math.min(byteCount, buffer2.size), sink);
    }

    // The search always starts at the beginning of the buffer.
    public final long indexOf(byte b, long fromIndex, long toIndex) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        if (0L > toIndex) {
            throw new IllegalArgumentException(DrawableUtils.concat("fromIndex=0 toIndex=", toIndex).toString());
        }
        long bufferSize;
        // Each pass resumes at the buffer size seen before the refill, so bytes already searched
        // are not scanned again. With toIndex 20000 and 5000 bytes buffered, a miss reads another
        // chunk and the next search begins at 5000.
        for (long start = 0L; start < toIndex; start = Math.max(start, bufferSize)) {
            Buffer2 buffer2 = this.buffer;
            long index = buffer2.indexOf(b, start, toIndex);
            if (index != -1L) {
                return index;
            }
            bufferSize = buffer2.size;
            // Stops once the buffer already spans toIndex or the source is exhausted, and then
            // returns -1.
            if (bufferSize >= toIndex || this.source.read2(8192L, buffer2) == -1L) {
                break;
            }
        }
        return -1L;
    }

    @Override
    public final int select(Options options) {
        Preconditions.checkNotNullParameter("options", options);
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        Buffer2 buffer2 = this.buffer;
        Source source = this.source;
        do {
            int selectPrefix = BufferOps.selectPrefix(buffer2, options, true);
            // -2 means the buffered bytes are too few to decide, so another chunk is read; -1 is a
            // definite miss. A match consumes only the chosen option's bytes.
            if (selectPrefix != -2) {
                if (selectPrefix == -1) {
                    return -1;
                }
                buffer2.skip(options.byteStrings[selectPrefix].size());
                return selectPrefix;
            }
        } while (source.read2(8192L, buffer2) != -1);
        return -1;
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    public final String toString() {
        return "buffer(" + this.source + ')';
    }

    @Override
    public final InputStream inputStream() {
        return new BufferInputStream(this, 1);
    }

    @Override
    public final ByteString readByteString(long byteCount) throws EOFException {
        require(byteCount);
        return this.buffer.readByteString(byteCount);
    }

    @Override
    public final byte[] readByteArray() throws EOFException {
        Source source = this.source;
        Buffer2 buffer2 = this.buffer;
        // Reads the whole source into memory before returning every buffered byte.
        buffer2.readAll(source);
        return buffer2.readByteArray(buffer2.size);
    }

    @Override
    public final void close() throws IOException {
        if (this.closed) {
            return;
        }
        // Closing twice does nothing more. The flag is set before the source is closed, so the
        // source stays marked closed even if closing it fails.
        this.closed = true;
        this.source.close();
        Buffer2 buffer2 = this.buffer;
        buffer2.skip(buffer2.size);
    }

    @Override
    public final boolean isOpen() {
        return !this.closed;
    }

    @Override
    public final String readString(Charset charset) {
        Source source = this.source;
        Buffer2 buffer2 = this.buffer;
        buffer2.readAll(source);
        return buffer2.readString(buffer2.size, charset);
    }

    @Override
    public final String readUtf8LineStrict() throws EOFException {
        // Has no limit, so it fails only when the stream ends without a newline.
        return readUtf8(Long.MAX_VALUE);
    }

    @Override
    public final byte readByte() throws EOFException {
        require(1L);
        return this.buffer.readByte();
    }

    @Override
    public final int readInt() throws EOFException {
        require(4L);
        return this.buffer.readInt();
    }

    @Override
    public final short readShort() throws EOFException {
        require(2L);
        return this.buffer.readShort();
    }

    @Override
    public final void skip(long byteCount) throws EOFException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        long min;
        // Refills only when the buffer is empty. Skipping 10000 with 3000 buffered drops 3000,
        // reads a chunk and continues, and it throws EOFException if the source ends first.
        for (; byteCount > 0; byteCount -= min) {
            Buffer2 buffer2 = this.buffer;
            if (buffer2.size == 0 && this.source.read2(8192L, buffer2) == -1) {
                throw new EOFException();
            }
            min = Math.min(byteCount, buffer2.size);
            buffer2.skip(min);
        }
    }

    public final boolean request(long byteCount) {
        if (byteCount < 0) {
            throw new IllegalArgumentException(DrawableUtils.concat("byteCount < 0: ", byteCount).toString());
        }
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        Buffer2 buffer2 = this.buffer;
        do {
            // Reads chunks until byteCount bytes are buffered; false means the source ended first,
            // and the bytes already buffered are kept.
            if (buffer2.size >= byteCount) {
                return true;
            }
        } while (this.source.read2(8192L, buffer2) != -1);
        return false;
    }

    @Override
    public final void require(long byteCount) throws EOFException {
        if (!request(byteCount)) {
            throw new EOFException();
        }
    }

    @Override
    public final int read(ByteBuffer sink) {
        Preconditions.checkNotNullParameter("sink", sink);
        Buffer2 buffer2 = this.buffer;
        if (buffer2.size == 0 && this.source.read2(8192L, buffer2) == -1) {
            return -1;
        }
        return buffer2.read(sink);
    }

    @Override
    public final long countRemaining() throws EOFException {
        // At least one byte must exist, and it must be a hex digit, or NumberFormatException is
        // thrown.
        require(1L);
        int i = 0;
        while (true) {
            int i2 = i + 1;
            // Counts leading hex digits, reading more only while the next byte can be buffered;
            // for input 1aZ the scan stops at index 2, and the buffer then parses from its start.
            if (!request(i2)) {
                break;
            }
            Buffer2 buffer2 = this.buffer;
            byte b = buffer2.getByte(i);
            if ((b < 48 || b > 57) && ((b < 97 || b > 102) && (b < 65 || b > 70))) {
                if (i != 0) {
                    break;
                }
                BitOps.checkRadix(16);
                BitOps.checkRadix(16);
                String num = Integer.toString(b, 16);
                Preconditions.checkNotNullExpressionValue("toString(this, checkRadix(radix))", num);
                throw new NumberFormatException("Expected leading [0-9a-fA-F] character but was 0x".concat(num));
            }
            i = i2;
        }
        return this.buffer.readHexadecimalUnsignedLong();
    }
}
