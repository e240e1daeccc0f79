package app.core;

import javax.net.ssl.SSLSocket;

/** Makes the adapter for a provider's sockets once one of them shows up. */
public interface TlsSocketAdapterFactory {
    boolean matchesSocket(SSLSocket socket);

    TlsSocketAdapter create(SSLSocket socket) throws NoSuchMethodException;
}
