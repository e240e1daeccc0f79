package app.core;

import android.os.IBinder;

/** A {@link RemoteProxy} for a service's binder. */
public class BaseBinderProxy extends RemoteProxy {
    public BaseBinderProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
