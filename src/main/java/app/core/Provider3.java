package app.core;

import java.util.List;

/** The TLS handshake of a response: version, cipher suite and the certificates each side showed. */
public final class Provider3 {
    public final String tlsVersion;
    public final String cipherSuite;
    public final List peerCertificates;
    public final List localCertificates;

    public Provider3(String tlsVersion, String cipherSuite, List peerCertificates, List localCertificates) {
        this.tlsVersion = tlsVersion;
        this.cipherSuite = cipherSuite;
        this.peerCertificates = peerCertificates;
        this.localCertificates = localCertificates;
    }
}
