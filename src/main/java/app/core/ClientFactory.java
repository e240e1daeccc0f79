package app.core;

// NETSKEL
public class ClientFactory {
}
