package app.core;

// NETSKEL
public class ClientConnectionCallbacks {
}
