/*
 * Subclass that adds no behaviour. It passes the context, service component and callback straight
 * to MediaBrowserConnection.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;

public final class ComponentServiceConnection extends MediaBrowserConnection {

    public ComponentServiceConnection(Context context, ComponentName serviceComponent, Request callback) {
        super(context, serviceComponent, callback);
    }
}
