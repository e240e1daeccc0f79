package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What verification found for one signer: the digests it claims, those that were verified, and
 * the errors.
 */
public final class SignerResult {
    public final List<SignedDigest> contentDigests = new ArrayList<>();
    public final Map<DigestAlgorithm, byte[]> verifiedDigests = new HashMap<>();
    public final List<String> errors = new ArrayList<>();

    public void addError(IssueKind issue, Object... params) {
        errors.add(String.format(issue.format, params));
    }

    public boolean containsErrors() {
        return !errors.isEmpty();
    }
}
