package app.core;

/** Told when a service client has connected. */
public interface ConnectCallbacks {
    void onConnected();
}
