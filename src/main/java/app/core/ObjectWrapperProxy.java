/*
 * Client-side binder proxy whose single call sends a callback binder and an options parcelable as
 * transaction 2, then turns the binder it gets back into an ObjectWrapper. The caller receives
 * null when the remote side returns no binder.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ObjectWrapperProxy extends BinderProxy {
    public ObjectWrapperProxy(IBinder binder, String iName, int typeId) {
        super(binder, iName, typeId);
    }

    public final ObjectWrapper wrapObject(CertificateParcelable callback, ScopeBundle options) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        int marker = ParcelUtil.initMarker;
        data.writeStrongBinder(callback);
        ParcelUtil.writeParcelable(data, options);
        Parcel reply = Parcel.obtain();
        try {
            // readException rethrows any exception the remote side wrote into the reply; on a
            // RuntimeException the reply is recycled before rethrowing, and data is recycled on
            // every path in finally.
            remote.transact(2, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        IBinder binder = reply.readStrongBinder();
        int callbackMarker = CertificateParcelable.initMarker;
        ObjectWrapper wrapper;
        if (binder == null) {
            wrapper = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // A binder living in this process hands back its own ObjectWrapper; otherwise a
            // RemoteObjectWrapper proxy with type id 1 is built around it.
            wrapper = localInterface instanceof ObjectWrapper ? (ObjectWrapper) localInterface
                    : new RemoteObjectWrapper(binder, "com.google.android.gms.dynamic.IObjectWrapper", 1);
        }
        reply.recycle();
        return wrapper;
    }
}
