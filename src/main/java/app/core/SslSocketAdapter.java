/*
 * SocketAdapterFactory that answers false for every socket and, when asked, builds a new
 * PlatformSocketAdapter whatever socket it is given.
 */
package app.core;

import javax.net.ssl.SSLSocket;

public final class SslSocketAdapter implements SocketAdapterFactory {
    @Override
    public final boolean matchesSocket(final SSLSocket sslSocket) {
        boolean supported = Platform.supported;
        return false;
    }

    @Override
    public final SocketAdapter create(SSLSocket sslSocket) {
        return new PlatformSocketAdapter();
    }
}
