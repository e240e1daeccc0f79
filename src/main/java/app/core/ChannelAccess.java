/*
 * Defines positioned access to a sized byte store: range transfer to a ByteSink, mapping a region
 * into a ByteBuffer, and positioned writes.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface ChannelAccess {
    void transferTo(long pos, long count, ByteSink sink) throws IOException;

    ByteBuffer map(int mode, long size) throws IOException;

    void write(long pos, int len, ByteBuffer data) throws IOException;

    long size();
}
