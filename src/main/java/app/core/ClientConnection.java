package app.core;

// NETSKEL
public class ClientConnection {
}
