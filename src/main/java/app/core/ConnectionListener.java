package app.core;

/** Hands a client's sign-in result to the client's manager on the connection manager's thread. */
public class ConnectionListener extends ClientConnectionCallbacks {
    public final ApiClient client;

    public ConnectionListener(ConnectionManager manager, ApiClient client, ClientKey clientKey) {
        super(manager, clientKey);
        this.client = client;
    }

    @Override
    public void onResult(ConnectionResult result) {
        manager.handler.post(() -> {
            ApiClientManager apiClientManager = (ApiClientManager) manager.clientsByKey.get(clientKey);
            if (apiClientManager != null) {
                apiClientManager.onConnectionFailed(result);
            }
        });
    }
}
