package app.core;

// NETSKEL
public class ConnectCallbacks {
}
