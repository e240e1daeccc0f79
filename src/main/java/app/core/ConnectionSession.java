package app.core;

// NETSKEL
public class ConnectionSession {
}
