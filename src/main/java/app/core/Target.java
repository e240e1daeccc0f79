package app.core;

// NETSKEL
public interface Target {
}
