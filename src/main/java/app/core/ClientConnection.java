package app.core;

import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

/**
 * A client connected to a media browser service: its package, pid and uid and the channel back to it. When
 * the client's process dies, its connection leaves the service.
 */
public class ClientConnection implements IBinder.DeathRecipient {
    public final MediaBrowserServiceCompat service;
    public final String packageName;
    public final int pid;
    public final int uid;
    public final MultiHandler callbacks;

    public ClientConnection(MediaBrowserServiceCompat service, String packageName, int pid, int uid, MultiHandler callbacks) {
        this.service = service;
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
        this.callbacks = callbacks;
    }

    @Override
    public void binderDied() {
        service.O00o.values().remove(this);
    }
}
