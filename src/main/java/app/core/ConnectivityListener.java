/*
 * Acts only on a reconnect; a lost connection is ignored. Holding the request manager's lock, it
 * walks a copy of the tracked requests, so the set may change while the loop runs. Each unfinished
 * request is cleared, then either started again or, while the tracker is paused, put in its
 * pending set to start later.
 */
package app.core;

/** Restarts a screen's failed image requests when the network comes back. */
public class ConnectivityListener {
    public final RequestManager requestManager;
    public final FetchResult2 requestTracker;

    public ConnectivityListener(RequestManager requestManager, FetchResult2 requestTracker) {
        this.requestManager = requestManager;
        this.requestTracker = requestTracker;
    }

    public void onConnectivityChanged(boolean connected) {
        if (!connected) {
            return;
        }
        synchronized (requestManager) {
            // A snapshot of the set, so starting or clearing a request cannot break the iteration.
            for (Object o : new java.util.ArrayList((java.util.Set) requestTracker.requests)) {
                Controller request = (Controller) o;
                // Finished requests keep their result and are left alone.
                if (!request.isFinished()) {
                    request.clear();
                    if (!requestTracker.paused) {
                        request.start();
                    } else {
                        ((java.util.HashSet) requestTracker.pendingRequests).add(request);
                    }
                }
            }
        }
    }
}
