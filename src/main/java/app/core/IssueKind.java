package app.core;

/**
 * Problems found while verifying an APK signature, each with its message format.
 */
public enum IssueKind {
    V2_SIG_APK_DIGEST_DID_NOT_VERIFY("APK integrity check failed. %1$s digest mismatch. Expected: <%2$s>, actual: <%3$s>"),
    V3_SIG_APK_DIGEST_DID_NOT_VERIFY("APK integrity check failed. %1$s digest mismatch. Expected: <%2$s>, actual: <%3$s>");

    public final String format;

    IssueKind(String format) {
        this.format = format;
    }
}
