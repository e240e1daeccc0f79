package app.core;

// NETSKEL
public class ClientCallbackAdapter {
}
