/*
 * Lets the HTTP stack use the platform TLS socket API, available from API 29. isSupported gates
 * use by version, and matchesSocket says whether a socket can be handled. configureTls is called
 * before the handshake to enable session tickets and offer ALPN names. getSelectedProtocol reads
 * the name negotiated afterwards.
 */
package app.core;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

/** The platform's own TLS sockets from Android 10 on: ALPN and session tickets through the public API. */
public class AndroidSocketAdapter implements SocketAdapter {
    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= 29;
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        return SSLSockets.isSupportedSocket(socket);
    }

    @Override
    public String getSelectedProtocol(SSLSocket socket) {
        String protocol = socket.getApplicationProtocol();
        // An empty or null protocol means none was negotiated, and both cases come back as null.
        return protocol == null || protocol.isEmpty() ? null : protocol;
    }

    @Override
    public void configureTls(SSLSocket socket, String hostname, List protocols) throws IOException {
        try {
            SSLSockets.setUseSessionTickets(socket, true);
            SSLParameters params = socket.getSSLParameters();
            // The protocols are offered in the order of the given list.
            params.setApplicationProtocols((String[]) alpnNames(protocols).toArray(new String[0]));
            socket.setSSLParameters(params);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the platform is rethrown as an IOException, so
            // callers handle it as a connection failure.
            throw new IOException("Android internal error", e);
        }
    }

    /** The ALPN names of the protocols, HTTP/1.0 left out. */
    public static ArrayList alpnNames(List protocols) {
        ArrayList names = new ArrayList();
        for (Object p : protocols) {
            if (p != Protocol.HTTP_1_0) {
                names.add(p.toString());
            }
        }
        return names;
    }
}
