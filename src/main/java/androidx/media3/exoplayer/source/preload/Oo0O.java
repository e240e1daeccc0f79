/*
 * An ObjectPredicate that tests a DefaultPreloadManager.Status with one of two static
 * SourcePreloadControl helpers, picked by a kind code.
 */
package androidx.media3.exoplayer.source.preload;

import app.core.ObjectPredicate;

public final class Oo0O implements ObjectPredicate {
    // Selects the branch taken in apply().
    public final int OoO0;

    public Oo0O(int i) {
        this.OoO0 = i;
    }

    @Override
    public final boolean apply(Object obj) {
        // The cast comes before the switch, so every kind needs a Status or throws
        // ClassCastException.
        DefaultPreloadManager.Status status = (DefaultPreloadManager.Status) obj;
        switch (this.OoO0) {
            case 0:
                return DefaultPreloadManager.SourcePreloadControl.Oo0o(status);
            default:
                return DefaultPreloadManager.SourcePreloadControl.OoO0(status);
        }
    }
}
