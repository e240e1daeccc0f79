package app.core;

import android.os.RemoteException;

/** Hands out a service's binder for a request; the answer comes to the callback. */
public interface ServiceBroker {
    void getService(ConnectCallback callback, ServiceRequest request) throws RemoteException;
}
