package app.core;

import javax.net.ssl.SSLSocket;

/** Makes the adapter for the sockets it matches. */
public interface SocketAdapterFactory {
    boolean matchesSocket(SSLSocket socket);

    SocketAdapter create(SSLSocket socket);
}
