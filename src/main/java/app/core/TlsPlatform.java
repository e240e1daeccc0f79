package app.core;

import java.util.List;

import javax.net.ssl.SSLSocket;

/** TLS set-up that depends on the platform: which protocols a socket offers and which one it agreed on. */
public abstract class TlsPlatform {
    /** The protocol the peer chose through ALPN, or null. */
    public String getSelectedProtocol(SSLSocket socket) {
        return null;
    }

    /** Offers the protocols on the socket; the base platform offers none. */
    public void setProtocols(SSLSocket socket, String hostname, List protocols) {
    }
}
