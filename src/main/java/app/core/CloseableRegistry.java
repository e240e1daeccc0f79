/*
 * Holds a lock object, an insertion-ordered map and set, and a volatile closed flag for shared
 * use. `closeQuietly` skips null and rethrows any close failure wrapped in a RuntimeException.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableRegistry {

    public final DeviceInfoProvider lock = new DeviceInfoProvider(3);

    public final LinkedHashMap entries = new LinkedHashMap<>();

    public final LinkedHashSet closeables = new LinkedHashSet<>();

    public volatile boolean closed;

    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                ClassIndexer.closeResource(closeable);
            } catch (Exception e) {
                // The failure is wrapped and rethrown, not swallowed, so callers still see it as
                // an unchecked exception.
                throw new RuntimeException(e);
            }
        }
    }
}
