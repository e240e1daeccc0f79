package app.core;

// NETSKEL
public class RemoteAccountAccessor {
}
