package app.core;

/** Told the result of a client's sign-in; knows its connection manager and the client's key. */
public abstract class ClientConnectionCallbacks {
    public final ConnectionManager manager;
    public final ClientKey clientKey;

    public ClientConnectionCallbacks(ConnectionManager manager, ClientKey clientKey) {
        this.manager = manager;
        this.clientKey = clientKey;
    }

    public abstract void onResult(ConnectionResult result);
}
