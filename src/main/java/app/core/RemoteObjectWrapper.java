package app.core;

import android.os.IBinder;

/** The client side of a wrapped object that lives in another process. */
public final class RemoteObjectWrapper extends BinderProxy implements ObjectWrapper {
    public RemoteObjectWrapper(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
