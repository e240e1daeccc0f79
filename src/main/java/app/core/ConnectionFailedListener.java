package app.core;

/** Told when a client's connection fails. */
public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
