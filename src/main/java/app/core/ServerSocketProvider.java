/*
 * Factory callback that returns a new ServerSocket; creation failures reach the caller as
 * IOException.
 */
package app.core;

import java.io.IOException;
import java.net.ServerSocket;

public interface ServerSocketProvider {
  ServerSocket createServerSocket() throws IOException;
}
