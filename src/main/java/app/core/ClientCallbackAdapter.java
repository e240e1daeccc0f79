package app.core;

/** Reports the end of a client's connection attempt back to the client itself. */
public class ClientCallbackAdapter {
    public final ServiceClient client;

    public ClientCallbackAdapter(ServiceClient client) {
        this.client = client;
    }

    public void onReportServiceBinding(ConnectionResult result) {
        if (result.errorCode == 0) {
            client.requestService(null, null);
        }
    }
}
