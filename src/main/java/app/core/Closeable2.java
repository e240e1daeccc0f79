/*
 * Base class that owns a CloseableRegistry. On closeAll it closes every registered entry once and
 * then always calls the onClosed hook.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;

public abstract class Closeable2 {
    public final CloseableRegistry registry = new CloseableRegistry();

    public final void closeAll() {
        CloseableRegistry closeableRegistry = this.registry;
        // The closed flag is set before locking, so a second call skips the closing and only
        // reaches onClosed. Keyed entries are closed before the plain list, and only that list is
        // cleared afterwards.
        if (closeableRegistry != null && !closeableRegistry.closed) {
            closeableRegistry.closed = true;
            synchronized (closeableRegistry.lock) {
                for (AutoCloseable closeable : (Collection<AutoCloseable>) closeableRegistry.entries.values()) {
                    CloseableRegistry.closeQuietly(closeable);
                }
                Iterator it = closeableRegistry.closeables.iterator();
                while (it.hasNext()) {
                    CloseableRegistry.closeQuietly((AutoCloseable) it.next());
                }
                closeableRegistry.closeables.clear();
            }
        }
        onClosed();
    }

    public void onClosed() {
    }
}
