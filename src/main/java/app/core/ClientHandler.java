package app.core;

// NETSKEL
public class ClientHandler {
}
