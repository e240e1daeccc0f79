package app.core;

// NETSKEL
public interface ConnectionCallbacks {
}
