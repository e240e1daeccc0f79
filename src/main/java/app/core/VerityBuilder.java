package app.core;

import com.android.apksig.internal.util.VerityTreeBuilder;
import com.android.apksig.util.DataSource;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the fs-verity Merkle tree of an APK's contents with the given salt.
 */
public final class VerityBuilder extends VerityTreeBuilder {
    public VerityBuilder(byte[] salt) throws NoSuchAlgorithmException {
        super(salt);
    }

    /** The root hash over the APK without its signing block (central directory and EOCD follow). */
    public byte[] rootHash(DataSource beforeSigningBlock, DataSource centralDirectory, DataSource eocd) throws IOException {
        return generateVerityTreeRootHash(beforeSigningBlock, centralDirectory, eocd);
    }
}
