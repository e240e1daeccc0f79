package app.core;

// NETSKEL
public interface AsyncRunner {
}
