/*
 * Adds a ConnectivityListener to the FetchResult2 that get returns for the application context on
 * start, and removes it on stop. One shared default-network callback is registered with
 * ConnectivityManager when the set has listeners and none is registered, and it is unregistered
 * when the set empties. Both paths lock the FetchResult2 instance, so the listener set and the
 * registered flag always change together. The set is a HashSet, so adding the same listener twice
 * keeps one copy and a single onStop removes it.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.HashSet;

public final class NetworkMonitorRegistration implements MarkerType {
    public final Context appContext;
    public final ConnectivityListener listener;

    public NetworkMonitorRegistration(Context context, ConnectivityListener listener) {
        // Keeps the application context rather than the one passed in, so this object does not
        // hold a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public final void onStart() {
        FetchResult2 fetchResult2 = FetchResult2.get(this.appContext);
        ConnectivityListener listener = this.listener;
        synchronized (fetchResult2) {
            ((HashSet) fetchResult2.listeners).add(listener);

            // The shared callback is registered only while it is not registered yet
            if (!fetchResult2.registered && !((HashSet) fetchResult2.listeners).isEmpty()) {
                CacheEditor editor = (CacheEditor) fetchResult2.monitor;

                CacheConfig config = (CacheConfig) editor.writtenFlags;
                // editor.written is set from whether an active network exists just before the
                // callback is registered.
                boolean written = ((ConnectivityManager) config.get()).getActiveNetwork() != null;
                editor.written = written;

                // A failed registration leaves the monitor marked as unregistered
                boolean registered = false;
                try {
                    ((ConnectivityManager) config.get()).registerDefaultNetworkCallback((NetworkStateCallback) editor.cache);
                    registered = true;
                } catch (RuntimeException err) {
                    registered = false;
                }
                fetchResult2.registered = registered;
            }
        }
    }

    @Override
    public final void onStop() {
        NetworkMonitorRegistration self = this;
        FetchResult2 fetchResult2 = FetchResult2.get(self.appContext);
        ConnectivityListener cb = self.listener;

        synchronized (fetchResult2) {
            ((HashSet) fetchResult2.listeners).remove(cb);

            // The shared callback is dropped once the last listener is gone
            if (fetchResult2.registered && ((HashSet) fetchResult2.listeners).isEmpty()) {
                CacheEditor editor = (CacheEditor) fetchResult2.monitor;

                CacheConfig config = (CacheConfig) editor.writtenFlags;
                ((ConnectivityManager) config.get())
                        .unregisterNetworkCallback((NetworkStateCallback) editor.cache);
                // Cleared so that a later onStart with listeners registers the callback again.
                fetchResult2.registered = false;
            }
        }
    }

    /**
     * No cleanup here; the listener leaves the set only in onStop.
     */
    @Override
    public final void onDestroy() {
    }
}
