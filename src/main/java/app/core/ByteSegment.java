/*
 * Immutable holder pairing a byte array with a count and a closed flag, all fixed at construction.
 */
package app.core;

public final class ByteSegment {
    public final int count;
    public final byte[] data;
    public final boolean closed;

    public ByteSegment(byte[] data, int count, boolean closed) {
        this.count = count;
        this.data = data;
        this.closed = closed;
    }
}
