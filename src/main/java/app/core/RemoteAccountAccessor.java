package app.core;

import android.os.IBinder;

/** Gives a service the account of the signed-in user through its binder. */
public class RemoteAccountAccessor {
    public final IBinder remote;

    public RemoteAccountAccessor(IBinder remote) {
        this.remote = remote;
    }
}
