/*
 * Bridges SocketAdapter to configureTlsExtensions. The default configureTls passes its arguments
 * straight through, so an implementer writes only configureTlsExtensions and callers that hold a
 * SocketAdapter reach it.
 */
package app.core;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/** A {@link SocketAdapter} whose set-up is written as configureTlsExtensions. */
public interface TlsSocketAdapter extends SocketAdapter {
    void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException;

    @Override
    default void configureTls(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException {
        configureTlsExtensions(socket, hostname, protocols);
    }
}
