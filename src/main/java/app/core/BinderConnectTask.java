/*
 * Checks a newly delivered binder against a ServiceClient and, if it matches, moves the client
 * into its connected state and reports it; execute covers the failure path. canRun reads the
 * binder's interface descriptor and compares it with the client's service descriptor. It then
 * builds the service interface and, only if a state change succeeds, clears connectionError and
 * calls onConnected. execute hands a ConnectionResult to the client's failure listener. Both paths
 * work through fields on the shared ServiceClient.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class BinderConnectTask extends AbstractRequestTask {

    public final ServiceClient client;
    public final IBinder binder;

    public BinderConnectTask( ServiceClient client, int what,
            IBinder binder, Bundle extras) {
        super(client, what, extras);
        this.client = client;
        this.binder = binder;
    }

    @Override
    public final boolean canRun() {
        IBinder binder = this.binder;
        String interfaceDescriptor;
        try {

            Preconditions3.checkNotNull(binder);

            // If the remote side throws RemoteException, canRun returns false and leaves client
            // state untouched.
            interfaceDescriptor = binder.getInterfaceDescriptor();
        } catch(RemoteException e) {
            return false;
        }

        ServiceClient serviceClient = client;
        // A binder for a different interface is rejected before any interface object is created.
        if(!serviceClient.getServiceDescriptor().equals(interfaceDescriptor)) {
            int serviceLength = serviceClient.getServiceDescriptor().length();
            int descriptorLength = String.valueOf(interfaceDescriptor).length();
            new StringBuilder(serviceLength + 34 + descriptorLength);
            return false;
        }

        IInterface serviceInterface = serviceClient.createServiceInterface(binder);
        // The move to state 4 is tried from 2 first, then from 3. Short-circuiting means a null
        // interface changes nothing. If the current state is 3, the first call fails and the
        // second succeeds.
        if(serviceInterface != null && (serviceClient.setStateIfCurrent(2,
                4, serviceInterface) || serviceClient.setStateIfCurrent(
                3, 4, serviceInterface))) {
            // Cleared only after a successful transition, so an earlier error does not outlive the
            // new connection.
            serviceClient.connectionError = null;
            WindowInsetsHelper holder = serviceClient.callbacksHolder;
            if(holder != null) {
                ConnectCallbacks callbacks = (ConnectCallbacks) holder.callbacks;
                callbacks.onConnected();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void execute(ConnectionResult result) {

        ServiceClient serviceClient = client;
        final
        TransactionTask interceptor;
            interceptor = serviceClient.failureListenerHolder;
        // With no listener registered, the result is dropped.
        if(interceptor != null) {
            ((ConnectionFailedListener)interceptor.payload)
                    .onConnectionFailed(result);
        }
        System.currentTimeMillis();
    }

}
