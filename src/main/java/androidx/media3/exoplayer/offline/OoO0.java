/*
 * A stateless Comparator that orders Download objects by returning the result of a static
 * DownloadManager.InternalHandler helper unchanged.
 */
package androidx.media3.exoplayer.offline;

import java.util.Comparator;

public final class OoO0 implements Comparator {
    public OoO0() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object other) {
        return DownloadManager.InternalHandler.Oo0O((Download) obj, (Download) other);
    }
}
