/*
 * Wraps a platform MediaBrowser for one service component. The constructor links the supplied
 * request to this object as owner. It then builds the browser with that request's callback and a
 * hints bundle naming the client version and process id.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.media.session.MediaSessionCompat$Token;

public class MediaBrowserConnection {

    public final ConnectionHandler connectionHandler;

    public final AnimatorSet2 callbacks;

    public final Context context;

    public MediaSessionCompat$Token sessionToken;

    public ArrayStorage callback;

    public final Bundle extras;

    public final MediaBrowser mediaBrowser;

    public Messenger messenger;

    public MediaBrowserConnection(Context context, ComponentName serviceComponent, Request callback) {
        connectionHandler = new ConnectionHandler(this);
        callbacks = new AnimatorSet2(0);
        this.context = context;
        extras = new Bundle();
        // The bundle is passed as the browser's root hints, so the service sees version 1 and the
        // caller's pid.
        extras.putInt("extra_client_version", 1);
        extras.putInt("extra_calling_pid", android.os.Process.myPid());
        // Set before the browser exists so the callback can reach this object from its first
        // event.
        callback.owner = this;
        mediaBrowser = new MediaBrowser(context, serviceComponent, (BrowserCallback) callback.callback, extras);
    }
}
