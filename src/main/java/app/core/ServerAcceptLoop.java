/*
 * Binds the server socket, then accepts connections until the socket is closed, handing each
 * client and its input stream to a handler started through asyncRunner. bound becomes true only
 * after bind succeeds. A bind failure is stored in acceptError instead of being thrown from run,
 * so the failure is visible only through that field.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;

public final class ServerAcceptLoop implements Runnable {
    public IOException acceptError;
    public final HttpHandler server;
    public boolean bound;
    /**
     * Read timeout applied to each accepted socket. A value of 0 or less leaves the socket's
     * default.
     */
    public final int soTimeout;

    public ServerAcceptLoop(HttpHandler httpHandler, int i) {
        this.server = httpHandler;
        this.bound = false;
        this.soTimeout = i;
    }

    @Override
    public final void run() {
        HttpHandler httpHandler = this.server;
        try {
            String str = httpHandler.hostname;
            int i = httpHandler.myPort;
            // A null hostname binds the port on all local addresses.
            httpHandler.myServerSocket.bind(str != null ? new InetSocketAddress(str, i) : new InetSocketAddress(i));
            this.bound = true;
            do {
                try {
                    // An error on a single connection is logged and the loop goes on. Once the
                    // socket is closed, the failing accept is logged and the isClosed check ends
                    // the loop.
                    Socket accept = httpHandler.myServerSocket.accept();
                    int i2 = this.soTimeout;
                    if (i2 > 0) {
                        accept.setSoTimeout(i2);
                    }
                    InputStream inputStream = accept.getInputStream();
                    LongBitSet longBitSet = (LongBitSet) httpHandler.asyncRunner;
                    longBitSet.startThread(httpHandler.createClientHandler(accept, inputStream));
                } catch (IOException e) {
                    HttpHandler.LOG.log(Level.FINE, "Communication with the client broken", e);
                }
            } while (!httpHandler.myServerSocket.isClosed());
        } catch (IOException e2) {
            this.acceptError = e2;
        }
    }
}
