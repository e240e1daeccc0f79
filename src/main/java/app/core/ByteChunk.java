/*
 * Pairs an integer id with a byte array, keeping the array reference exactly as passed in.
 */
package app.core;

public final class ByteChunk
{
    public final int id;
    public final byte[] data;

    public ByteChunk(final int id, final byte[] data)
    {
        this.id = id;
        this.data = data;
    }
}
