package app.core;

// NETSKEL
public interface ConnectionFailedListener {
}
