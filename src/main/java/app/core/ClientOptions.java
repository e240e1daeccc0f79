package app.core;

// NETSKEL
public class ClientOptions {
}
