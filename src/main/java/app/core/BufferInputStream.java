/*
 * InputStream over a byte source that runs in one of two modes. Mode 0 reads directly from an
 * in-memory Buffer2. Any other mode wraps a RealBufferedSource, which refills its buffer from
 * upstream in 8192-byte chunks once the buffer is empty. Every method casts source to the type its
 * mode expects, so mode and source must match or a ClassCastException follows. In buffered mode,
 * close shuts the underlying source, and later read or available calls throw IOException.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public final class BufferInputStream extends InputStream {
  public final int mode;
  public final BufferedSource source;

  public BufferInputStream(BufferedSource source, int i) {
    this.mode = i;
    this.source = source;
  }

  private final void noop() {}

  @Override
  public final int available() throws IOException {
    switch (mode) {
      case 0:
        // Size is a long, so it is capped at Integer.MAX_VALUE before narrowing; a 3 GB buffer
        // reports 2147483647.
        return (int)Math.min(((Buffer2)source).size, 2147483647L);
      default:
        RealBufferedSource realBufferedSource = (RealBufferedSource)source;
        if (realBufferedSource.closed) {
          throw new IOException("closed");
        }
        return (int)Math.min(realBufferedSource.buffer.size, 2147483647L);
    }
  }

  @Override
  public final void close() throws IOException {
    switch (mode) {
      case 0:
        // Closing does nothing in mode 0, so the buffer stays readable.
        return;
      default:
        ((RealBufferedSource)source).close();
        return;
    }
  }

  @Override
  public final int read() throws IOException {
    switch (mode) {
      case 0:
        Buffer2 buffer2 = (Buffer2)source;
        if (buffer2.size > 0L) {
          // Masking with 255 turns a signed byte such as -1 into 255, leaving -1 free to signal
          // end of stream.
          return buffer2.readByte() & 255;
        }
        return -1;
      default:
        RealBufferedSource realBufferedSource = (RealBufferedSource)source;
        Buffer2 buffer = realBufferedSource.buffer;
        if (realBufferedSource.closed) {
          throw new IOException("closed");
        }
        // Pulls from upstream only when the buffer is empty, and a -1 from that pull means end of
        // stream.
        if (buffer.size == 0L
            && realBufferedSource.source.read(8192L, buffer) == -1L) {
          return -1;
        }
        return buffer.readByte() & 255;
    }
  }

  @Override
  public final int read(byte[] bArr, int i, int i2) throws IOException {
    switch (mode) {
      case 0:
        Preconditions2.checkNotNullParameter("sink", bArr);
        return ((Buffer2)source).read(bArr, i, i2);
      default:
        Preconditions2.checkNotNullParameter("data", bArr);
        RealBufferedSource realBufferedSource = (RealBufferedSource)source;
        Buffer2 buffer = realBufferedSource.buffer;
        if (realBufferedSource.closed) {
          throw new IOException("closed");
        }
        // Offset and count are checked against the array before any upstream read, so bad
        // arguments fail without consuming data.
        Preconditions.checkOffsetAndCount(bArr.length, i, i2);
        if (buffer.size == 0L
            && realBufferedSource.source.read(8192L, buffer) == -1L) {
          return -1;
        }
        return buffer.read(bArr, i, i2);
    }
  }

  @Override
  public final String toString() {
    switch (mode) {
      case 0:
        return ((Buffer2)source) + ".inputStream()";
      default:
        return ((RealBufferedSource)source) + ".inputStream()";
    }
  }
}
