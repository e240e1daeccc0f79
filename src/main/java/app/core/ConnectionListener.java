package app.core;

// NETSKEL
public class ConnectionListener {
}
