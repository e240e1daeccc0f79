package app.core;

// NETSKEL
public class ConnectCallback {
}
