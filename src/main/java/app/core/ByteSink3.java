/*
 * Contract for a closable, flushable byte destination that takes a byte count from a Buffer2 and
 * exposes a Timeout.
 */
package app.core;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface ByteSink3 extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush() throws IOException;

    void write2(long j, Buffer2 buffer2);

    Timeout timeout();
}
