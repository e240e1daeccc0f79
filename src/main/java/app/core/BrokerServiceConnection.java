/*
 * Bridges the platform's bind callbacks to a ServiceClient. It records or clears the bound
 * service's package and broker proxy under the client's locks, then posts a message to the
 * client's handler so the follow-up work runs there. Message 4 or 5 reports a null binder, 7 a
 * successful connection carrying a ServiceConnectedTask, and 6 a disconnect. Messages 6 and 7
 * carry this connection's id; the null-binder message carries the client's current generation
 * instead.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class BrokerServiceConnection implements ServiceConnection {
    public final ServiceClient owner;
    public final int connectionId;

    public BrokerServiceConnection(ServiceClient owner, int connectionId) {
        this.owner = owner;
        this.connectionId = connectionId;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        ServiceClient client = this.owner;
        if(binder == null) {
            int state;
            synchronized(client.stateLock) {
                state = client.state;
            }

            // State 3 also marks connectFailed and picks message 5, while other states pick 4;
            // arg2 is 16 in both cases.
            int what;
            if(state == 3) {
                client.connectFailed = true;
                what = 5;
            } else {
                what = 4;
            }

            Handler handler = client.messageHandler;
            handler.sendMessage(handler.obtainMessage(what, client.generation.get(), 16));
        } else {
            client.serviceEndpoint = name.getPackageName();
            synchronized(client.brokerLock) {
                IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                // A binder that already exposes a local ServiceBrokerProxy is used directly;
                // otherwise it is wrapped in a new proxy.
                client.serviceBroker = local != null && local instanceof ServiceBrokerProxy ? (ServiceBrokerProxy)local : new ServiceBrokerProxy(binder);
            }

            ServiceClient target = this.owner;
            int id = this.connectionId;
            target.getClass();
            ServiceConnectedTask task = new ServiceConnectedTask(target, 0, null);
            Handler handler = target.messageHandler;
            handler.sendMessage(handler.obtainMessage(7, id, -1, task));
        }

    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ServiceClient client = this.owner;
        client.serviceEndpoint = null;
        synchronized(client.brokerLock) {
            client.serviceBroker = null;
        }

        ServiceClient target = this.owner;
        int id = this.connectionId;
        Handler handler = target.messageHandler;
        handler.sendMessage(handler.obtainMessage(6, id, 1));
    }
}
