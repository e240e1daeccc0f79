package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of verifying one APK signature scheme block: its version and one entry per signer.
 */
public final class VerificationResult {
    public final int schemeVersion;
    public final List<SignerResult> signers = new ArrayList<>();

    public VerificationResult(int schemeVersion) {
        this.schemeVersion = schemeVersion;
    }
}
