package app.core;

import android.os.IBinder;

/** A {@link RemoteProxy} for the binder interfaces that hand objects across. */
public class BinderProxy extends RemoteProxy {
    public BinderProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
