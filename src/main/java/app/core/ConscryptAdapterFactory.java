/*
 * Supplies a ConscryptAdapter for a socket, reporting support only when ConscryptSupport marks
 * Conscrypt available and the socket is a Conscrypt socket.
 */
package app.core;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptAdapterFactory implements SocketAdapterFactory {
    @Override // app.core.SocketAdapterFactory
    public final boolean isSupported(SSLSocket sSLSocket) {
        return ConscryptSupport.available && Conscrypt.isConscrypt(sSLSocket);
    }

    @Override // app.core.SocketAdapterFactory
    public final SslSocketAdapter createSocketAdapter(SSLSocket sSLSocket) {
        return new ConscryptAdapter();
    }
}
