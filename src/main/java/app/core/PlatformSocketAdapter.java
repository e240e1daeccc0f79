/*
 * Accepts every TLS socket and uses the standard SSLParameters ALPN calls: configureTls writes the
 * protocol names and getSelectedProtocol reads back the negotiated one. Where the platform lacks
 * these calls they throw, and the methods then do nothing or report null.
 */
package app.core;

import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/** Any TLS socket: ALPN through {@link SSLParameters}, where the platform offers it. */
public class PlatformSocketAdapter implements SocketAdapter {
    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        return true;
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        try {
            String protocol = socket.getApplicationProtocol();
            // An empty string means nothing was negotiated, so it is reported as null, like a
            // missing value.
            return protocol == null || protocol.isEmpty() ? null : protocol;
        } catch (UnsupportedOperationException | NoSuchMethodError e) {
            return null;
        }
    }

    @Override
    public void configureTls(SSLSocket socket, String hostname, List protocols) {
        try {
            SSLParameters params = socket.getSSLParameters();
            // The parameters are fetched, changed and set back, because getSSLParameters hands out
            // a copy and editing it alone leaves the socket unchanged.
            params.setApplicationProtocols((String[]) AndroidSocketAdapter.alpnNames(protocols).toArray(new String[0]));
            socket.setSSLParameters(params);
        } catch (UnsupportedOperationException | NoSuchMethodError e) {
            // no ALPN on this platform
        }
    }
}
