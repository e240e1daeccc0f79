package app.core;

// NETSKEL
public class ConnectionHandler {
}
