/*
 * Binder client side of IRemoteCallback. notifyEvent writes the interface token, the event code
 * and the optional Bundle into a parcel and sends it as transaction 1 without waiting for a reply.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteCallbackProxy implements IRemoteCallback {

    public IBinder remote;

    @Override
    public final void notifyEvent(int code, Bundle extra) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(IRemoteCallback.DESCRIPTOR);
            obtain.writeInt(code);
            obtain.writeTypedObject(extra, 0);
            // Flag 1 is FLAG_ONEWAY, so no reply parcel is passed and the call does not block on
            // the remote side.
            remote.transact(1, obtain, null, 1);
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            obtain.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
