package app.core;

// NETSKEL
public class ConnectionClient {
}
