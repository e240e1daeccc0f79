/*
 * Destination that accepts bytes from a ByteBuffer or from an array slice.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface ByteSink {
  void writeBuffer(ByteBuffer buf) throws IOException;

  void writeBytes(byte[] b, int off, int len) throws IOException;
}
