/*
 * RandomByteSource extends RandomIds and passes each nextBits call to the shared impl.
 * nextRandomBytes returns a new one-byte array filled by the random source that impl holds.
 */
package app.core;

import java.io.Serializable;

public final class RandomByteSource extends RandomIds implements Serializable {

    @Override
    public int nextId() {
        throw null;
    }
    
    @Override
    public int nextBits() {
        return RandomIds.impl.nextBits();
    }
    
    /**
     * Returns an array holding one random byte.
     */
    public byte[] nextRandomBytes() {
        PlatformRandom impl = RandomIds.impl;
        impl.getClass();
        byte[] bytes=new byte[1];
        impl.getImpl().nextBytes(bytes);
        return bytes;
    }

    public RandomByteSource() {
        super(0);
    }
}
