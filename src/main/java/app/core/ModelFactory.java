package app.core;

// NETSKEL
public interface ModelFactory {
}
