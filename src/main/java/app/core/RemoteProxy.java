package app.core;

// NETSKEL
public class RemoteProxy {
}
