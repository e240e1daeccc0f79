package app.core;

// NETSKEL
public class RemoteCallOperation {
}
