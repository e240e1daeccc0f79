package app.core;

// NETSKEL
public class ClientMessageHandler {
}
