package app.core;

import java.nio.ByteBuffer;

/**
 * Something that holds its data in a byte buffer.
 */
public interface BufferSource {
    ByteBuffer getBuffer();
}
