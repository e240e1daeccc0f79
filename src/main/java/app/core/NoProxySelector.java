/*
 * ProxySelector that answers every URI with a direct connection, so nothing goes through a proxy;
 * one shared INSTANCE serves all callers.
 */
package app.core;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector {
  public static final NoProxySelector INSTANCE = new NoProxySelector();

  @Override
  public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
  }

  @Override
  public final List<Proxy> select(URI uri) {
    // Rejects a null URI at once.
    if (uri == null) {
      throw new IllegalArgumentException("uri must not be null");
    }
    return ArrayUtils.singletonList(Proxy.NO_PROXY);
  }
}
