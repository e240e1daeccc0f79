package app.core;

import android.os.IBinder;
import android.os.IInterface;

/** The client side of a remote binder interface: the binder, the interface's descriptor and its kind. */
public class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    public RemoteProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
