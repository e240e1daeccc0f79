package app.core;

import com.android.apksig.internal.util.ByteBufferDataSource;

import java.nio.ByteBuffer;

/**
 * A data source over the remaining bytes of a buffer; {@link #length} is their count.
 */
public final class BufferByteSource extends ByteBufferDataSource {
    public final long length;

    public BufferByteSource(ByteBuffer buffer, boolean sliceRequired) {
        super(sliceRequired ? buffer.slice() : buffer);
        this.length = buffer.remaining();
    }
}
