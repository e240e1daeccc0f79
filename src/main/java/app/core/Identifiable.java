package app.core;

// NETSKEL
public interface Identifiable {
}
