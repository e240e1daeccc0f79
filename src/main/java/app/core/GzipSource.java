/*
 * Decompresses a gzip stream pulled from a wrapped Source in three phases driven by the state
 * byte: parse and skip the header, inflate the body, then verify the trailer. A buffered wrapper
 * supplies the raw bytes, and a raw-deflate Inflater behind an InflaterSource produces the output.
 * One CRC32 is shared: it first covers the optional header checksum, then is reset and fed every
 * inflated byte. Once state reaches 3, read only returns -1.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.Inflater;

public final class GzipSource implements Source {

    public final CRC32 crc;
    public final RealBufferedSource source;
    public byte state;
    public final Inflater inflater;
    public final InflaterSource inflaterSource;

    public GzipSource(Source source) {
        Preconditions2.checkNotNullParameter("source", source);
        this.source = new RealBufferedSource(source);
        // nowrap is true, so the Inflater expects bare deflate data; the gzip header and trailer
        // are parsed by this class instead.
        Inflater inflater = new Inflater(true);
        this.inflater = inflater;
        this.inflaterSource = new InflaterSource(this.source, inflater);
        this.crc = new CRC32();
    }

    @Override
    public final long read(long byteCount, Buffer2 sink) {
        try {
            Preconditions2.checkNotNullParameter("sink", sink);
            byte currentState = state;
            RealBufferedSource bufferedSource = source;
            InflaterSource inflaterSource = this.inflaterSource;
            if (currentState == 0) {
                // Gzip header
                bufferedSource.require(10L);
                Buffer2 buffer = bufferedSource.buffer;
                // The flag byte sits at offset 3 of the fixed header. Bit 1 asks for a header CRC,
                // and bits 2 to 4 mark the extra, name and comment fields handled below.
                byte flags = buffer.getByte(3L);
                boolean fhcrc = ((flags >> 1) & 1) == 1;
                if (fhcrc) {
                    // The 10 fixed bytes are checksummed while still unread in the buffer, because
                    // once they are consumed they can no longer be reached.
                    updateCrc(buffer, 0L, 10L);
                }
                // The two ID bytes are read big-endian and must equal 8075; the remaining 8 fixed
                // header bytes are then skipped unread.
                checkValue(8075, bufferedSource.readShort(), "ID1ID2");
                bufferedSource.skip(8L);
                // FEXTRA
                if (((flags >> 2) & 1) == 1) {
                    bufferedSource.require(2L);
                    if (fhcrc) {
                        updateCrc(buffer, 0L, 2L);
                    }
                    // readShort gives big-endian order, so the next line swaps the bytes and masks
                    // to unsigned: bytes 05 00 read as 0x0500 and become 5, with a maximum of
                    // 65535.
                    short extraShort = buffer.readShort();
                    // Little-endian length of the extra field
                    long extraLength = (short) ((extraShort & 0xff) << 8 | (extraShort & 0xff00) >>> 8) & 0xffff;
                    bufferedSource.require(extraLength);
                    if (fhcrc) {
                        updateCrc(buffer, 0L, extraLength);
                    }
                    bufferedSource.skip(extraLength);
                }
                // FNAME
                if (((flags >> 3) & 1) == 1) {
                    // Name and comment are zero-terminated. The terminator is included in both the
                    // checksum and the skip, and a stream that ends before it throws EOFException.
                    long index = bufferedSource.indexOf((byte) 0, 0L, Long.MAX_VALUE);
                    if (index == -1) {
                        throw new EOFException();
                    }
                    if (fhcrc) {
                        updateCrc(buffer, 0L, index + 1);
                    }
                    bufferedSource.skip(index + 1);
                }
                // FCOMMENT
                if (((flags >> 4) & 1) == 1) {
                    long index2 = bufferedSource.indexOf((byte) 0, 0L, Long.MAX_VALUE);
                    if (index2 == -1) {
                        throw new EOFException();
                    }
                    if (fhcrc) {
                        updateCrc(buffer, 0L, index2 + 1);
                    }
                    bufferedSource.skip(index2 + 1);
                }
                if (fhcrc) {
                    bufferedSource.require(2L);
                    // The stored header CRC is 16-bit little-endian, so it is swapped and compared
                    // with the low 16 bits of the CRC32 so far. The reset makes the body checksum
                    // start fresh.
                    short headerCrc = buffer.readShort();
                    checkValue((short) ((headerCrc & 0xff) << 8 | (headerCrc & 0xff00) >>> 8), (short) this.crc.getValue(), "FHCRC");
                    this.crc.reset();
                }
                this.state = (byte) 1;
            }
            if (this.state == 1) {
                // The sink's size is recorded before inflating so updateCrc covers exactly the
                // bytes this call appended. For example, if the sink held 100 bytes and 50 are
                // inflated, the CRC covers offsets 100 to 149.
                long size = sink.size;
                // Each call hands back at most one chunk of up to 8192 bytes. A -1 moves straight
                // on to the trailer within the same call.
                long read = inflaterSource.read(8192L, sink);
                if (read != -1) {
                    updateCrc(sink, size, read);
                    return read;
                }
                this.state = (byte) 2;
            }
            if (this.state == 2) {
                // Gzip trailer
                bufferedSource.require(4L);
                Buffer2 buffer2 = bufferedSource.buffer;
                // Trailer fields are little-endian, hence reverseBytes. ISIZE is compared with the
                // inflater's output count cut to 32 bits, so it matches modulo 2^32.
                checkValue(Preconditions.reverseBytes(buffer2.readInt()), (int) this.crc.getValue(), "CRC");
                bufferedSource.require(4L);
                checkValue(Preconditions.reverseBytes(buffer2.readInt()), (int) this.inflater.getBytesWritten(), "ISIZE");
                this.state = (byte) 3;
                // Any bytes after the trailer, such as a further gzip member, make this throw
                // rather than being read.
                if (!bufferedSource.exhausted()) {
                    throw new IOException("gzip finished without exhausting source");
                }
            }
            return -1L;
        } catch (Throwable th) {
            // Checked exceptions such as IOException and EOFException leave read unchanged,
            // without being wrapped.
            throw sneakyRethrow(th);
        }
    }

    @Override
    public final Timeout timeout() {
        // The timeout comes from the original source held inside the buffered reader.
        return this.source.source.timeout();
    }

    @Override
    public final void close() throws IOException {
        this.inflaterSource.close();
    }

    public static void checkValue(int expected, int actual, String name) throws IOException {
        // The message lists actual before expected, both as 8 hex digits. Short arguments arrive
        // sign-extended on both sides, so the comparison stays consistent.
        if (actual != expected) {
            throw new IOException(String.format("%s: actual 0x%08x != expected 0x%08x", Arrays.copyOf(new Object[]{name, Integer.valueOf(actual), Integer.valueOf(expected)}, 3)));
        }
    }

    /**
     * Feeds crcLength bytes into the CRC, starting at offset size from the buffer's first readable
     * byte and walking the segment chain. The buffer must hold at least size + crcLength bytes.
     */
    public final void updateCrc(Buffer2 buffer, long size, long crcLength) {
        Segment segment = buffer.head;
        Preconditions2.checkNotNull(segment);
        // Skip the segments that lie entirely before the offset.
        while (true) {
            int limit = segment.limit;
            int pos = segment.pos;
            // Skips whole segments whose readable length does not exceed the remaining offset.
            // With 8192-byte segments and size 8200, the first segment is skipped and checksumming
            // starts 8 bytes into the second.
            if (size < limit - pos) {
                break;
            }
            size -= limit - pos;
            Segment next = segment.next;
            Preconditions2.checkNotNull(next);
            segment = next;
        }
        while (crcLength > 0) {
            int start = (int) (segment.pos + size);
            int toUpdate = (int) Math.min(segment.limit - start, crcLength);
            this.crc.update(segment.data, start, toUpdate);
            crcLength -= toUpdate;
            segment = segment.next;
            Preconditions2.checkNotNull(segment);
            // Only the first segment is entered part-way; later segments are read from their pos.
            size = 0;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
