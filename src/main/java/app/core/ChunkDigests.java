package app.core;

/**
 * The chunk digests of one algorithm: 0x5a, the chunk count (little-endian), then each chunk's
 * digest; the content digest is the digest of this output.
 */
public final class ChunkDigests {
    public final DigestAlgorithm algorithm;
    public final int digestSize;
    public final byte[] output;

    public ChunkDigests(DigestAlgorithm algorithm, int chunkCount) {
        this.algorithm = algorithm;
        this.digestSize = algorithm.chunkDigestSize;
        this.output = new byte[5 + chunkCount * digestSize];
        output[0] = 0x5a;
        AppUtils2.writeInt(chunkCount, output);
    }
}
