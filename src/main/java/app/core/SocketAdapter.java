package app.core;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/** Sets up TLS extensions (ALPN, session tickets, server name) on the sockets of one TLS provider. */
public interface SocketAdapter {
    boolean isSupported();

    boolean matchesSocket(SSLSocket socket);

    String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException;

    void configureTls(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException;
}
