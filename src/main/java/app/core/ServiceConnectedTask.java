package app.core;

/**
 * Runs on a service client's looper once its service connection came up (kind 0): the client then asks the
 * broker for its service. Any other kind means the connection went down and nothing is asked.
 */
public class ServiceConnectedTask implements Runnable {
    public final ServiceClient client;
    public final int kind;
    public final Object payload;

    public ServiceConnectedTask(ServiceClient client, int kind, Object payload) {
        this.client = client;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind == 0) {
            client.requestService(null, null);
        }
    }
}
