package app.core;

// NETSKEL
public class ClientInterface {
}
