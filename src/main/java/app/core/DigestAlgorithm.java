package app.core;

/**
 * Content digest algorithms of the APK Signature Scheme v2/v3 blocks.
 */
public enum DigestAlgorithm {
    CHUNKED_SHA256(1, "SHA-256", 32),
    CHUNKED_SHA512(2, "SHA-512", 64),
    VERITY_CHUNKED_SHA256(3, "SHA-256", 32);

    public final int id;
    public final String jcaName;
    public final int chunkDigestSize;

    DigestAlgorithm(int id, String jcaName, int chunkDigestSize) {
        this.id = id;
        this.jcaName = jcaName;
        this.chunkDigestSize = chunkDigestSize;
    }
}
