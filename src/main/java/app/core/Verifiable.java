package app.core;

// NETSKEL
public interface Verifiable {
}
