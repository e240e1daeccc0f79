package app.core;

import javax.net.ssl.SSLSocket;

/** Recognises the sockets of one TLS provider and makes their adapter. */
public interface PlatformFeature {
    boolean isSupported(SSLSocket socket);

    SocketAdapter buildSocketAdapter(SSLSocket socket) throws NoSuchMethodException;
}
