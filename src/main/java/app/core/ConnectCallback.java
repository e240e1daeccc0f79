package app.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Gets the broker's answer for one connection attempt (tagged with the client's generation) and passes the
 * service binder on to the client's looper.
 */
public class ConnectCallback extends Binder {
    public final ServiceClient client;
    public final int generation;

    public ConnectCallback(ServiceClient client, int generation) {
        this.client = client;
        this.generation = generation;
    }

    public void onPostInitComplete(int statusCode, IBinder service, Bundle resolution) {
        client.messageHandler.sendMessage(client.messageHandler.obtainMessage(1, generation, -1,
                new BinderConnectTask(client, statusCode, service, resolution)));
    }
}
