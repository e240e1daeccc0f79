package app.core;

import java.nio.ByteBuffer;

/** An ASN.1 value kept as it was encoded. */
public class ByteBufferHolder {
    public final ByteBuffer encoded;

    public ByteBufferHolder(ByteBuffer encoded) {
        this.encoded = encoded.slice();
    }

    public ByteBuffer getEncoded() {
        return encoded.slice();
    }
}
