/*
 * Holds two ByteBuffer references together with start and end offsets and a length. The
 * constructor stores each argument exactly as given and checks neither ranges nor nulls.
 */
package app.core;

import java.nio.ByteBuffer;

public final class BufferLayout {
    public final ByteBuffer firstBuffer;

    public final long startOffset;

    public final long endOffset;

    public final long length;

    public final ByteBuffer secondBuffer;

    public BufferLayout(
            ByteBuffer firstBuffer,
            long startOffset,
            long endOffset,
            long length,
            ByteBuffer secondBuffer) {
        this.firstBuffer = firstBuffer;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.length = length;
        this.secondBuffer = secondBuffer;
    }
}
