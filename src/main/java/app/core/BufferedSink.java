/*
 * Each write returns the sink so calls can be chained, and any of them may throw IOException.
 */
package app.core;

import java.io.IOException;

/** Where a request body is written. */
public interface BufferedSink {
    BufferedSink write(byte[] source, int offset, int byteCount) throws IOException;

    BufferedSink write(ByteString byteString) throws IOException;

    BufferedSink writeUtf8(String string) throws IOException;
}
