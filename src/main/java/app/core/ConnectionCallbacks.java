package app.core;

/** Told when a client's connection is made, suspended or lost. */
public interface ConnectionCallbacks {
    void onConnected();

    void onConnectionSuspended(int cause);

    default void onConnectionLost(int cause) {
        onConnectionSuspended(cause);
    }
}
