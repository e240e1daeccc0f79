package app.core;

import java.util.Arrays;

import javax.net.ssl.SSLSocket;

/**
 * Which TLS a connection may use: whether it is TLS at all, whether TLS extensions are sent, and the cipher
 * suites and TLS versions allowed (null = the platform's).
 */
public final class mu {
    public final boolean isTls;
    public final boolean supportsTlsExtensions;
    public final String[] cipherSuites;
    public final String[] tlsVersions;

    public mu(boolean isTls, boolean supportsTlsExtensions, String[] cipherSuites, String[] tlsVersions) {
        this.isTls = isTls;
        this.supportsTlsExtensions = supportsTlsExtensions;
        this.cipherSuites = cipherSuites;
        this.tlsVersions = tlsVersions;
    }

    /** Narrows the socket to the allowed versions and suites it supports. */
    public void apply(SSLSocket socket) {
        if (tlsVersions != null) {
            socket.setEnabledProtocols(intersect(socket.getEnabledProtocols(), tlsVersions));
        }
        if (cipherSuites != null) {
            socket.setEnabledCipherSuites(intersect(socket.getEnabledCipherSuites(), cipherSuites));
        }
    }

    private static String[] intersect(String[] enabled, String[] allowed) {
        return Arrays.stream(enabled).filter(e -> Arrays.asList(allowed).contains(e)).toArray(String[]::new);
    }
}
