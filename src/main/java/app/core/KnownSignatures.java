package app.core;

import java.util.Collections;
import java.util.List;

/**
 * The signing certificates that isTrustedPackage accepts. The first commit doesn't hold them and
 * they can't be made here, so every set is empty and no package is trusted by certificate.
 */
public final class KnownSignatures {
    public static final List<byte[]> RELEASE = Collections.emptyList();
    public static final List<byte[]> DEBUG = Collections.emptyList();
    public static final CertificateStub[] KNOWN = new CertificateStub[0];

    private KnownSignatures() {
    }
}
