package app.core;

/**
 * A content digest as a signer's signed data states it, with the id of the signature algorithm.
 */
public final class SignedDigest {
    public final int signatureAlgorithmId;
    public final byte[] value;

    public SignedDigest(int signatureAlgorithmId, byte[] value) {
        this.signatureAlgorithmId = signatureAlgorithmId;
        this.value = value;
    }
}
