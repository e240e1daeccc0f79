package app.core;

/**
 * Signature algorithms of the APK Signature Scheme v2/v3 blocks, by their id in the block, with
 * the content digest each one signs.
 */
public enum SignatureAlgorithm {
    RSA_PSS_WITH_SHA256(0x0101, DigestAlgorithm.CHUNKED_SHA256),
    RSA_PSS_WITH_SHA512(0x0102, DigestAlgorithm.CHUNKED_SHA512),
    RSA_PKCS1_V1_5_WITH_SHA256(0x0103, DigestAlgorithm.CHUNKED_SHA256),
    RSA_PKCS1_V1_5_WITH_SHA512(0x0104, DigestAlgorithm.CHUNKED_SHA512),
    ECDSA_WITH_SHA256(0x0201, DigestAlgorithm.CHUNKED_SHA256),
    ECDSA_WITH_SHA512(0x0202, DigestAlgorithm.CHUNKED_SHA512),
    DSA_WITH_SHA256(0x0301, DigestAlgorithm.CHUNKED_SHA256),
    VERITY_RSA_PKCS1_V1_5_WITH_SHA256(0x0421, DigestAlgorithm.VERITY_CHUNKED_SHA256),
    VERITY_ECDSA_WITH_SHA256(0x0423, DigestAlgorithm.VERITY_CHUNKED_SHA256),
    VERITY_DSA_WITH_SHA256(0x0425, DigestAlgorithm.VERITY_CHUNKED_SHA256);

    public final int id;
    public final DigestAlgorithm contentDigestAlgorithm;

    SignatureAlgorithm(int id, DigestAlgorithm contentDigestAlgorithm) {
        this.id = id;
        this.contentDigestAlgorithm = contentDigestAlgorithm;
    }

    /** The algorithm with that id, or null for an id this code doesn't know. */
    public static SignatureAlgorithm findById(int id) {
        for (SignatureAlgorithm algorithm : values()) {
            if (algorithm.id == id) {
                return algorithm;
            }
        }
        return null;
    }
}
