package app.core;

// NETSKEL
public class RemoteObjectWrapper {
}
