/*
 * Computes the chunked content digests of a data source for several algorithms in one pass. Each
 * chunk is read once and fed to every algorithm's MessageDigest, which writes its result into that
 * algorithm's ChunkDigests output. A running chunk index places each result. The ChunkDigests
 * outputs must be sized beforehand for the total chunk count across all parts.
 */
package app.core;

import com.android.apksig.util.DataSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Digests the source in 1 MiB chunks for every algorithm (each part of a ChainedSource chunked on
 * its own): each chunk digest covers 0xa5, the chunk
 * length (little-endian) and the chunk, and lands in the algorithm's output in chunk order.
 */
public final class ChunkDigestTask implements Runnable {
    private static final int CHUNK_SIZE = 1048576;

    public final DataSource source;
    public final List<ChunkDigests> digests;

    public ChunkDigestTask(DataSource source, List<ChunkDigests> digests) {
        this.source = source;
        this.digests = digests;
    }

    @Override
    public void run() {
        try {
            MessageDigest[] mds = new MessageDigest[digests.size()];
            for (int i = 0; i < mds.length; i++) {
                mds[i] = MessageDigest.getInstance(digests.get(i).algorithm.jcaName);
            }
            // Five bytes hold the 0xa5 marker plus the 4-byte little-endian chunk length, e.g. a 1
            // MiB chunk gives a5 00 00 10 00.
            ByteBuffer prefix = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN);
            // A chained source is split back into its parts, so a chunk never spans two parts; the
            // chunk index keeps counting across them.
            DataSource[] parts = source instanceof ChainedSource ? ((ChainedSource) source).sources : new DataSource[] {source};
            int chunk = 0;
            for (DataSource part : parts) {
                long size = part.size();
                for (long offset = 0; offset < size; offset += CHUNK_SIZE, chunk++) {
                    // The last chunk of a part is shorter, e.g. a 2.5 MiB part gives chunks of
                    // 1048576, 1048576 and 524288 bytes.
                    int length = (int) Math.min(CHUNK_SIZE, size - offset);
                    ByteBuffer data = part.getByteBuffer(offset, length);
                    prefix.clear();
                    prefix.put((byte) 0xa5).putInt(length);
                    for (int i = 0; i < mds.length; i++) {
                        MessageDigest md = mds[i];
                        ChunkDigests target = digests.get(i);
                        md.update(prefix.array());
                        // A duplicate is passed because update consumes the buffer's position,
                        // which would leave nothing for the next algorithm.
                        md.update(data.duplicate());
                        // The 5 skips the output's header (0x5a and the count). digest also resets
                        // the MessageDigest for the next chunk.
                        md.digest(target.output, 5 + chunk * target.digestSize, target.digestSize);
                    }
                }
            }
        } catch (IOException | NoSuchAlgorithmException | java.security.DigestException e) {
            throw new RuntimeException("Failed to compute chunk digests", e);
        }
    }
}
