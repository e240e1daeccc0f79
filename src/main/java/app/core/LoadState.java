/*
 * Tracks whether cache, network and permission are all available; isIncomplete is true when any
 * flag is false, e.g. (true, true, false) gives true. pendingId starts null.
 */
package app.core;

public final class LoadState {
    public Long pendingId = null;
    public final boolean hasCache;
    public final boolean hasNetwork;
    public final boolean hasPermission;

    public LoadState(boolean hasCache, boolean hasNetwork, boolean hasPermission) {
        this.hasCache = hasCache;
        this.hasNetwork = hasNetwork;
        this.hasPermission = hasPermission;
    }

    public final boolean isIncomplete() {
        return (this.hasCache && this.hasNetwork && this.hasPermission) ? false : true;
    }
}
