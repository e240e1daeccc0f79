package app.core;

import java.util.Arrays;

/**
 * A signing certificate known by its bytes; two are equal when their certificate bytes are. The
 * hash comes from the first 25 bytes.
 */
public abstract class CertificateStub {
    private final int hash;

    public CertificateStub(byte[] prefix) {
        if (prefix.length != 25) {
            throw new IllegalArgumentException("certificate prefix must be 25 bytes");
        }
        this.hash = Arrays.hashCode(prefix);
    }

    public abstract byte[] getCertificateBytes();

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CertificateStub)) {
            return false;
        }
        CertificateStub stub = (CertificateStub) other;
        return stub.hashCode() == hash && Arrays.equals(stub.getCertificateBytes(), getCertificateBytes());
    }
}
