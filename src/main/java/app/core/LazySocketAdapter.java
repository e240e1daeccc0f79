/*
 * Defers building a TLS socket adapter until the factory first accepts a socket, then forwards
 * protocol queries and TLS setup to that single adapter.
 */
package app.core;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class LazySocketAdapter implements TlsSocketAdapter {
    public TlsSocketAdapter delegate;
    public final TlsSocketAdapterFactory factory;

    public LazySocketAdapter(TlsSocketAdapterFactory factory) {
        this.factory = factory;
    }

    /**
     * Synchronized so two threads cannot both create a delegate. Once created, the delegate is
     * kept and returned for every later socket, even one the factory would not match; until then
     * the method returns null.
     */
    public final synchronized TlsSocketAdapter getDelegate(SSLSocket socket) throws NoSuchMethodException {
        if(this.delegate == null && this.factory.matchesSocket(socket)) {
            this.delegate = this.factory.create(socket);
        }

        return this.delegate;
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return this.factory.matchesSocket(socket);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException {
        TlsSocketAdapter adapter = this.getDelegate(socket);
        return adapter != null?adapter.getSelectedProtocol(socket):null;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException {
        // protocols is checked before the lookup. With no delegate the call does nothing, just as
        // getSelectedProtocol then returns null.
        Preconditions2.checkNotNull("protocols", protocols);
        TlsSocketAdapter adapter = this.getDelegate(socket);
        if(adapter != null) {
            adapter.configureTlsExtensions(socket, hostname, protocols);
        }

    }
}
