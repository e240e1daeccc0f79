/*
 * Hands network availability changes to the main thread. onAvailable and onLost each post a
 * ToggleStateRunnable, carrying true or false, through the main handler, because
 * ConnectivityManager calls these methods on its own thread and not on the UI thread. The owning
 * CacheEditor is kept here for that runnable to reach.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback
{
    public final CacheEditor owner;

    public NetworkStateCallback(final CacheEditor owner) {
        this.owner = owner;
    }

    @Override
    public final void onAvailable(final Network network) {
        final ToggleStateRunnable toggleStateRunnable = new ToggleStateRunnable(this, true);
        final Handler mainHandler = BitmapHandlerUtils.getMainHandler();
        mainHandler.post((Runnable)toggleStateRunnable);
    }

    @Override
    public final void onLost(final Network network) {
        final ToggleStateRunnable toggleStateRunnable = new ToggleStateRunnable(this, false);
        final Handler mainHandler = BitmapHandlerUtils.getMainHandler();
        mainHandler.post((Runnable)toggleStateRunnable);
    }
}
