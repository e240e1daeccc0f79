/*
 * Declares a chainable byte sink that is also a WritableByteChannel. Every write method returns
 * the sink, so calls can be chained. It also gives access to its Buffer2, flushes, and drains a
 * Source through writeAll, which returns a count.
 */
package app.core;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface ByteSink2 extends ByteSink3, WritableByteChannel {
    ByteSink2 writeByteString(ByteString byteString);

    Buffer2 buffer();

    @Override
    void flush() throws IOException;

    ByteSink2 writeLong(long v);

    ByteSink2 writeUtf8(String string);

    long writeAll(Source source);

    ByteSink2 write(byte[] source);

    ByteSink2 write(byte[] source, int offset, int byteCount);

    ByteSink2 writeByte(int v);

    ByteSink2 writeInt(int i);

    ByteSink2 writeShort(int v);
}
