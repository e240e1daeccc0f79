/*
 * Forwards a service request to the remote broker binder as one synchronous transaction, writing
 * the callback binder and the request fields in a fixed order.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The client side of the service broker's binder. */
public class ServiceBrokerProxy extends RemoteProxy implements ServiceBroker {
    public ServiceBrokerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.IGmsServiceBroker", 0);
    }

    @Override
    public void getService(ConnectCallback callback, ServiceRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The receiving side checks this token and reads the fields in this exact order, so
            // reordering these writes breaks the call.
            data.writeInterfaceToken(descriptor);
            data.writeStrongBinder(callback);
            data.writeInt(request.version);
            data.writeInt(request.clientVersion);
            data.writeString(request.packageName);
            data.writeBundle(request.args);
            remote.transact(46, data, reply, 0);
            // Rethrows here any exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
